/*
 * Holds one cubic Bezier segment in four mutable points and works on it: splitting it at a curve
 * parameter, sampling y at a given x, and estimating its arc length. Every method reads start, a,
 * b and end as the start point, the two control points and the end point, so callers set these
 * fields first. computeBezierCoordinate evaluates one coordinate at a parameter, and the methods
 * apply it to x and y separately.
 */
package com.ixvevio.charting.utility;

import android.graphics.PointF;

import com.ixvevio.drawing.utility.PointUtil;

public class BezierCurveInterpolator {
    public final PointF start = new PointF();
    public final PointF a = new PointF();
    public final PointF b = new PointF();
    public final PointF end = new PointF();

    /**
     * Bernstein form of the cubic: at t = 0.5 the four weights are 1/8, 3/8, 3/8 and 1/8, giving a
     * weighted average of the inputs.
     */
    private static float computeBezierCoordinate(float t, float start, float controlPointA, float controlPointB,
            float end) {
        float oneMinusT = 1 - t;
        float oneMinusTSquared = oneMinusT * oneMinusT;
        float oneMinusTCubed = oneMinusTSquared * oneMinusT;

        float tSquared = t * t;
        float tCubed = tSquared * t;

        return start * oneMinusTCubed + controlPointA * oneMinusTSquared * t * 3 + controlPointB * oneMinusT
                * tSquared * 3 + end * tCubed;
    }

    /**
     * Writes the sub-curve covering parameters 0 to param into the four output points, using
     * repeated linear interpolation. All inputs are read into locals first, so the outputs may be
     * this object's own points.
     */
    public final void divideCurveAt(float param, PointF start, PointF controlPointA, PointF controlPointB, PointF end) {
        float startX = this.start.x;
        float startY = this.start.y;

        float controlPointAX = this.a.x;
        float controlPointAY = this.a.y;

        float controlPointBX = this.b.x;
        float controlPointBY = this.b.y;

        final float endX = this.end.x;
        final float endY = this.end.y;

        float newStartX = (controlPointAX - startX) * param + startX;
        float newStartY = (controlPointAY - startY) * param + startY;

        float newEndX = (controlPointBX - controlPointAX) * param + controlPointAX;
        float newEndY = (controlPointBY - controlPointAY) * param + controlPointAY;

        float newControlPointAX = (endX - controlPointBX) * param + controlPointBX;
        float newControlPointAY = (endY - controlPointBY) * param + controlPointBY;

        float newControlPointBX = (newEndX - newStartX) * param + newStartX;
        float newControlPointBY = (newEndY - newStartY) * param + newStartY;

        float endPointX = ((newControlPointAX - newEndX) * param + newEndX - newControlPointBX) * param + newControlPointBX;
        float endPointY = ((newControlPointAY - newEndY) * param + newEndY - newControlPointBY) * param + newControlPointBY;

        start.set(startX, startY);
        controlPointA.set(newStartX, newStartY);
        controlPointB.set(newControlPointBX, newControlPointBY);
        end.set(endPointX, endPointY);
    }

    /**
     * Bisects the parameter over [0, 1], raising the lower bound while x(t) is below the target,
     * until x(t) is within 1 of it, then returns y at that parameter. With x running from 0 to 100
     * and controls at one and two thirds, x(t) = 100t, and a target of 30 stops at t = 0.296875.
     */
    public final float getY(float x) {
        float startX = this.start.x;
        float controlAX = this.a.x;
        float controlBX = this.b.x;
        float endX = this.end.x;

        float a = 0.5f;
        float bottom = 0, top = 1;
        float y1 = Float.MAX_VALUE;

        while (bottom < top) {
            y1 = computeBezierCoordinate(a, startX, controlAX, controlBX, endX);

            if (isEqual(y1, x)) {
                break;
            }

            if (y1 < x) {
                bottom = a;
            } else {
                top = a;
            }

            a = (bottom + top) / 2.0f;
        }

        y1 = computeBezierCoordinate(a, start.y, this.a.y, this.b.y, end.y);

        return y1;
    }

    private static boolean isEqual(float x, float y) {
        return Math.abs(x - y) < 1;
    }

    public final float calculateApproximatedLength() {
        float startX = start.x;
        float controlAX = a.x;
        float controlBX = b.x;
        float endX = end.x;

        float startY = start.y;
        float controlAY = a.y;
        float controlBY = b.y;
        float endY = end.y;

        // One step per unit of x span, so a span of 200 gives about 200 chords. When start and end
        // x coincide the step is infinite, so only the t = 0 sample runs and the result is the
        // straight start-to-end distance.
        final float step = 1f / Math.abs(endX - startX);
        float length = 0;
        float previousX = start.x;
        float previousY = start.y;
        float currentX = start.x;
        float currentY = start.y;
        for (float t = 0; t < 1; t += step) {
            previousX = currentX;
            previousY = currentY;
            currentX = computeBezierCoordinate(t, startX, controlAX, controlBX, endX);
            currentY = computeBezierCoordinate(t, startY, controlAY, controlBY, endY);
            length += PointUtil.distance(previousX, previousY, currentX, currentY);
        }
        // Adds the gap between the last sample below t = 1 and the end point.
        length += PointUtil.distance(currentX, currentY, endX, endY);
        return length;
    }
}
