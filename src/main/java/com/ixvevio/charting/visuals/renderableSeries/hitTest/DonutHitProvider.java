package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.DonutRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.PieDonutRenderPassDataBase;
import com.ixvevio.charting.visuals.renderableSeries.data.PieSegmentRenderPassData;

import java.util.ArrayList;

public class DonutHitProvider extends PieChartHitProviderBase<DonutRenderPassData>{

    public DonutHitProvider()
    {
        super(DonutRenderPassData.class);
    }

    @Override
    public void update(PieHitTestInfo hitTestInfo, float x, float y){
        float dx = x - this.currentRenderPassData.center.x;
        // Y is flipped because screen Y grows downward, so dy is positive above the centre. For
        // example, centre (100,100) and touch (103,96) give dx 3, dy 4 and length 5.
        float dy = this.currentRenderPassData.center.y - y;
        float length = (float) Math.sqrt(dx * dx + dy * dy);

        float cursorAngle = computeClockwiseAngle(dx, dy);

        DonutRenderPassData donutRenderData = this.currentRenderPassData;
        PieDonutRenderPassDataBase renderPassData = donutRenderData;
        ArrayList<PieSegmentRenderPassData> segments = renderPassData.segments;

        // Both bounds are strict, so a point on either radius, or anywhere in the hole, is never a
        // hit.
        if(donutRenderData.innerRadius < length && length < renderPassData.outerRadius) {
            int count = segments.size();

            for (int i = 0; i < count; i++) {
                PieSegmentRenderPassData segment = segments.get(i);

                float startAngle = segment.startAngle;
                float angle = segment.segmentAngle;

                // The angle is measured from the segment start modulo 360, so a segment that
                // sweeps past 360 degrees is hit on both sides of it. Both ends are inclusive, so
                // a cursor on a shared edge hits the earlier segment in list order.
                if((((cursorAngle - startAngle) % 360) + 360) % 360 <= angle) {
                    hitTestInfo.set(x, y, i);
                    hitTestInfo.isHit = true;
                    return;
                }
            }
        }
    }
}
