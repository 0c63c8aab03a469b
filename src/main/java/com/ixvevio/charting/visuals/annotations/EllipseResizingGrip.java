/*
 * Draws a circular resizing grip and tests touches against it. Drawing and hit testing use the
 * same radius, so the area that responds to a touch matches the drawn circle.
 */
package com.ixvevio.charting.visuals.annotations;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.ixvevio.drawing.utility.PointUtil;

public class EllipseResizingGrip implements IResizingGrip {
    private final Paint fillPaint;
    private final Paint strokePaint;
    private final float radius;

    public EllipseResizingGrip(int strokeColor, float strokeThickness, int fillColor, float radius
    ) {
        strokePaint = new Paint();
        fillPaint = new Paint();
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeThickness);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);
        this.radius = radius;
    }

    @Override
    public void onDraw(Canvas canvas, float x, float y) {
        // The fill is drawn first so the outline drawn next stays visible on top of it; only the
        // stroke paint is anti-aliased.
        canvas.drawCircle(x, y, radius, fillPaint);
        canvas.drawCircle(x, y, radius, strokePaint);
    }

    @Override
    public boolean isHit(float xHitPoint, float yHitPoint, float xDrawnCoord, float yDrawnCoord) {
        float distance = PointUtil.distance(xDrawnCoord, yDrawnCoord, xHitPoint, yHitPoint);
        // The comparison is strict: with radius 10, a touch exactly 10 pixels from the centre
        // misses.
        return distance < radius;
    }
}
