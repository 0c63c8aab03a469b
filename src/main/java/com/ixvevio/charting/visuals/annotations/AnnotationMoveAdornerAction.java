/*
 * Turns adorner drag deltas into whole-annotation moves by dropping the component that the
 * annotation's drag directions exclude. Drag start and end keep no state.
 */
package com.ixvevio.charting.visuals.annotations;

import com.ixvevio.charting.Direction2D;

class AnnotationMoveAdornerAction implements IAnnotationAdornerAction {
    private final AnnotationBase annotation;

    public AnnotationMoveAdornerAction(final AnnotationBase annotation) {
        this.annotation = annotation;
    }

    @Override
    public void onAdornerDragStarted(final float dx, final float dy) {

    }

    @Override
    public void onAdornerDragDelta(float dx, float dy) {
        final Direction2D dragDirections = annotation.getDragDirections();
        // XDirection drops dy and YDirection drops dx; any other value passes both deltas through
        // to moveAnnotation.
        if (dragDirections == Direction2D.XDirection) {
            dy = 0;
        } else if (dragDirections == Direction2D.YDirection) {
            dx = 0;
        }

        annotation.moveAnnotation(dx, dy);
    }

    @Override
    public void onAdornedDragEnded() {

    }
}
