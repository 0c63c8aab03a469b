/*
 * Outlines an annotation's selection path with one stroke-only paint whose colour, opacity and
 * width are fixed at construction.
 */
package com.ixvevio.charting.visuals.annotations;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.ixvevio.drawing.utility.ColorUtil;

public class DefaultAnnotationSelectionDrawable implements IAnnotationSelectionDrawable {

    private final Paint paint;

    public DefaultAnnotationSelectionDrawable(int selectionColor, float selectionOpacity, float strokeThickness) {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ColorUtil.argb(selectionColor, selectionOpacity));
        paint.setStrokeWidth(strokeThickness);
    }

    @Override
    public void onDraw(Canvas canvas, Path annotationSelection) {
        // The path is stroked and never filled, because the paint style is STROKE.
        canvas.drawPath(annotationSelection, paint);
    }
}
