/*
 * Hit-tests a screen point against a spline mountain, the area between a curve and the render
 * pass's zero line. update2D finds the segment around the point and evaluates the curve at the
 * point's x with a shared interpolator. It then checks that the point's y lies between that value
 * and the zero line. updateVertical treats any point within data bounds as a hit.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.graphics.PointF;

import com.ixvevio.charting.utility.BezierCurveInterpolator;
import com.ixvevio.charting.visuals.renderableSeries.data.SplineMountainRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class SplineMountainHitProvider extends HitProviderBase<SplineMountainRenderPassData> {

    private final BezierCurveInterpolator interpolator = new BezierCurveInterpolator();
    private final HitTestCalculator.SegmentFinder segment = new HitTestCalculator.SegmentFinder();

    public SplineMountainHitProvider() {
        super(SplineMountainRenderPassData.class);
    }

    @Override
    public void update2D(final HitTestInfo hitTestInfo) {
        final float zeroLineCoord = currentRenderPassData.zeroLineCoord;
        final PointF hitTestPoint = hitTestInfo.hitTestPoint;
        final float hitTestX = hitTestPoint.x;
        final float hitTestY = hitTestPoint.y;
        final FloatValues xCoords = currentRenderPassData.xCoords;
        final FloatValues yCoords = currentRenderPassData.yCoords;

        final int pointSeriesIndex = hitTestInfo.pointSeriesIndex;

        // If no segment surrounds the point, hitTestInfo is left untouched.
        if (segment.updateSegment(xCoords, yCoords, pointSeriesIndex, hitTestX, hitTestY, false)) {
            interpolator.start.set(segment.segmentStart);
            interpolator.end.set(segment.segmentEnd);
            final int index = segment.segmentIndex;
            interpolator.a.set(currentRenderPassData.xaCoords.get(index), currentRenderPassData.yaCoords.get(index));
            interpolator.b.set(currentRenderPassData.xbCoords.get(index), currentRenderPassData.ybCoords.get(index));

            float y = interpolator.getY(hitTestX);
            // hit when the point lies between the curve and the zero line
            if (y < zeroLineCoord) {
                // Works whether the curve is above or below the zero line on screen: with the
                // curve at 40 and the zero line at 100, a point at y 70 is a hit and a point at y
                // 120 is not, and both limits are inclusive.
                hitTestInfo.isHit = y <= hitTestY && hitTestY <= zeroLineCoord;
            } else {
                hitTestInfo.isHit = zeroLineCoord <= hitTestY && hitTestY <= y;
            }
            hitTestInfo.isWithinDataBounds = HitTestCalculator.isWithinDataBounds(hitTestInfo.hitTestPoint, renderableSeries, currentRenderPassData);
        }
    }

    @Override
    public void updateVertical(HitTestInfo hitTestInfo) {
        hitTestInfo.isWithinDataBounds = HitTestCalculator.isWithinDataBounds(hitTestInfo.hitTestPoint, renderableSeries, currentRenderPassData);
        // Copies the bounds result computed just above.
        hitTestInfo.isHit = hitTestInfo.isWithinDataBounds;
    }
}
