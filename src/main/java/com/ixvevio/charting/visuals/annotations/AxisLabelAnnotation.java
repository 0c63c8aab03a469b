/*
 * Text annotation placed on an axis surface. It defaults to the Y-axis surface with centred
 * anchors, picks its axis from the surface setting, and shifts data-to-pixel conversions by the
 * axis offsets. Placement goes through a nested strategy: the base class places it first, then
 * AnnotationAxisHelpers handles layout adjustment, bounds checks, dragging and grip drawing for
 * the chosen axis. Every grip drag becomes a move.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.ixvevio.charting.Direction2D;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.strategyManager.CoordinateSystem;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.layout.CanvasLayout;

public class AxisLabelAnnotation extends TextAnnotationBase {
    public AxisLabelAnnotation(Context context) {
        super(context);
        registerServices();
    }

    public AxisLabelAnnotation(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerServices();
    }

    public AxisLabelAnnotation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        registerServices();
    }

    public AxisLabelAnnotation(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        registerServices();
    }

    /**
     * Called at the end of every constructor, so each creation path gets the same defaults: the
     * Y-axis surface and centred anchors, written as weak values.
     */
    private void registerServices(){
        annotationSurfaceProperty.setWeakValue(AnnotationSurfaceEnum.YAxis);
        horizontalAnchorPointProperty.setWeakValue(HorizontalAnchorPoint.Center);
        verticalAnchorPointProperty.setWeakValue(VerticalAnchorPoint.Center);
    }

    public final IAxis getAxis(){
        // Any surface other than YAxis falls back to the X axis.
        return getAnnotationSurface() == AnnotationSurfaceEnum.YAxis ? getYAxis() : getXAxis();
    }

    @Override
    protected float toCoordinate(Comparable dataValue, int canvasMeasurement, ICoordinateCalculator coordCalc, Direction2D direction) {
        // Subtracts the calculator's offset, while fromCoordinate adds the axis offset before
        // converting back, so the two shift in opposite directions; a base result of 250 with an
        // offset of 40 gives 210.
        return super.toCoordinate(dataValue, canvasMeasurement, coordCalc, direction) - coordCalc.getCoordinatesOffset();
    }

    @Override
    protected Comparable fromCoordinate(float coord, IAxis axis) {
        return super.fromCoordinate(coord + axis.getAxisOffset(), axis);
    }

    @Override
    protected IAnnotationPlacementStrategy initPlacementStrategy(CoordinateSystem newCoordinateSystem) {
        // The false flag means the adorner is not clipped to the annotation surface.
        return new CartesianAnnotationPlacementStrategy(this, false);
    }

    protected static class CartesianAnnotationPlacementStrategy extends CartesianTextAnnotationPlacementStrategyBase<AxisLabelAnnotation> {
        protected CartesianAnnotationPlacementStrategy(AxisLabelAnnotation annotation, boolean clipAdornerToAnnotationSurface) {
            super(annotation, clipAdornerToAnnotationSurface);
        }

        @Override
        public void placeAnnotation(AnnotationCoordinates coordinates, CanvasLayout.LayoutParams layoutParams) {
            super.placeAnnotation(coordinates, layoutParams);
            // Runs after the base placement, so the helper adjusts layout params that are already
            // filled for the axis side.
            AnnotationAxisHelpers.zeroAxisSide(annotation.getAxis(), layoutParams);
        }

        @Override
        protected void drawResizingGrips(Canvas canvas, AnnotationCoordinates annotationCoordinates) {
            AnnotationAxisHelpers.drawResizingGrip(annotation.getAxis(), annotation.getResizingGrip(), canvas, annotationCoordinates);
        }

        @Override
        protected int getResizingGripHitIndex(float hitPointX, float hitPointY, AnnotationCoordinates annotationCoordinates) {
            return AnnotationAxisHelpers.hitTestResizingGrip(annotation.getAxis(), annotation.getResizingGrip(), hitPointX, hitPointY, annotationCoordinates);
        }

        @Override
        protected IAnnotationAdornerAction createAdornerActionForResizingGripWithIndex(int resizingGripIndex, int resizingGripXOffset, int resizingGripYOffset) {
            // Whatever grip index is hit, the returned action moves the whole annotation, so grips
            // never resize it.
            return new AnnotationMoveAdornerAction(annotation);
        }

        @Override
        public boolean isInBounds(AnnotationCoordinates coordinates, IAnnotationSurface annotationsSurface) {
            return AnnotationAxisHelpers.isWithinSurface(annotation.getAxis(), coordinates, annotationsSurface);
        }

        @Override
        protected void internalMoveAnnotationTo(AnnotationCoordinates coordinates, float horizontalOffset, float verticalOffset, IAnnotationSurface annotationsSurface) {
            // Delegated so the helper can clamp the new position to the surface for this axis.
            AnnotationAxisHelpers.clampAnnotationToSurface(annotation, annotation.getAxis(), horizontalOffset, verticalOffset, annotationsSurface, coordinates);
        }
    }
}
