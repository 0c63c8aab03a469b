/*
 * Finds the bubble nearest to a hit point and passes its index, or -1 when there is none, to
 * HitTestCalculator.setHitResult. With a zero hit radius, only X is compared. Otherwise a bubble
 * qualifies only when the hit lies closer to its centre than its z coordinate, and the closest
 * qualifying bubble wins.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.BubbleRenderPassData;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.data.model.SciListUtil;
import com.ixvevio.data.numerics.SearchMode;
import com.ixvevio.drawing.utility.PointUtil;

public class NearestBubblePointProvider extends NearestXPointProviderBase<BubbleRenderPassData>
{
    public NearestBubblePointProvider()
    {
        super(BubbleRenderPassData.class);
    }

    @Override
    public void setNearestPoint2D(HitTestInfo hitTestInfo, float hitX, float hitY, float hitRadius)
    {
        final FloatValues xCoords = currentRenderPassData.xCoords;
        final FloatValues yCoords = currentRenderPassData.yCoords;
        final FloatValues zCoords = currentRenderPassData.zCoords;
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
            // With a zero radius this is a nearest-X lookup that ignores Y and bubble size, so it
            // does not test whether the hit is inside a bubble.
            nearestXIndex = SciListUtil.instance().findIndex(xCoords.getItemsArray(), startIndex, pointsCount, isSortedAscending, hitX, SearchMode.Nearest);
        }
        else
        {
            nearestXIndex = -1;

            float smallestDistance = Float.MAX_VALUE;

            final float[] xValues = xCoords.getItemsArray();
            final float[] yValues = yCoords.getItemsArray();
            final float[] zValues = zCoords.getItemsArray();

            // Unsorted coordinates skip this narrowing and scan every point.
            if (isSortedAscending)
            {
                // widen the search range by the largest bubble so bubbles centred outside the radius are found too
                final SciListUtil.ISciListUtilProvider provider = SciListUtil.instance();
                final float maxBubble = provider.maximum(zValues, 0, pointsCount);
                // Example: hitX 100, radius 10 and largest z 30 search X from 60 to 140.
                final float minX = hitX - hitRadius - maxBubble;
                final float maxX = hitX + hitRadius + maxBubble;

                startIndex = provider.findIndex(xValues, 0, pointsCount, true, minX, SearchMode.RoundDown);
                endIndex = provider.findIndex(xValues, 0, pointsCount, true, maxX, SearchMode.RoundUp);
            }

            for (int i = startIndex; i <= endIndex; i++)
            {
                final float distanceFromHit = PointUtil.distance(hitX, hitY, xValues[i], yValues[i]);

                // The z value acts as a screen-space radius here. A hit exactly on the edge does
                // not count, and on ties the earlier index is kept.
                if (distanceFromHit < zValues[i] && distanceFromHit < smallestDistance)
                {
                    smallestDistance = distanceFromHit;
                    nearestXIndex = i;
                }
            }
        }

        HitTestCalculator.setHitResult(hitTestInfo, hitX, hitY, hitRadius, currentRenderPassData, nearestXIndex);
    }
}
