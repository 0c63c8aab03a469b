/*
 * Strategy for painting a selection: the layer supplies both the canvas and the path that outlines
 * the annotation.
 */
package com.ixvevio.charting.visuals.annotations;

import android.graphics.Canvas;
import android.graphics.Path;

/**
 * Draws the outline of a selected annotation on the adorner layer.
 */
public interface IAnnotationSelectionDrawable {
    void onDraw(Canvas canvas, Path annotationSelection);
}
