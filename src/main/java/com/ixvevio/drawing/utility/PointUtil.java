package com.ixvevio.drawing.utility;

import android.graphics.PointF;

/**
 * 2D geometry in pixel coordinates.
 */
public final class PointUtil {

    private PointUtil() {
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        final float dx = x2 - x1;
        final float dy = y2 - y1;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Distance from x, y to the infinite line through x1, y1 and x2, y2 (to the point when the
     * two are equal).
     */
    public static float distanceFromLine(float x, float y, float x1, float y1, float x2, float y2) {
        final float dx = x2 - x1;
        final float dy = y2 - y1;
        final float length = (float) Math.sqrt(dx * dx + dy * dy);
        if (length == 0) {
            return distance(x, y, x1, y1);
        }
        return Math.abs(dy * (x - x1) - dx * (y - y1)) / length;
    }

    /**
     * Distance from x, y to the nearest point of the segment x1, y1 - x2, y2.
     */
    public static float distanceFromLineSegment(float x, float y, float x1, float y1, float x2, float y2) {
        final float dx = x2 - x1;
        final float dy = y2 - y1;
        final float lengthSquared = dx * dx + dy * dy;
        if (lengthSquared == 0) {
            return distance(x, y, x1, y1);
        }

        float t = ((x - x1) * dx + (y - y1) * dy) / lengthSquared;
        t = Math.max(0f, Math.min(1f, t));
        return distance(x, y, x1 + t * dx, y1 + t * dy);
    }

    /**
     * True when x, y lies in the rectangle, edges included; the caller gives left &lt;= right and
     * top &lt;= bottom.
     */
    public static boolean isInBounds(float x, float y, float left, float top, float right, float bottom) {
        return x >= left && x <= right && y >= top && y <= bottom;
    }

    /**
     * Clamps the point into 0..width, 0..height.
     */
    public static void clipToBounds(PointF point, int width, int height) {
        point.x = Math.max(0, Math.min(width, point.x));
        point.y = Math.max(0, Math.min(height, point.y));
    }

    /**
     * True when p lies in the triangle a, b, c (either winding), edges included.
     */
    public static boolean isPointInTriangle(PointF p, PointF a, PointF b, PointF c) {
        final float d1 = cross(p, a, b);
        final float d2 = cross(p, b, c);
        final float d3 = cross(p, c, a);

        final boolean hasNegative = d1 < 0 || d2 < 0 || d3 < 0;
        final boolean hasPositive = d1 > 0 || d2 > 0 || d3 > 0;
        return !(hasNegative && hasPositive);
    }

    private static float cross(PointF p, PointF a, PointF b) {
        return (a.x - p.x) * (b.y - p.y) - (b.x - p.x) * (a.y - p.y);
    }

    /**
     * Writes the crossing of the infinite lines a1-a2 and b1-b2 into result; false, with result
     * untouched, when the lines are parallel.
     */
    public static boolean lineIntersection2D(PointF result, PointF a1, PointF a2, PointF b1, PointF b2) {
        final float adx = a2.x - a1.x;
        final float ady = a2.y - a1.y;
        final float bdx = b2.x - b1.x;
        final float bdy = b2.y - b1.y;

        final float denominator = adx * bdy - ady * bdx;
        if (denominator == 0) {
            return false;
        }

        final float t = ((b1.x - a1.x) * bdy - (b1.y - a1.y) * bdx) / denominator;
        result.set(a1.x + t * adx, a1.y + t * ady);
        return true;
    }
}
