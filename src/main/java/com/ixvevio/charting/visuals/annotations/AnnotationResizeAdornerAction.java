/*
 * Resizes an annotation by one grip. At drag start it captures that grip's position; each delta is
 * then filtered by the resize directions, added to that position, and the grip's base point is
 * moved there. Drag start must come before any delta, since ending the drag resets the position to
 * NaN.
 */
package com.ixvevio.charting.visuals.annotations;

import android.graphics.PointF;

import com.ixvevio.charting.Direction2D;

class AnnotationResizeAdornerAction implements IAnnotationAdornerAction {
    private final AnnotationBase annotation;
    private final int gripIndex;
    /**
     * Reused across drags and holds the running grip position while a drag is in progress.
     */
    private final PointF startPosition = new PointF();

    public AnnotationResizeAdornerAction(final AnnotationBase annotation,
                                         final int gripIndex) {
        this.annotation = annotation;
        this.gripIndex = gripIndex;
    }

    @Override
    public void onAdornerDragStarted(final float dx, final float dy) {
        annotation.getResizingGripPosition(gripIndex, startPosition);
    }

    @Override
    public void onAdornerDragDelta(float dx, float dy) {
        final Direction2D resizeDirections = annotation.getResizeDirections();
        if (resizeDirections == Direction2D.XDirection) {
            dy = 0;
        } else if (resizeDirections == Direction2D.YDirection) {
            dx = 0;
        }

        // Each delta is added to the stored position, so the point handed to moveBasePointTo is
        // the captured start plus all deltas received since drag start.
        startPosition.offset(dx, dy);
        annotation.moveBasePointTo(startPosition.x, startPosition.y, gripIndex);
    }

    @Override
    public void onAdornedDragEnded() {
        startPosition.set(Float.NaN, Float.NaN);
    }
}
