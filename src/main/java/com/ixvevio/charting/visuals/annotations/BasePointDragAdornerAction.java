/*
 * Keeps a running position that starts at the given coordinates and adds each drag value to it,
 * moving the annotation's chosen base point there on every delta.
 */
package com.ixvevio.charting.visuals.annotations;

class BasePointDragAdornerAction implements IAnnotationAdornerAction {

	private final AnnotationBase annotation;
	private final int basePointIndex;
	
	private float currentX;
	private float currentY;
	
	public BasePointDragAdornerAction(AnnotationBase annotation, int basePointIndex, float currentX, float currentY) {
		this.annotation = annotation;
		this.basePointIndex = basePointIndex;
		this.currentX = currentX;
		this.currentY = currentY;
	}

	@Override
	public void onAdornerDragStarted(float x, float y) {
		// Shifts the position but leaves the point in place until the first delta call.
		currentX += x;
		currentY += y;
	}

	@Override
	public void onAdornerDragDelta(float x, float y) {
		currentX += x;
		currentY += y;
		annotation.moveBasePointTo(currentX, currentY, basePointIndex);
	}

	@Override
	public void onAdornedDragEnded() {
	}


}
