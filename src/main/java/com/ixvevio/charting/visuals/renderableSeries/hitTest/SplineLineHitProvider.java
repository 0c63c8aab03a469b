/*
 * Hit-tests a screen point against a spline line. update2D finds the segment around the point and
 * evaluates the curve at the point's x with a shared interpolator. It then measures the point's
 * distance to two straight pieces, one from the segment start to the interpolated point and one
 * from the interpolated point to the segment end. updateVertical uses only the data bounds check.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.graphics.PointF;

import com.ixvevio.charting.utility.BezierCurveInterpolator;
import com.ixvevio.charting.visuals.renderableSeries.data.SplineLineRenderPassData;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.drawing.utility.PointUtil;

public class SplineLineHitProvider extends HitProviderBase<SplineLineRenderPassData> {

    private final BezierCurveInterpolator interpolator = new BezierCurveInterpolator();
    private final HitTestCalculator.SegmentFinder segment = new HitTestCalculator.SegmentFinder();

    public SplineLineHitProvider() {
        super(SplineLineRenderPassData.class);
    }

    @Override
    public void update2D(final HitTestInfo hitTestInfo) {
        final PointF hitTestPoint = hitTestInfo.hitTestPoint;
        final float hitTestX = hitTestPoint.x;
        final float hitTestY = hitTestPoint.y;
        final FloatValues xCoords = currentRenderPassData.xCoords;
        final FloatValues yCoords = currentRenderPassData.yCoords;

        final int pointSeriesIndex = hitTestInfo.pointSeriesIndex;

        // When no segment is found, the hit and bounds flags keep their previous values.
        if (segment.updateSegment(xCoords, yCoords, pointSeriesIndex, hitTestX, hitTestY, false)) {
            interpolator.start.set(segment.segmentStart);
            interpolator.end.set(segment.segmentEnd);
            final int index = segment.segmentIndex;
            interpolator.a.set(currentRenderPassData.xaCoords.get(index), currentRenderPassData.yaCoords.get(index));
            interpolator.b.set(currentRenderPassData.xbCoords.get(index), currentRenderPassData.ybCoords.get(index));

            // For example, a point at (5, 9) with the curve at y 6 is at most 3 from the pieces
            // meeting at (5, 6), so with radius 5 it is a hit; the comparison is strict.
            float y = interpolator.getY(hitTestX);
            // hit when the point is near either half of the segment split at the interpolated point
            hitTestInfo.isHit =
                    PointUtil.distanceFromLineSegment(hitTestX, hitTestY, segment.segmentStart.x, segment.segmentStart.y, hitTestX, y) < hitTestInfo.hitTestRadius
                    ||
                    PointUtil.distanceFromLineSegment(hitTestX, hitTestY, hitTestX, y, segment.segmentEnd.x, segment.segmentEnd.y) < hitTestInfo.hitTestRadius;


            hitTestInfo.isWithinDataBounds = HitTestCalculator.isWithinDataBounds(hitTestInfo.hitTestPoint, renderableSeries, currentRenderPassData);
        }
    }

    @Override
    public void updateVertical(HitTestInfo hitTestInfo) {
        hitTestInfo.isWithinDataBounds = HitTestCalculator.isWithinDataBounds(hitTestInfo.hitTestPoint, renderableSeries, currentRenderPassData);
        // The hit flag mirrors the bounds result computed just before.
        hitTestInfo.isHit = hitTestInfo.isWithinDataBounds;
    }
}
