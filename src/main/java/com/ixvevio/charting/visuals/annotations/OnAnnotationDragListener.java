/*
 * Receives the annotation when its drag starts, moves by x and y deltas, or ends.
 */
package com.ixvevio.charting.visuals.annotations;

public interface OnAnnotationDragListener {
    void onDragStarted(IAnnotation annotation);
    void onDragEnded(IAnnotation annotation);
    void onDragDelta(IAnnotation annotation, float xDelta, float yDelta);
}
