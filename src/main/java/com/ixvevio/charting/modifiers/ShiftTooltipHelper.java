/*
 * Computes tooltip anchor points in screen pixels: the midpoint of two touches, or a touch point
 * moved by a device-independent offset that is first converted to pixels by the display metrics
 * transformer. A custom point offset, when given, replaces the placement-based shift entirely.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.PointF;

import com.ixvevio.charting.utility.IDisplayMetricsTransformer;

public final class ShiftTooltipHelper {
    public static PointF getMidpoint(float x1, float y1, float x2, float y2) {
        PointF pointF = new PointF();
        // Plain average of both coordinates: (10, 20) and (30, 40) give (20, 30).
        pointF.x = (x1 + x2) * 0.5f;
        pointF.y = (y1 + y2) * 0.5f;
        return pointF;
    }

    public static void shiftPoint(PointF point, IDisplayMetricsTransformer displayMetricsTransformer, PointF customPointOffset, Placement markerPlacement, float offset) {
        float shiftX = 0f;
        float shiftY = 0f;
        // The custom offset is used for both axes as is, and the placement and offset arguments
        // are then ignored.
        if (customPointOffset != null) {
            shiftX = displayMetricsTransformer.transformFromDeviceIndependentPixels(customPointOffset.x);
            shiftY = displayMetricsTransformer.transformFromDeviceIndependentPixels(customPointOffset.y);
        } else {
            float actualOffset = displayMetricsTransformer.transformFromDeviceIndependentPixels(offset);
            // Screen y grows downward, so Top placements subtract from y; with offset 50 converted
            // to 100 px, TopRight moves (0, 0) to (100, -100). markerPlacement must not be null
            // here, since switching on a null enum throws; a placement with no case leaves the
            // point unmoved.
            switch (markerPlacement) {
                case Top:
                    shiftY = -actualOffset;
                    break;
                case TopRight:
                    shiftX = actualOffset;
                    shiftY = -actualOffset;
                    break;
                case Right:
                    shiftX = actualOffset;
                    break;
                case TopLeft:
                    shiftX = -actualOffset;
                    shiftY = -actualOffset;
                    break;
                case Left:
                    shiftX = -actualOffset;
                    break;
                case Bottom:
                    shiftY = actualOffset;
                    break;
                case BottomRight:
                    shiftX = actualOffset;
                    shiftY = actualOffset;
                    break;
                case BottomLeft:
                    shiftX = -actualOffset;
                    shiftY = actualOffset;
                    break;
            }
        }

        // Shifts the caller's point in place instead of returning a new one.
        point.x += shiftX;
        point.y += shiftY;
    }
}
