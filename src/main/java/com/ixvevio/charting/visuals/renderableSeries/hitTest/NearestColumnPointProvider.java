/*
 * Finds the column nearest to a hit point and hands its index, or -1 for an empty series, to
 * HitTestCalculator.setHitResult. Each column is measured as the line through its top and the
 * zero-line coordinate, and the one with the smallest distance to the hit wins. A zero radius
 * falls back to a nearest-X lookup.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.ColumnRenderPassData;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.data.model.SciListUtil;
import com.ixvevio.data.numerics.SearchMode;
import com.ixvevio.drawing.utility.PointUtil;

public class NearestColumnPointProvider extends NearestXPointProviderBase<ColumnRenderPassData>
{
    public NearestColumnPointProvider()
    {
        super(ColumnRenderPassData.class);
    }

    @Override
    public void setNearestPoint2D(HitTestInfo hitTestInfo, float hitX, float hitY, float hitRadius)
    {
        final FloatValues xCoords = currentRenderPassData.xCoords;
        final FloatValues yCoords = currentRenderPassData.yCoords;
        // Screen coordinate of the zero line, the base shared by every column.
        final float yValueOfZeroCol = currentRenderPassData.zeroLineCoord;
        final boolean isSortedAscending = currentRenderPassData.isCoordinatesSortedAscending();

        final int pointsCount = xCoords.size();

        int nearestXIndex;
        int startIndex = 0;
        int endIndex = pointsCount - 1;

        if (pointsCount == 0)
        {
            nearestXIndex = -1;
        }
        else if (hitRadius == 0)
        {
            nearestXIndex = SciListUtil.instance().findIndex(xCoords.getItemsArray(), startIndex, pointsCount, isSortedAscending, hitX, SearchMode.Nearest);
        }
        else
        {
            nearestXIndex = -1;

            float smallestDistance = Float.MAX_VALUE;

            final float[] xValues = xCoords.getItemsArray();
            final float[] yValues = yCoords.getItemsArray();

            // Sorted data narrows the scan to X around hitX ± hitRadius, for example 185 to 215
            // for hitX 200 and radius 15. Unsorted data scans all points.
            if (isSortedAscending)
            {
                final float minX = hitX - hitRadius;
                final float maxX = hitX + hitRadius;

                final SciListUtil.ISciListUtilProvider provider = SciListUtil.instance();
                startIndex = provider.findIndex(xValues, 0, pointsCount, true, minX, SearchMode.RoundDown);
                endIndex = provider.findIndex(xValues, 0, pointsCount, true, maxX, SearchMode.RoundUp);
            }

            for (int i = startIndex; i <= endIndex; ++i)
            {
                final float yValueOfColumn = yValues[i];
                final float xValueOfColumn = xValues[i];

                // Measured against the line through the column's top and the zero-line coordinate,
                // using distanceFromLine rather than a segment distance.
                final float distanceFromColumn = PointUtil.distanceFromLine(hitX, hitY, xValueOfColumn, yValueOfColumn, xValueOfColumn, yValueOfZeroCol);

                // No radius limit is applied here, so within the scanned range the closest column
                // is taken even when it is farther than hitRadius. On ties the earlier index is
                // kept.
                if (distanceFromColumn < smallestDistance)
                {
                    smallestDistance = distanceFromColumn;
                    nearestXIndex = i;
                }
            }
        }

        HitTestCalculator.setHitResult(hitTestInfo, hitX, hitY, hitRadius, currentRenderPassData, nearestXIndex);
    }
}
