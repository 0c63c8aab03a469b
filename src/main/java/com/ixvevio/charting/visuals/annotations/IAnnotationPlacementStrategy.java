/*
 * Contract for placing an annotation into layout parameters, checking it against a surface's
 * bounds, moving it or one base point, choosing an adorner action for a touch point, and drawing
 * adorners.
 */
package com.ixvevio.charting.visuals.annotations;

import android.graphics.Canvas;

import com.ixvevio.charting.visuals.layout.CanvasLayout;

public interface IAnnotationPlacementStrategy {
    void placeAnnotation(AnnotationCoordinates coords, CanvasLayout.LayoutParams layoutParams);

    boolean isInBounds(AnnotationCoordinates coordinates, IAnnotationSurface annotationSurface);

    /**
     * The index selects which base point is moved.
     */
    void moveBasePointTo(float x, float y, int index);

    void moveAnnotationTo(AnnotationCoordinates coordinates, float dx, float dy, IAnnotationSurface annotationSurface);

    IAnnotationAdornerAction selectAdornerActionForPoint(float x, float y, IAdornerLayer relativeTo);

    void drawAdorner(Canvas canvas);
}
