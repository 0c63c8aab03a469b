package com.ixvevio.drawing.utility;

import android.graphics.PointF;
import android.graphics.RectF;

/**
 * Clips a line segment to clipBounds with the Cohen-Sutherland algorithm.
 */
public final class CohenSutherlandLineClipper {

    private static final int INSIDE = 0;
    private static final int LEFT = 1;
    private static final int RIGHT = 2;
    private static final int TOP = 4;
    private static final int BOTTOM = 8;

    public final RectF clipBounds;

    public CohenSutherlandLineClipper(RectF clipBounds) {
        this.clipBounds = clipBounds;
    }

    /**
     * Moves the ends of the segment p1-p2 that lie outside clipBounds onto its edges. A segment
     * that misses the bounds entirely is left as it is.
     */
    public void clip(PointF p1, PointF p2) {
        float x1 = p1.x, y1 = p1.y, x2 = p2.x, y2 = p2.y;
        int code1 = outCode(x1, y1);
        int code2 = outCode(x2, y2);

        while ((code1 | code2) != INSIDE) {
            if ((code1 & code2) != 0) {
                // both ends beyond the same edge: nothing of the segment is inside
                return;
            }

            final int code = code1 != INSIDE ? code1 : code2;
            final float x, y;
            if ((code & TOP) != 0) {
                x = x1 + (x2 - x1) * (clipBounds.top - y1) / (y2 - y1);
                y = clipBounds.top;
            } else if ((code & BOTTOM) != 0) {
                x = x1 + (x2 - x1) * (clipBounds.bottom - y1) / (y2 - y1);
                y = clipBounds.bottom;
            } else if ((code & RIGHT) != 0) {
                y = y1 + (y2 - y1) * (clipBounds.right - x1) / (x2 - x1);
                x = clipBounds.right;
            } else {
                y = y1 + (y2 - y1) * (clipBounds.left - x1) / (x2 - x1);
                x = clipBounds.left;
            }

            if (code == code1) {
                x1 = x;
                y1 = y;
                code1 = outCode(x1, y1);
            } else {
                x2 = x;
                y2 = y;
                code2 = outCode(x2, y2);
            }
        }

        p1.set(x1, y1);
        p2.set(x2, y2);
    }

    private int outCode(float x, float y) {
        int code = INSIDE;
        if (x < clipBounds.left) {
            code |= LEFT;
        } else if (x > clipBounds.right) {
            code |= RIGHT;
        }
        if (y < clipBounds.top) {
            code |= TOP;
        } else if (y > clipBounds.bottom) {
            code |= BOTTOM;
        }
        return code;
    }
}
