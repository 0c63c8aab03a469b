/*
 * Draws a vertical line annotation whose vertical extent is set by a gravity property: centred
 * between its two points, from the first point to the top or bottom edge, or filling the whole
 * surface height. Coordinate updates pin both points to the first point's x and then rewrite the y
 * values by gravity. Drawing shortens the line by the tallest top and bottom labels. The nested
 * Cartesian strategy positions labels against the line's x and its y range, lets label drags move
 * the line only horizontally, and adapts resizing grips and grip hit testing to the gravity. Any
 * gravity other than the four supported ones makes coordinate updates throw.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.Gravity;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.strategyManager.CoordinateSystem;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.layout.CanvasLayout;
import com.ixvevio.core.framework.IPropertyChangeListener;
import com.ixvevio.core.framework.NotifiableSmartPropertyInteger;
import com.ixvevio.core.framework.SmartPropertyInteger;

public class VerticalLineAnnotation extends LineAnnotationWithLabelsBase {

    /**
     * Defaults to FILL_VERTICAL. Any change just posts an invalidate, and the new gravity takes
     * effect on the next coordinate update and draw.
     */
    protected final SmartPropertyInteger verticalGravityProperty = new NotifiableSmartPropertyInteger(new IPropertyChangeListener() {
        @Override
        public void onPropertyChanged() {
            VerticalLineAnnotation.this.postInvalidate();
        }
    }, Gravity.FILL_VERTICAL);

    public VerticalLineAnnotation(Context context) {
        super(context);
    }

    public VerticalLineAnnotation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalLineAnnotation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VerticalLineAnnotation(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private int getMaskedVerticalGravity(){
        // Drops horizontal bits, so Gravity.TOP | Gravity.LEFT compares equal to Gravity.TOP in
        // the switches below.
        return this.getVerticalGravity() & Gravity.VERTICAL_GRAVITY_MASK;
    }

    public final void setVerticalGravity(int verticalGravity) {
        this.verticalGravityProperty.setStrongValue(verticalGravity);
    }

    public final int getVerticalGravity() {
        return this.verticalGravityProperty.getValue();
    }

    @Override
    protected void updateAnnotationCoordinates(AnnotationCoordinates annotationCoordinates, IAnnotationSurface annotationSurface, ICoordinateCalculator xCoordinateCalculator, ICoordinateCalculator yCoordinateCalculator) {

        super.updateAnnotationCoordinates(
                annotationCoordinates,
                annotationSurface,
                xCoordinateCalculator,
                yCoordinateCalculator);

        // Copying pt1's x onto pt2 keeps the line vertical whatever x the base calculation
        // produced for the second point.
        annotationCoordinates.pt2.x = annotationCoordinates.pt1.x;

        float y1,y2;

        // With a surface height of 500 and pt1.y = 120: TOP gives 120 to 0, BOTTOM gives 120 to
        // 500, FILL_VERTICAL gives 0 to 500, and CENTER_VERTICAL keeps both computed y values.
        switch(this.getMaskedVerticalGravity()){
            case Gravity.CENTER_VERTICAL:{
                y1 = annotationCoordinates.pt1.y;
                y2 = annotationCoordinates.pt2.y;
                break;
            }
            case Gravity.TOP:{
                y1 = annotationCoordinates.pt1.y;
                y2 = 0.0f;
                break;
            }
            case Gravity.BOTTOM:{
                y1 = annotationCoordinates.pt1.y;
                y2 = annotationSurface.getLayoutHeight();
                break;
            }
            case Gravity.FILL_VERTICAL:{
                y1 = 0.0f;
                y2 = annotationSurface.getLayoutHeight();
                break;
            }
            default:{
                // Reached by any other masked value, including zero when no vertical gravity bit
                // is set.
                throw new UnsupportedOperationException("The only supported gravity is Gravity.TOP, Gravity.BOTTOM, Gravity.CENTER_VERTICAL and Gravity.FILL_VERTICAL");
            }
        }

        annotationCoordinates.pt1.y = y1;
        annotationCoordinates.pt2.y = y2;
    }

    @Override
    protected IAxis getUsedAxis() {
        IAxis axis = this.getXAxis();
        // On a chart whose x axis is vertical, the horizontal y axis is used instead.
        return axis.isHorizontalAxis() ? axis : this.getYAxis();
    }

    @Override
    protected LabelPlacement resolveAutoPlacement() {
        // BOTTOM and FILL_VERTICAL both fall through to Axis.
        switch(this.getMaskedVerticalGravity()){
            case Gravity.CENTER_VERTICAL:
                return LabelPlacement.Right;
            case Gravity.TOP:
                return LabelPlacement.Bottom;
        }
        return LabelPlacement.Axis;
    }

    private int topLabelHeight;
    private int bottomLabelHeight;

    @Override
    protected void internalDraw(Canvas canvas, PointF pt1, PointF pt2) {

        // Reset on every draw so labels removed or moved since the last frame no longer shorten
        // the line.
        bottomLabelHeight = 0;
        topLabelHeight = 0;

        for (int i = 0; i < this.annotationLabels.size(); i++) {
            AnnotationLabel annotationLabel = this.annotationLabels.get(i);
            final LabelPlacement labelPlacement = resolvePlacement(annotationLabel.getLabelPlacement());

            if (labelPlacement == LabelPlacement.Top) {
                topLabelHeight = Math.max(topLabelHeight, annotationLabel.getHeight());
            } else if (labelPlacement == LabelPlacement.Bottom) {
                bottomLabelHeight = Math.max(bottomLabelHeight, annotationLabel.getHeight());
            }
        }

        // The branch picks whichever point is higher on screen (smaller y). For example, with y
        // from 0 to 500, a 30 px top label and a 20 px bottom label, the line is drawn from 30 to
        // 480. The passed points are changed in place before the superclass draws them.
        if (pt1.y < pt2.y) {
            pt1.y += topLabelHeight;
            pt2.y -= bottomLabelHeight;
        } else {
            pt2.y += topLabelHeight;
            pt1.y -= bottomLabelHeight;
        }

        super.internalDraw(canvas, pt1, pt2);
    }

    @Override
    protected IAnnotationPlacementStrategy initPlacementStrategy(CoordinateSystem newCoordinateSystem) {
        // The coordinate system argument is ignored; a Cartesian strategy with adorner clipping
        // enabled is always returned.
        return new CartesianAnnotationPlacementStrategy(this, true);
    }

    protected static class CartesianAnnotationPlacementStrategy extends CartesianAnnotationWithLabelsPlacementStrategyBase<VerticalLineAnnotation> {
        protected CartesianAnnotationPlacementStrategy(VerticalLineAnnotation annotation, boolean clipAdornerToAnnotationSurface) {
            super(annotation, clipAdornerToAnnotationSurface);
        }

        @Override
        protected void placeAnnotationLabel(AnnotationCoordinates annotationCoordinates, CanvasLayout.LayoutParams layoutParams, LabelPlacement labelPlacement) {
            // Both points share this x after updateAnnotationCoordinates, so pt1 alone gives the
            // line's horizontal position.
            final int cx = (int)annotationCoordinates.pt1.x;

            final int ymax, ymin;
            // Orders the two y values so ymin is the upper end whatever direction the line was
            // built in.
            if (annotationCoordinates.pt1.y < annotationCoordinates.pt2.y) {
                ymin = (int)annotationCoordinates.pt1.y;
                ymax = (int)annotationCoordinates.pt2.y;
            } else {
                ymin = (int)annotationCoordinates.pt2.y;
                ymax = (int)annotationCoordinates.pt1.y;
            }
            // cases follow the declaration order of LabelPlacement
            switch (labelPlacement.ordinal()) {
                // The vertical anchor is the midpoint here. With ymin 100 and ymax 300, integer
                // division gives 200.
                case 0:
                    layoutParams.setLeftWithAlignment(cx, 0);
                    layoutParams.setTopWithAlignment((ymin + ymax) / 2, 4);
                    break;
                case 1:
                    layoutParams.setLeftWithAlignment(cx, 0);
                    layoutParams.setTopWithAlignment(ymin, 0);
                    break;
                case 2:
                    layoutParams.setLeftWithAlignment(cx, 0);
                    layoutParams.setTopWithAlignment(ymax, 8);
                    break;
                case 3:
                    layoutParams.setLeftWithAlignment(cx, 1);
                    layoutParams.setTopWithAlignment(ymax, 8);
                    break;
                case 4:
                    layoutParams.setLeftWithAlignment(cx, 2);
                    layoutParams.setTopWithAlignment((ymin + ymax) / 2, 4);
                    break;
                case 5:
                    layoutParams.setLeftWithAlignment(cx, 2);
                    layoutParams.setTopWithAlignment(ymin, 0);
                    break;
                case 6:
                    layoutParams.setLeftWithAlignment(cx, 2);
                    layoutParams.setTopWithAlignment(ymax, 8);
                    break;
                case 7:
                    layoutParams.setLeftWithAlignment(cx, 1);
                    layoutParams.setTopWithAlignment(ymin, 0);
                    break;
                case 8: {
                    layoutParams.setLeftWithAlignment(cx, 1);
                    layoutParams.setTopWithAlignment(cx, 4);

                    // After the label is positioned, AnnotationAxisHelpers adjusts the layout
                    // params against the used axis.
                    AnnotationAxisHelpers.zeroAxisSide(annotation.getUsedAxis(), layoutParams);
                }
                break;
                default:
                    throw new UnsupportedOperationException("There was unsupported label placement");
            }
        }

        @Override
        protected IAnnotationAdornerAction createAdornerActionForAnnotationLabel(AnnotationLabel label) {
            return new IAnnotationAdornerAction() {
                @Override
                public void onAdornerDragStarted(float x, float y) {
                }

                @Override
                public void onAdornerDragDelta(float dx, float dy) {
                    // The vertical drag delta is dropped, so dragging a label only slides the line
                    // sideways.
                    VerticalLineAnnotation.CartesianAnnotationPlacementStrategy.this.annotation.moveAnnotation(dx, 0);
                }

                @Override
                public void onAdornedDragEnded() {
                }
            };
        }

        @Override
        protected void drawResizingGrips(Canvas canvas, AnnotationCoordinates annotationCoordinates) {

            // Only CENTER_VERTICAL and FILL_VERTICAL use the base grips; the other gravities draw
            // one grip at the line's first point.
            switch(this.annotation.getMaskedVerticalGravity()) {
                case Gravity.CENTER_VERTICAL:
                case Gravity.FILL_VERTICAL:
                    super.drawResizingGrips(canvas, annotationCoordinates);
                    break;
                default:
                    final PointF pt1 = annotationCoordinates.pt1;
                    // Offsets the point by the surface bounds to turn surface coordinates into
                    // canvas coordinates.
                    final float dx = pt1.x + annotationCoordinates.annotationsSurfaceBounds.left;
                    final float dy = pt1.y + annotationCoordinates.annotationsSurfaceBounds.top;
                    this.annotation.getResizingGrip().onDraw(canvas, dx, dy);
            }
        }

        @Override
        protected void updateSelectionOverlay(Path selectionPath, AnnotationCoordinates annotationCoordinates) {
            //No overlay for vertical annotations
        }

        @Override
        protected int getResizingGripHitIndex(float resizerTouchPointX, float resizerTouchPointY, AnnotationCoordinates annotationCoordinates) {

            // Mirrors drawResizingGrips. TOP and BOTTOM expose a single grip at pt1, so a hit
            // returns index 0 and a miss returns -1.
            switch(this.annotation.getMaskedVerticalGravity()){
                case Gravity.TOP:
                case Gravity.BOTTOM:{
                    float x = annotationCoordinates.pt1.x;
                    float y = annotationCoordinates.pt1.y;
                    boolean hit = this.annotation.getResizingGrip().isHit(resizerTouchPointX, resizerTouchPointY, x, y);
                    return hit ? 0 : -1;
                }
                case Gravity.CENTER_VERTICAL:{
                    return super.getResizingGripHitIndex(resizerTouchPointX, resizerTouchPointY, annotationCoordinates);
                }
                case Gravity.FILL_VERTICAL:{
                    // Any base grip hit is reported as index 0, so every grip acts like the first
                    // one for this gravity.
                    return super.getResizingGripHitIndex(resizerTouchPointX, resizerTouchPointY, annotationCoordinates) != -1 ? 0 : -1;
                }
                default:{
                    // Unsupported gravities report no grip hit rather than throwing.
                    return -1;
                }
            }
        }
    }
}
