/*
 * Turns adorner drag events into moves of the whole annotation: each drag delta is passed
 * unchanged to moveAnnotation, and drag start and end do nothing.
 */
package com.ixvevio.charting.visuals.annotations;

class AnnotationMoveAction implements IAnnotationAdornerAction {

    private final AnnotationBase annotation;

    public AnnotationMoveAction(AnnotationBase annotation) {
        this.annotation = annotation;
    }

    @Override
    public void onAdornerDragStarted(float xStartPoint, float yStartPoint) {

    }

    @Override
    public void onAdornerDragDelta(float horizontalOffset, float verticalOffset) {
        annotation.moveAnnotation(horizontalOffset, verticalOffset);
    }

    @Override
    public void onAdornedDragEnded() {

    }
}
