/*
 * Drags one base point of an annotation to an absolute position. The constructor's offset plus the
 * drag start point form a running total, and each delta is added to it. moveBasePointTo then
 * receives that total together with the stored point index.
 */
package com.ixvevio.charting.visuals.annotations;

class BasePointDragAction implements IAnnotationAdornerAction {

    private final AnnotationBase annotation;
    private final int basePointIndex;

    private float accumulatedX;
    private float accumulatedY;

    public BasePointDragAction(AnnotationBase annotation, int basePointIndex, float accumulatedX, float accumulatedY) {
        this.annotation = annotation;
        this.basePointIndex = basePointIndex;

        this.accumulatedX = accumulatedX;
        this.accumulatedY = accumulatedY;
    }

    @Override
    public void onAdornerDragStarted(float xStartPoint, float yStartPoint) {
        this.accumulatedX += xStartPoint;
        this.accumulatedY += yStartPoint;
    }

    @Override
    public void onAdornerDragDelta(float horizontalOffset, float verticalOffset) {
        // Nothing resets the totals between calls, so they keep growing for as long as this
        // instance is used.
        this.accumulatedX += horizontalOffset;
        this.accumulatedY += verticalOffset;

        annotation.moveBasePointTo(accumulatedX, accumulatedY, basePointIndex);
    }

    @Override
    public void onAdornedDragEnded() {

    }
}
