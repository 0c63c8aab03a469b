/*
 * Pixel-space hit-test helpers for chart series: given a touch point and the screen coordinates of
 * a render pass, they pick a nearby data index and decide whether the point falls on a bar, a
 * filled line segment, a vertical edge or a circle. The find* methods return an index into the
 * render-pass coordinate arrays, or -1. populateHitInfo stores that index, with its data-series
 * index taken from the pass's indices list, in a HitTestInfo. hitTestBar and hitTestLineSegment
 * then read pointSeriesIndex from the HitTestInfo they get, so it must already hold a valid
 * render-pass index, and they set isHit and isWithinDataBounds on it.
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

final class HitTestCalculations {

	/**
	 * Linear interpolation of Y at x on the line through (x1,y1) and (x2,y2); for x1=0, y1=10,
	 * x2=4, y2=30, x=1 the result is 10 + 20*1/4 = 15. Equal x1 and x2 divide by zero, which in
	 * float arithmetic gives an infinite or NaN result rather than an exception.
	 */
	public static float interpolateY(float x, float x1, float y1, float x2, float y2) {
		return y1 + (y2 - y1) * (x - x1) / (x2 - x1);
	}

    /**
     * Return the index with a validated Y point. Switch to one index back if needed. Or return -1 if no valid point found.
     */
    public static int findPreviousValidIndex(FloatValues x, FloatValues y, float x0, int index, boolean skipNaNCheck) {
        final int size = x.size();

        // Fewer than two points cannot bracket the hit X with a segment, so there is no left
        // neighbour.
        if (size < 2)
            return -1;

        // Keeps the centre index if its X is already left of x0, otherwise steps one back; with x
        // = [0, 10, 20] and index 1, x0 = 12 keeps 1 and x0 = 8 gives 0.
        int i1 = x.get(index) < x0 ? index : index - 1;
        if (i1 < 0)
            return -1;

        boolean isNaN = Float.isNaN(y.get(i1));

        // When the flag is true, walks left over NaN Y gaps until a real value or index 0. When it
        // is false, a NaN at i1 gives -1 straight away.
        if (skipNaNCheck) {
            while (isNaN && i1 > 0) {
                isNaN = Float.isNaN(y.get(--i1));
            }
        }

        return isNaN ? -1 : i1;
    }

    /**
     * Return the index with a validated Y point. Switch to the next index if needed. Or return -1 if no valid point found.
     */
    public static int findNextValidIndex(FloatValues x, FloatValues y, float x0, int index, boolean skipNaNCheck) {
        final int size = x.size();

        if (size < 2)
            return -1;

        // Mirror of findPreviousValidIndex: with x = [0, 10, 20] and index 1, x0 = 8 keeps 1 and
        // x0 = 12 moves to 2, which is past the end check only when index is the last point.
        int i1 = x.get(index) > x0 ? index : index + 1;
        if (i1 >= size)
            return -1;

        boolean isNaN = Float.isNaN(y.get(i1));

        if (skipNaNCheck) {
            while (isNaN && i1 < size - 1) {
                isNaN = Float.isNaN(y.get(++i1));
            }
        }

        return isNaN ? -1 : i1;
    }

	/**
	 * Tests only the X axis: whether the hit X lies within the pixel span covered by the series' X
	 * extent.
	 */
	public static boolean isInXRange(PointF hitTestPoint, IRenderableSeries renderableSeries, ISeriesRenderPassData renderPassData) {
		final ICoordinateCalculator xCalc = renderPassData.getXCoordinateCalculator();

		final double xMin;
		final double xMax;

        // On a category axis the X data values are point positions, so the extent is 0 to count-1
        // rather than the series X range.
        if (xCalc.isCategoryAxisCalculator()) {
            xMin = 0;
            xMax = renderableSeries.getDataSeries().getCount() - 1;
        } else {
            final IRange xRange = renderableSeries.getXRange();
            xMin = xRange.getMinAsDouble();
            xMax = xRange.getMaxAsDouble();
        }

        final float x0 = xCalc.getCoordinate(xMin);
        final float x1 = xCalc.getCoordinate(xMax);

        // A flipped axis can map xMin to the larger pixel, so the two ends are ordered before the
        // range test.
        return x0 < x1 ? isWithinRange(hitTestPoint.x, x0, x1) : isWithinRange(hitTestPoint.x, x1, x0);
    }

    private static boolean isWithinRange(final float value, final float min, final float max) {
        // Floor and ceil widen the span outward to whole pixels; a span of 10.6 to 99.2 accepts X
        // from 10.0 to 100.0 inclusive.
        return Math.floor(min) <= value && value <= Math.ceil(max);
    }

    /**
     * Checks whether hit test point is close enough to the data point based on the allowed radius
     */
    public static boolean isHitOnXTolerance(HitTestInfo hitTestInfo, XSeriesRenderPassData renderPassData, float allowedXDelta) {
        final float dataX = renderPassData.xCoords.get(hitTestInfo.pointSeriesIndex);
        final float xDelta = Math.abs(hitTestInfo.hitTestPoint.x - dataX);
        // The comparison is strict, so a hit exactly allowedXDelta away does not count.
        return xDelta < allowedXDelta;
    }

	public static void hitTestBar(HitTestInfo hitTestInfo, XyRenderPassData renderPassData, float barWidth, float zeroY) {
		final PointF hitTestPoint = hitTestInfo.hitTestPoint;

		final float xHit = hitTestPoint.x;
		final float yHit = hitTestPoint.y;

		final FloatValues xValues = renderPassData.xCoords;
		final FloatValues yValues = renderPassData.yCoords;
		final int pointIndex = hitTestInfo.pointSeriesIndex;

		final float xValue = xValues.get(pointIndex);
		final float yValue = yValues.get(pointIndex);

		final float halfW = barWidth / 2;

		// A smaller pixel Y than the baseline means the bar rises above zeroY. The rectangle is
		// passed with the smaller Y first in both branches.
		if (zeroY > yValue) {
			// Positive bar
			hitTestInfo.isHit = PointUtil.isInBounds(xHit, yHit, xValue - halfW, yValue, xValue + halfW, zeroY);
		} else {
			// Negative bar
			hitTestInfo.isHit = PointUtil.isInBounds(xHit, yHit, xValue - halfW, zeroY, xValue + halfW, yValue);
		}

        // The X tolerance is half the bar width: with barWidth 20 and a bar at x = 100, a hit at
        // 90.5 passes but one at 110 does not.
        hitTestInfo.isWithinDataBounds = isHitOnXTolerance(hitTestInfo, renderPassData, halfW);
	}

	/**
	 * Tests whether the hit lies in the filled area between the line and zeroY at the hit X, using
	 * the valid points on either side of it.
	 */
	public static void hitTestLineSegment(HitTestInfo hitTestInfo, XyRenderPassData renderPassData, IRenderableSeries renderableSeries, boolean skipNanCheck, boolean isStepLike, float zeroY) {
        final PointF hitTestPoint = hitTestInfo.hitTestPoint;

        final float px = hitTestPoint.x;

		final FloatValues xValues = renderPassData.xCoords;
		final FloatValues yValues = renderPassData.yCoords;

		final int centerPointIndex = hitTestInfo.pointSeriesIndex;

		final int leftPointIndex = findPreviousValidIndex(xValues, yValues, px, centerPointIndex, skipNanCheck);
		final int rightPointIndex = findNextValidIndex(xValues, yValues, px, centerPointIndex, skipNanCheck);

		// If either neighbour is missing, isHit and isWithinDataBounds keep whatever values they
		// already had.
		if (leftPointIndex >= 0 && rightPointIndex >= 0) {
			final float py = hitTestPoint.y;

			final float x1 = xValues.get(leftPointIndex);
			final float y1 = yValues.get(leftPointIndex);
			final float x2 = xValues.get(rightPointIndex);
			final float y2 = yValues.get(rightPointIndex);

			// For step-like series the level of the left point holds across the whole interval, so
			// y1 is used without interpolation.
			if (isStepLike) {
				if (y1 < zeroY) {
					// 1st point is on the top
					hitTestInfo.isHit = py >= y1 && py <= zeroY;
				} else {
					// 1st point is on the bottom
					hitTestInfo.isHit = py >= zeroY && py <= y1;
				}
			} else {
				// With left (0, 100), right (10, 50) and px = 4, interpY = 80; with zeroY = 200 a
				// hit counts for py from 80 to 200.
				final float interpY = interpolateY(px, x1, y1, x2, y2);

				if (interpY < zeroY) {
					// 1st point is on the top
					hitTestInfo.isHit = py >= interpY && py <= zeroY;
				} else {
					// 1st point is on the bottom
					hitTestInfo.isHit = py >= zeroY && py <= interpY;
				}
            }

            hitTestInfo.isWithinDataBounds = isInXRange(hitTestInfo.hitTestPoint, renderableSeries, renderPassData);
		}
	}

	/**
	 * A -1 index leaves the HitTestInfo untouched. Otherwise it receives the data-series index
	 * looked up through indices and the render-pass index itself.
	 */
	protected static void populateHitInfo(HitTestInfo hitTestInfo, float x, float y, float distance, XSeriesRenderPassData renderPassData, int nearestIndex) {
        if (nearestIndex != -1) {
            hitTestInfo.set(x
                    , y
                    , distance
                    , renderPassData.indices.get(nearestIndex)
                    , nearestIndex);
        }
    }

	protected static int findNearestIndex(FloatValues xValues, FloatValues yValues, boolean isSorted, float xHit, float yHit, float hRangeIndex) {
		final int count = xValues.size();

		if (count == 0)
			return -1;

		// A zero range falls back to the point nearest in X alone, ignoring Y.
		if (hRangeIndex == 0) {
			return SciListUtil.instance().findIndex(xValues.getItemsArray(), 0, count, isSorted, xHit, SearchMode.Nearest);
		}

		final float[] xd = xValues.getItemsArray();
		final float[] yd = yValues.getItemsArray();

		int nearestIndex = -1;

		int fromIndex = 0;
		int toIndex = count - 1;

		// Only sorted X can be cut to the window xHit ± hRangeIndex; unsorted data is scanned from
		// start to end.
		if (isSorted) {
			// take account the range half index for sorted series
			final float xMin = xHit - hRangeIndex;
			final float xMax = xHit + hRangeIndex;

			fromIndex = SciListUtil.instance().findIndex(xd, 0, count, true, xMin, SearchMode.RoundDown);
			toIndex = SciListUtil.instance().findIndex(xd, 0, count, true, xMax, SearchMode.RoundUp);
		}

		float dxN = Float.MAX_VALUE;
		float sumDxN;

		for (int i = fromIndex; i <= toIndex; i++) {
			// City-block distance: a hit at (5, 5) and a point at (8, 1) give 3 + 4 = 7. The
			// strict comparison below keeps the first of equally near points.
			sumDxN = Math.abs(xd[i] - xHit) + Math.abs(yd[i] - yHit);
			if (sumDxN < dxN) {
				nearestIndex = i;
				dxN = sumDxN;
			}
		}

		return nearestIndex;
	}

    /**
     * Look for the point whose vertical segment, running from the data point to yStart,
     * is nearest to the hit test point.
     *
     * @param yStart     - the Y value at which the shape starts
     * @param isSorted   - whether series is sorted
     * @param xHit       - the X value to hit test
     * @param yHit       - the Y value to hit test
     * @param hRangeHalf - radius
     * @param xValues    - the array of Xs
     * @param yValues    - the array of Ys
     * @return the index of the nearest point, or -1 if there is none
     */
    protected static int findNearestIndexOnSegment(FloatValues xValues, FloatValues yValues, float yStart, boolean isSorted, float xHit, float yHit, float hRangeHalf) {
        final int count = xValues.size();

        if (count == 0)
            return -1;

        if (hRangeHalf == 0) {
            return SciListUtil.instance().findIndex(xValues.getItemsArray(), 0, count, isSorted, xHit, SearchMode.Nearest);
        }

        final float[] xd = xValues.getItemsArray();
        final float[] yd = yValues.getItemsArray();

        int nearestIndex = -1;

        int fromIndex = 0;
        int toIndex = count - 1;

        if (isSorted) {
            // take account the range half index for sorted series
            final float xMin = xHit - hRangeHalf;
            final float xMax = xHit + hRangeHalf;

            fromIndex = SciListUtil.instance().findIndex(xd, 0, count, true, xMin, SearchMode.RoundDown);
            toIndex = SciListUtil.instance().findIndex(xd, 0, count, true, xMax, SearchMode.RoundUp);
        }

        float dxN = Float.MAX_VALUE;
        float distance;

        for (int i = fromIndex; i <= toIndex; i++) {
            // Distance to the vertical segment from the point down or up to the shared yStart
            // level, as with column-like shapes.
            distance = PointUtil.distanceFromLine(xHit, yHit, xd[i], yd[i], xd[i], yStart);

            if (distance < dxN) {
                nearestIndex = i;
                dxN = distance;
            }
        }

        return nearestIndex;
    }

	/**
	 * Like findNearestIndexOnSegment, but each point's vertical segment ends at its own
	 * edgeYValues entry instead of one common Y.
	 */
	protected static int findNearestIndexOnEdges(FloatValues xValues, FloatValues yValues, FloatValues edgeYValues, boolean isSorted, float xHit, float yHit, float hRangeIndex) {
		final int count = xValues.size();

		if (count == 0)
			return -1;

		if (hRangeIndex == 0) {
			return SciListUtil.instance().findIndex(xValues.getItemsArray(), 0, count, isSorted, xHit, SearchMode.Nearest);
		}

		final float[] xd = xValues.getItemsArray();
		final float[] yd = yValues.getItemsArray();
		final float[] sY = edgeYValues.getItemsArray();

		int nearestIndex = -1;

		int fromIndex = 0;
		int toIndex = count - 1;

		if (isSorted) {
			// take account the range half index for sorted series
			final float xMin = xHit - hRangeIndex;
			final float xMax = xHit + hRangeIndex;

			fromIndex = SciListUtil.instance().findIndex(xd, 0, count, true, xMin, SearchMode.RoundDown);
			toIndex = SciListUtil.instance().findIndex(xd, 0, count, true, xMax, SearchMode.RoundUp);
		}

		float d;
		float dxN = Float.MAX_VALUE;

		for (int i = fromIndex; i <= toIndex; i++) {
			// edgeYValues is read at the same index as xd, so it needs at least as many items as
			// the loop reaches.
			d = PointUtil.distanceFromLine(xHit, yHit, xd[i], yd[i], xd[i], sY[i]);

			if (d < dxN) {
				nearestIndex = i;
				dxN = d;
			}
		}

		return nearestIndex;
	}

    public static int findNearestIndexWithinRadius(FloatValues xValues, FloatValues yValues, FloatValues radiusValues, boolean isSorted, float xHit, float yHit, float hRangeIndex) {
        final int count = xValues.size();

        if (count == 0)
            return -1;

        // With a zero range the radius values are not consulted at all, and the nearest X index is
        // returned.
        if (hRangeIndex == 0) {
            return SciListUtil.instance().findIndex(xValues.getItemsArray(), 0, count, isSorted, xHit, SearchMode.Nearest);
        }

		final float[] xd = xValues.getItemsArray();
		final float[] yd = yValues.getItemsArray();
        final float[] rd = radiusValues.getItemsArray();

        int nearestIndex = -1;

        int fromIndex = 0;
        int toIndex = count - 1;

        if (isSorted) {
            // take account the range half index for sorted series
            final float maxRadius = SciListUtil.instance().maximum(rd, 0, rd.length);
            final float xMin = xHit - hRangeIndex - maxRadius;
            final float xMax = xHit + hRangeIndex + maxRadius;

            fromIndex = SciListUtil.instance().findIndex(xd, 0, count, true, xMin, SearchMode.RoundDown);
            toIndex = SciListUtil.instance().findIndex(xd, 0, count, true, xMax, SearchMode.RoundUp);
        }

        float dxN = Float.MAX_VALUE;

        for (int i = fromIndex; i <= toIndex; i++) {
            final float dist = PointUtil.distance(xHit, yHit, xd[i], yd[i]);

            // A point qualifies only if the hit is strictly inside its own radius. Among
            // qualifying points the closest by straight-line distance wins, and -1 is returned
            // when none qualifies.
            if (dist < rd[i] && dist < dxN) {
                nearestIndex = i;
                dxN = dist;
            }
        }

        return nearestIndex;
    }
}
