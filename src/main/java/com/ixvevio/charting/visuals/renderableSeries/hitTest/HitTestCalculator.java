/*
 * Turns a hit-test point in pixel coordinates, together with a series' render-pass coordinate
 * arrays, into the hit flags of a HitTestInfo. findNearestIndex chooses a candidate point
 * position, and setHitResult writes it into the output along with the matching entry of the render
 * pass indices. setBarHit and setMountainHit then decide isHit from the rectangle or band that
 * lies between this series and the previous stacked series' Y. They also set isWithinDataBounds,
 * bars by X tolerance and mountains by the series' X range mapped to pixels. SegmentFinder is a
 * reusable result holder, so a provider can keep one instance instead of allocating per test.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.graphics.PointF;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XSeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.SciListUtil;
import com.ixvevio.data.numerics.SearchMode;
import com.ixvevio.drawing.utility.PointUtil;

final class HitTestCalculator {

    /**
     * Its fields are overwritten in place by each successful updateSegment call and left unchanged
     * when the call returns false, so callers must check the return value before reading them.
     */
    static class SegmentFinder {

        public final PointF segmentStart;
        public final PointF segmentEnd;
        /**
         * Index of the chosen segment's start point: the previous neighbour's index or
         * pointSeriesIndex itself.
         */
        public int segmentIndex;

        public SegmentFinder() {
            segmentStart = new PointF();
            segmentEnd = new PointF();
        }

        /**
         * Picks the line segment touching pointSeriesIndex that lies closest to (x, y) and reports
         * whether one exists. Only Y values are checked for NaN, and the point at pointSeriesIndex
         * is not checked. Example: for yCoords [1, NaN, NaN, 4] and pointSeriesIndex 3, closeGaps
         * true walks back from 2 to 0 and joins 0 to 3, while closeGaps false gives no previous
         * neighbour.
         */
        public boolean updateSegment(FloatValues xCoords, FloatValues yCoords, int pointSeriesIndex, float x, float y, boolean closeGaps) {
            final int size = xCoords.size();

            // there are no segments at all if point series count less than 2
            if (size < 2) {
                return false;
            }

            // find previous neighbor, skipping NaN gaps if they should be closed
            int prevIndex = pointSeriesIndex - 1;

            if (prevIndex >= 0) {
                boolean isPrevNaN = Float.isNaN(yCoords.get(prevIndex));
                if (isPrevNaN) {
                    if (closeGaps) {
                        // The walk stops at index 0, and if that point is NaN too, no previous
                        // neighbour is left.
                        while (isPrevNaN && prevIndex > 0) {
                            isPrevNaN = Float.isNaN(yCoords.get(--prevIndex));
                        }
                        if (isPrevNaN) {
                            prevIndex = -1;
                        }
                    } else {
                        prevIndex = -1;
                    }
                }
            } else {
                prevIndex = -1;
            }
            int nextIndex = pointSeriesIndex + 1;
            if (nextIndex < size) {
                boolean isNextNaN = Float.isNaN(yCoords.get(nextIndex));
                if (isNextNaN) {
                    if (closeGaps) {
                        // This mirrors the backward walk and stops at the last index.
                        while (isNextNaN && nextIndex < size - 1) {
                            isNextNaN = Float.isNaN(yCoords.get(++nextIndex));
                        }
                        if (isNextNaN) {
                            nextIndex = -1;
                        }
                    } else {
                        nextIndex = -1;
                    }
                }
            } else {
                nextIndex = -1;
            }

            final boolean hasPrev = prevIndex != -1;
            final boolean hasNext = nextIndex != -1;

            // An isolated point has no segment, so the holder keeps its old values.
            if (hasPrev == false && hasNext == false) {
                return false;
            }

            final float segmentStartX, segmentStartY, segmentEndX, segmentEndY;
            final float curSegmentX = xCoords.get(pointSeriesIndex);
            final float curSegmentY = yCoords.get(pointSeriesIndex);

            if (hasPrev && hasNext) {
                final float prevSegmentX = xCoords.get(prevIndex);
                final float prevSegmentY = yCoords.get(prevIndex);

                final float nextSegmentX = xCoords.get(nextIndex);
                final float nextSegmentY = yCoords.get(nextIndex);

                float prevDistance = PointUtil.distanceFromLineSegment(x, y, prevSegmentX, prevSegmentY, curSegmentX, curSegmentY);
                float nextDistance = PointUtil.distanceFromLineSegment(x, y, curSegmentX, curSegmentY, nextSegmentX, nextSegmentY);

                // On a tie the segment before the point wins.
                if (prevDistance <= nextDistance) {
                    segmentStartX = prevSegmentX;
                    segmentStartY = prevSegmentY;

                    segmentEndX = curSegmentX;
                    segmentEndY = curSegmentY;

                    this.segmentIndex = prevIndex;
                } else {
                    segmentStartX = curSegmentX;
                    segmentStartY = curSegmentY;

                    segmentEndX = nextSegmentX;
                    segmentEndY = nextSegmentY;

                    this.segmentIndex = pointSeriesIndex;
                }
            } else if (hasPrev) {
                final float prevSegmentX = xCoords.get(prevIndex);
                final float prevSegmentY = yCoords.get(prevIndex);

                segmentStartX = prevSegmentX;
                segmentStartY = prevSegmentY;

                segmentEndX = curSegmentX;
                segmentEndY = curSegmentY;

                this.segmentIndex = prevIndex;
            } else {
                final float nextSegmentX = xCoords.get(nextIndex);
                final float nextSegmentY = yCoords.get(nextIndex);

                segmentStartX = curSegmentX;
                segmentStartY = curSegmentY;

                segmentEndX = nextSegmentX;
                segmentEndY = nextSegmentY;

                this.segmentIndex = pointSeriesIndex;
            }

            this.segmentStart.set(segmentStartX, segmentStartY);
            this.segmentEnd.set(segmentEndX, segmentEndY);

            return true;
        }
    }

    /**
     * Only the hit X is tested, against the series' X extent converted to pixels, and Y plays no
     * part. On a category axis data positions are point ordinals, so a series of 5 points spans 0
     * to 4.
     */
    public static boolean isWithinDataBounds(PointF hitTestPoint, IRenderableSeries renderableSeries, ISeriesRenderPassData renderPassData) {
        final ICoordinateCalculator xcalc = renderPassData.getXCoordinateCalculator();
        final double dataMin, dataMax;
        if (xcalc.isCategoryAxisCalculator()) {
            dataMin = 0;
            dataMax = renderableSeries.getDataSeries().getCount() - 1;
        } else {
            final IRange xRange = renderableSeries.getXRange();
            dataMin = xRange.getMinAsDouble();
            dataMax = xRange.getMaxAsDouble();
        }
        final float coordMin = xcalc.getCoordinate(dataMin);
        final float coordMax = xcalc.getCoordinate(dataMax);

        final float hitX = hitTestPoint.x;

        // looks like in landscape chart coordMin > coordMax
        return (coordMin < coordMax)
                ? isBetween(hitX, coordMin, coordMax)
                : isBetween(hitX, coordMax, coordMin);
    }

    /**
     * Flooring min and ceiling max widen the range to whole pixels: with min 10.4 and max 50.2,
     * any X from 10.0 to 51.0 passes.
     */
    private static boolean isBetween(float hitX, float min, float max) {
        return (Math.floor(min) <= hitX) && (hitX <= Math.ceil(max));
    }

    /**
     * Compares only horizontal distance to the point at output.pointSeriesIndex, which must be a
     * valid xCoords index. The test is strict, so a distance equal to xtolerance fails.
     */
    public static boolean isWithinXTolerance(HitTestInfo output, XSeriesRenderPassData currentRenderPassData, float xtolerance) {
        final FloatValues xCoords = currentRenderPassData.xCoords;

        final PointF hitPoint = output.hitTestPoint;
        final float hitX = hitPoint.x;

        final int pointIndex = output.pointSeriesIndex;
        final float pointX = xCoords.get(pointIndex);

        final float nearestX = pointX;
        return Math.abs(hitX - nearestX) < xtolerance;
    }

    /**
     * Treats the column as a rectangle centred on the point's X, with the given width, spanning
     * from prevSeriesY to the point's Y. Example: pointX 100, width 20, pointY 40 and prevSeriesY
     * 80 give left 90, right 110 and a vertical span from 40 to 80.
     */
    public static void setBarHit(HitTestInfo output, XyRenderPassData renderPassData, float columnPixelWidth, float prevSeriesY) {
        PointF hitPoint = output.hitTestPoint;
        float x = hitPoint.x;
        float y = hitPoint.y;

        FloatValues xCoords = renderPassData.xCoords;
        FloatValues yCoords = renderPassData.yCoords;

        int pointSeriesIndex = output.pointSeriesIndex;
        float pointX = xCoords.get(pointSeriesIndex);
        float pointY = yCoords.get(pointSeriesIndex);

        float halfPixelWidth = 0.5f * columnPixelWidth;
        float left = pointX - halfPixelWidth;
        float right = pointX + halfPixelWidth;

        // The branch passes the smaller Y as the rectangle's top edge whichever series sits higher
        // on screen.
        if (prevSeriesY > pointY)
            output.isHit = PointUtil.isInBounds(x, y, left, pointY, right, prevSeriesY);
        else
            output.isHit = PointUtil.isInBounds(x, y, left, prevSeriesY, right, pointY);

        // The data-bounds flag reuses half the column width, so it is true only when the hit X
        // falls inside the column's horizontal span.
        output.isWithinDataBounds = isWithinXTolerance(output, renderPassData, halfPixelWidth);
    }

    /**
     * Linear interpolation of Y at x along the line through (x0, y0) and (x1, y1); for (0, 10) and
     * (10, 30), x 5 gives 20.
     */
    public static float interpolate(float x, float x0, float y0, float x1, float y1) {
        return y0 + ((y1 - y0) * (x - x0)) / (x1 - x0);
    }

    /**
     * A hit needs Y to lie between this series' line height at the hit X and prevSeriesY. If
     * updateSegment finds no segment, isHit and isWithinDataBounds are left as they were.
     */
    public static void setMountainHit(HitTestInfo output, XyRenderPassData currentRenderPassData, IRenderableSeries renderableSeries, boolean closeGaps, boolean isDigitalLine, float prevSeriesY, SegmentFinder segmentFinder) {
        PointF hitPoint = output.hitTestPoint;
        float x = hitPoint.x;
        float y = hitPoint.y;

        FloatValues xCoords = currentRenderPassData.xCoords;
        FloatValues yCoords = currentRenderPassData.yCoords;

        int pointSeriesIndex = output.pointSeriesIndex;

        if (segmentFinder.updateSegment(xCoords, yCoords, pointSeriesIndex, x, y, closeGaps)) {

            float segmentStartX = segmentFinder.segmentStart.x;
            float segmentStartY = segmentFinder.segmentStart.y;

            float segmentEndX = segmentFinder.segmentEnd.x;
            float segmentEndY = segmentFinder.segmentEnd.y;

            // A digital (step) line keeps the start point's Y across the whole segment, so no
            // interpolation is done.
            if (isDigitalLine) {
                if (segmentStartY < prevSeriesY)
                    output.isHit = (y >= segmentStartY) && (y <= prevSeriesY);
                else
                    output.isHit = (y >= prevSeriesY) && (y <= segmentStartY);
            } else {
                final float interpolatedY = interpolate(x, segmentStartX, segmentStartY, segmentEndX, segmentEndY);
                if (interpolatedY < prevSeriesY)
                    output.isHit = (y >= interpolatedY) && (y <= prevSeriesY);
                else
                    output.isHit = (y >= prevSeriesY) && (y <= interpolatedY);
            }

            output.isWithinDataBounds = isWithinDataBounds(output.hitTestPoint, renderableSeries, currentRenderPassData);
        }
    }

    /**
     * A nearestIndex of -1 means nothing was found and leaves the output untouched.
     */
    protected static void setHitResult(HitTestInfo output, float x, float y, float dataSeriesPadding, XSeriesRenderPassData currentRenderPassData, int nearestIndex) {
        if (nearestIndex != -1)
            output.set(x, y, dataSeriesPadding, currentRenderPassData.indices.get(nearestIndex), nearestIndex);
    }

    /**
     * Returns -1 when there are no points. Zero tolerance searches by X alone. Otherwise the
     * smallest sum of X and Y distances wins within the window, and strict comparison keeps the
     * earlier index on ties. Example: for a hit at (50, 20), points (45, 30) and (52, 10) score 15
     * and 12, so the second is chosen.
     */
    protected static int findNearestIndex(FloatValues xValues, FloatValues yValues, boolean isSortedX, float x, float y, float tolerance) {
        int nearestValueIndex = -1;
        int size = xValues.size();

        // if no points then skip process
        if (size == 0) {
            return nearestValueIndex;
        }

        int fromIndex = 0;
        int toIndex = size - 1;
        float distance, minDistance;
        final float[] xs = xValues.getItemsArray();
        final float[] ys = yValues.getItemsArray();

        if (tolerance == 0) {
            // without tolerance only the nearest X is searched
            nearestValueIndex = SciListUtil.instance().findIndex(xs, 0, size, isSortedX, x, SearchMode.Nearest);
        } else {
            // Only sorted X allows narrowing the scan to the points from x - tolerance rounded
            // down to x + tolerance rounded up, and unsorted data scans every point.
            if (isSortedX) {
                fromIndex = SciListUtil.instance().findIndex(xs, 0, size, true, x - tolerance, SearchMode.RoundDown);
                toIndex = SciListUtil.instance().findIndex(xs, 0, size, true, x + tolerance, SearchMode.RoundUp);
            }

            // Starting at the largest float makes any finite first distance become the minimum.
            minDistance = Float.MAX_VALUE;

            for (int i = fromIndex; i <= toIndex; i++) {
                distance = Math.abs(xs[i] - x) + Math.abs(ys[i] - y);

                if (distance < minDistance) {
                    minDistance = distance;
                    nearestValueIndex = i;
                }
            }
        }

        return nearestValueIndex;
    }
}
