/*
 * Decides whether a screen point lands inside a spline band, the area between two curves that
 * share x coordinates. update2D finds the segment around the point on the upper and the lower
 * curve. It evaluates each curve at the point's x by loading the segment ends and the per-segment
 * arrays into one shared interpolator. It then tests whether the point's y lies between the two
 * results. updateVertical only checks data bounds and treats being inside them as a hit.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.graphics.PointF;

import com.ixvevio.charting.utility.BezierCurveInterpolator;
import com.ixvevio.charting.visuals.renderableSeries.data.SplineBandRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class SplineBandHitProvider extends HitProviderBase<SplineBandRenderPassData> {

    private final BezierCurveInterpolator interpolator = new BezierCurveInterpolator();
    /**
     * Both finders and the interpolator are reused on every call, so each call overwrites their
     * state.
     */
    private final HitTestCalculator.SegmentFinder upperSegment = new HitTestCalculator.SegmentFinder();
    private final HitTestCalculator.SegmentFinder lowerSegment = new HitTestCalculator.SegmentFinder();

    public SplineBandHitProvider() {
        super(SplineBandRenderPassData.class);
    }

    @Override
    public void update2D(final HitTestInfo hitTestInfo) {
        final PointF hitTestPoint = hitTestInfo.hitTestPoint;
        final float hitTestX = hitTestPoint.x;
        final float hitTestY = hitTestPoint.y;
        final FloatValues xCoords = currentRenderPassData.xCoords;
        final FloatValues yCoords = currentRenderPassData.yCoords;
        final FloatValues y1Coords = currentRenderPassData.y1Coords;

        final int pointSeriesIndex = hitTestInfo.pointSeriesIndex;

        boolean isUpperSegmentFound = upperSegment.updateSegment(xCoords, yCoords, pointSeriesIndex, hitTestX, hitTestY, false);
        boolean isLowerSegmentFound = lowerSegment.updateSegment(xCoords, y1Coords, pointSeriesIndex, hitTestX, hitTestY, false);

        // If either curve has no segment around the point, hitTestInfo is left unchanged.
        if (isUpperSegmentFound && isLowerSegmentFound) {
            interpolator.start.set(upperSegment.segmentStart);
            interpolator.end.set(upperSegment.segmentEnd);
            final int upperIndex = upperSegment.segmentIndex;
            interpolator.a.set(currentRenderPassData.xaCoords.get(upperIndex), currentRenderPassData.yaCoords.get(upperIndex));
            interpolator.b.set(currentRenderPassData.xbCoords.get(upperIndex), currentRenderPassData.ybCoords.get(upperIndex));
            float upperSeriesY = interpolator.getY(hitTestX);

            // The interpolator is reloaded with the lower curve's segment and its xa1/ya1 and
            // xb1/yb1 values, so upperSeriesY has to be read before this point.
            interpolator.start.set(lowerSegment.segmentStart);
            interpolator.end.set(lowerSegment.segmentEnd);
            final int lowerIndex = lowerSegment.segmentIndex;
            interpolator.a.set(currentRenderPassData.xa1Coords.get(lowerIndex), currentRenderPassData.ya1Coords.get(lowerIndex));
            interpolator.b.set(currentRenderPassData.xb1Coords.get(lowerIndex), currentRenderPassData.yb1Coords.get(lowerIndex));
            float lowerSeriesY = interpolator.getY(hitTestX);

            // hit when the point lies between both interpolated curves
            if (upperSeriesY < lowerSeriesY) {
                // Ordering the two values lets either curve sit higher on screen: with upper 30
                // and lower 80, a point at y 50 is a hit and a point at y 90 is a miss, and both
                // ends count.
                hitTestInfo.isHit = upperSeriesY <= hitTestY && hitTestY <= lowerSeriesY;
            } else {
                hitTestInfo.isHit = lowerSeriesY <= hitTestY && hitTestY <= upperSeriesY;
            }

            hitTestInfo.isWithinDataBounds = HitTestCalculator.isWithinDataBounds(hitTestInfo.hitTestPoint, renderableSeries, currentRenderPassData);
        }
    }

    @Override
    public void updateVertical(HitTestInfo hitTestInfo) {
        hitTestInfo.isWithinDataBounds = HitTestCalculator.isWithinDataBounds(hitTestInfo.hitTestPoint, renderableSeries, currentRenderPassData);
        // Bounds are computed first and then copied, so after this call the hit flag equals the
        // bounds flag.
        hitTestInfo.isHit = hitTestInfo.isWithinDataBounds;
    }
}
