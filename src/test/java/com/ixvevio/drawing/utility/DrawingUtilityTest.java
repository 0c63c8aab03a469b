/*
 * Checks the drawing utilities against hand-worked geometry: Cohen–Sutherland clipping of segments
 * to a 100×100 box, colour helpers that scale alpha, pack channels and invert RGB, and point
 * helpers for distances, line intersection, triangle and bounds tests and clamping.
 */
package com.ixvevio.drawing.utility;

import android.graphics.PointF;
import android.graphics.RectF;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DrawingUtilityTest {

    /**
     * Allows 1e-4 for float rounding in the computed coordinates.
     */
    private static void assertPoint(float x, float y, PointF p) {
        assertEquals(x, p.x, 1e-4f);
        assertEquals(y, p.y, 1e-4f);
    }

    @Test
    public void lineClipperMovesOutsideEndsOntoTheBounds() {
        final CohenSutherlandLineClipper clipper = new CohenSutherlandLineClipper(new RectF(0, 0, 100, 100));

        // through the left and right edges
        PointF p1 = new PointF(-50, 50), p2 = new PointF(150, 50);
        clipper.clip(p1, p2);
        assertPoint(0, 50, p1);
        assertPoint(100, 50, p2);

        // one end inside: only the other one moves, along the line, to the bottom edge
        p1 = new PointF(50, 50);
        p2 = new PointF(150, 250);
        clipper.clip(p1, p2);
        assertPoint(50, 50, p1);
        // The line rises 2 in y for each 1 in x, so from (50,50) it reaches y 100 at x 75.
        assertPoint(75, 100, p2);

        // past a corner: one end comes onto the top edge, the other onto the right edge
        p1 = new PointF(70, -20);
        p2 = new PointF(130, 40);
        clipper.clip(p1, p2);
        assertPoint(90, 0, p1);
        // With a slope of 1, y 0 is met at x 90 and x 100 at y 10.
        assertPoint(100, 10, p2);

        // inside, and outside past a corner without touching it: both left as they are
        p1 = new PointF(10, 20);
        p2 = new PointF(30, 40);
        clipper.clip(p1, p2);
        assertPoint(10, 20, p1);
        assertPoint(30, 40, p2);

        p1 = new PointF(-20, 10);
        p2 = new PointF(10, -20);
        clipper.clip(p1, p2);
        assertPoint(-20, 10, p1);
        // This segment lies on x + y = -10, which never enters the box, so neither end moves.
        assertPoint(10, -20, p2);
    }

    @Test
    public void colorHelpersScaleAlphaPackAndInvert() {
        // Alpha 0x80 × 0.5 is 0x40; factor 0 zeroes alpha and factor 1 keeps it, while RGB is
        // unchanged. 175, 255, 125, 125 packs as 0xAF, 0xFF, 0x7D, 0x7D. Inversion keeps alpha
        // 0x80 and maps FF, 80, 00 to 00, 7F, FF.
        assertEquals(0x40FF0000, ColorUtil.argb(0x80FF0000, 0.5f));
        assertEquals(0x00123456, ColorUtil.argb(0xFF123456, 0f));
        assertEquals(0xFF123456, ColorUtil.argb(0xFF123456, 1f));
        assertEquals(0xAFFF7D7D, ColorUtil.argb(175, 255, 125, 125));
        assertEquals(0x80007FFF, ColorUtil.getInvertedColor(0x80FF8000));
    }

    @Test
    public void pointGeometry() {
        // the line is infinite, the segment is not
        assertEquals(3f, PointUtil.distanceFromLine(53, 500, 50, 0, 50, 100), 1e-4f);
        assertEquals(10f, PointUtil.distanceFromLineSegment(50, 110, 50, 0, 50, 100), 1e-4f);
        assertEquals(3f, PointUtil.distanceFromLineSegment(53, 40, 50, 0, 50, 100), 1e-4f);
        assertEquals(5f, PointUtil.distanceFromLineSegment(3, 4, 0, 0, 0, 0), 1e-4f);

        final PointF crossing = new PointF(-1, -1);
        // The second segment stops at x 2, yet (5,5) is reported, so both are treated as infinite
        // lines.
        assertTrue(PointUtil.lineIntersection2D(crossing, new PointF(0, 0), new PointF(10, 10), new PointF(0, 10), new PointF(2, 8)));
        assertPoint(5, 5, crossing);
        // Parallel lines give false and leave crossing as it was.
        assertFalse(PointUtil.lineIntersection2D(crossing, new PointF(0, 0), new PointF(10, 0), new PointF(0, 5), new PointF(10, 5)));
        assertPoint(5, 5, crossing);

        final PointF a = new PointF(0, 0), b = new PointF(10, 0), c = new PointF(0, 10);
        assertTrue(PointUtil.isPointInTriangle(new PointF(2, 2), a, b, c));
        // Swapping b and c reverses the winding with the same result; (6,6) lies past the
        // hypotenuse x + y = 10.
        assertTrue(PointUtil.isPointInTriangle(new PointF(2, 2), a, c, b));
        assertFalse(PointUtil.isPointInTriangle(new PointF(6, 6), a, b, c));

        // A point on the edge, x 10 and y 20, counts as inside.
        assertTrue(PointUtil.isInBounds(10, 20, 10, 0, 30, 20));
        assertFalse(PointUtil.isInBounds(31, 10, 10, 0, 30, 20));

        final PointF p = new PointF(-5, 120);
        // Each coordinate is clamped into 0–100 and 0–80: -5 becomes 0 and 120 becomes 80.
        PointUtil.clipToBounds(p, 100, 80);
        assertPoint(0, 80, p);
    }
}
