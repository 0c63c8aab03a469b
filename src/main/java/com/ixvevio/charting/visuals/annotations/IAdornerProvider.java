/*
 * Declares the contract for an adorner: refreshing it, drawing it onto an Android Canvas, and
 * handling drags through start, delta and end callbacks.
 */
package com.ixvevio.charting.visuals.annotations;

import android.graphics.Canvas;

public interface IAdornerProvider
{
    void updateAdorner();
    void onDrawAdorner(Canvas canvas);
    boolean onDragStarted(float xStartPoint, float yStartPoint, IAdornerLayer adornerLayer);
    boolean onDragDelta(float horizontalOffset, float verticalOffset);
    void onDragEnded();
}
