/*
 * Callbacks for dragging one adorner: a starting point, movement deltas, then an end.
 */
package com.ixvevio.charting.visuals.annotations;

public interface IAnnotationAdornerAction {
    void onAdornerDragStarted(float adornerX, float adornerY);

    void onAdornerDragDelta(float dx, float dy);

    void onAdornedDragEnded();
}
