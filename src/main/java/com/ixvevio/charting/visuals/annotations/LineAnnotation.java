/*
 * Draws a straight line annotation between two pixel points, clipped to the view's current size,
 * using a paint configured from the stroke pen style. Each draw builds the path, strokes it and
 * then empties it again, so the paint, clipper and path are reused across draws instead of being
 * allocated each time.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.utility.CohenSutherlandLineClipper;

public class LineAnnotation extends LineAnnotationBase {
    private final Paint paint;
    private final CohenSutherlandLineClipper clipper;
    private final Path path;

    public LineAnnotation(Context context) {
        super(context);
        // Each constructor creates these objects itself, because the final fields must be set in
        // every constructor.
        paint = new Paint();
        clipper = new CohenSutherlandLineClipper(new RectF());
        path = new Path();
    }

    public LineAnnotation(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        clipper = new CohenSutherlandLineClipper(new RectF());
        path = new Path();
    }

    public LineAnnotation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        clipper = new CohenSutherlandLineClipper(new RectF());
        path = new Path();
    }

    public LineAnnotation(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        paint = new Paint();
        clipper = new CohenSutherlandLineClipper(new RectF());
        path = new Path();
    }

    @Override
    protected void onStrokeChanged(PenStyle value) {
        // A null pen leaves the other paint settings in place but makes the colour transparent, so
        // the line is drawn invisibly.
        if (value != null) {
            value.initPaint(paint);
        } else {
            paint.setColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void internalDraw(Canvas canvas, PointF point1, PointF point2) {
        // Bounds are reset from the current width and height on each draw, so a resized view clips
        // to its new size.
        clipper.clipBounds.set(0, 0, getWidth(), getHeight());
        clipper.clip(point1, point2);
        path.moveTo(point1.x, point1.y);
        path.lineTo(point2.x, point2.y);
        canvas.drawPath(path, paint);
        // rewind clears the path but keeps its allocated storage, so the next draw starts from an
        // empty path.
        path.rewind();
    }
}
