/*
 * Marker attached to an axis that shows a formatted axis value in an inflated TextView and draws a
 * pointed tip on its padded side. On each update it resolves its axis from the surface setting,
 * refreshes an AxisInfo for its X1 or Y1 value, asks the formatted-value provider for text, and
 * sets padding and rotation from the axis alignment. The text reaches the TextView through
 * FormattedValueChangeListener and SetTextRunnable. draw clips to a path built from the padding to
 * form the tip, and placement, dragging and grips reuse AnnotationAxisHelpers.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.ixvevio.charting.Direction2D;
import com.ixvevio.charting.R;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.strategyManager.CoordinateSystem;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.axes.AxisInfo;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.layout.CanvasLayout;
import com.ixvevio.charting.visuals.layout.RotateLinearLayout;
import com.ixvevio.core.framework.IPropertyChangeListener;
import com.ixvevio.core.framework.NotifiableSmartPropertyInteger;
import com.ixvevio.core.framework.ObservableSmartProperty;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyInteger;
import com.ixvevio.core.utility.Dispatcher;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.drawing.common.FontStyle;

public class AxisMarkerAnnotation extends AnchorPointAnnotation {
    /**
     * Starts with a DefaultFormattedValueProvider. Setting a non-null provider recomputes the text
     * at once from the current axisInfo instead of waiting for the next update; setting null
     * leaves the last text in place.
     */
    protected final SmartProperty<IFormattedValueProvider> formattedValueProviderProperty = new ObservableSmartProperty<>(new ObservableSmartProperty.IPropertyChangeListener<IFormattedValueProvider>() {
        @Override
        public void onPropertyChanged(IFormattedValueProvider oldValue, IFormattedValueProvider newValue) {
            if (newValue != null) {
                updateFormattedValue(AxisMarkerAnnotation.this, newValue);
            }
        }
    }, new DefaultFormattedValueProvider());

    /**
     * Every change goes to FormattedValueChangeListener, which pushes the new text into textView
     * via Dispatcher.runOnUiThread.
     */
    protected final SmartProperty<CharSequence> formattedValueProperty = new ObservableSmartProperty<>(new FormattedValueChangeListener(this));

    protected final SmartProperty<FontStyle> fontStyleProperty = new ObservableSmartProperty<FontStyle>(new ObservableSmartProperty.IPropertyChangeListener<FontStyle>() {
        @Override
        public void onPropertyChanged(FontStyle oldValue, FontStyle newValue) {
            // Applied to the TextView only when Guard.as yields a FontStyle; a null value changes
            // nothing.
            final FontStyle fontStyle = Guard.as(newValue, FontStyle.class);
            if (fontStyle != null) {
                fontStyle.initTextView(textView);
            }
        }
    });

    /**
     * Tip width, default 8. update turns it into padding and draw reads it, so a change triggers
     * invalidateRunnable through Dispatcher.runOnUiThread.
     */
    protected final SmartPropertyInteger markerPointWidthProperty = new NotifiableSmartPropertyInteger(new IPropertyChangeListener() {
        @Override
        public void onPropertyChanged() {
            Dispatcher.runOnUiThread(invalidateRunnable);
        }
    }, 8);

    /**
     * Reused across draws and rewound after each clipped draw, so points from one frame never
     * carry into the next.
     */
    private final Path markerPath = new Path();

    /**
     * Package-private so SetTextRunnable can write the formatted text into it.
     */
    TextView textView;

    private RotateLinearLayout rotateLayout;

    /**
     * Set by update and passed to the formatted-value provider; it is null before the first update
     * and whenever the marker's value is null.
     */
    private AxisInfo axisInfo;
    private boolean shouldRotate;

    public AxisMarkerAnnotation(Context context) {
        super(context);
        inflateLayout(context);
    }

    public AxisMarkerAnnotation(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public AxisMarkerAnnotation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateLayout(context);
    }

    public AxisMarkerAnnotation(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated children belong to this view and the findViewById
        // calls below can reach them.
        inflater.inflate(R.layout.axis_marker_annotation_layout, this, true);

        textView = findViewById(R.id.text);
        rotateLayout = findViewById(R.id.rotateLayout);


        annotationSurfaceProperty.setWeakValue(AnnotationSurfaceEnum.YAxis);
        horizontalAnchorPointProperty.setWeakValue(HorizontalAnchorPoint.Center);
        verticalAnchorPointProperty.setWeakValue(VerticalAnchorPoint.Center);
    }

    static void updateFormattedValue(AxisMarkerAnnotation axisMarkerAnnotation, IFormattedValueProvider newValue) {

        // Reads the annotation's current axisInfo, which is still null before the first update.
        axisMarkerAnnotation.formattedValueProperty.setWeakValue(newValue.formatValue(axisMarkerAnnotation.axisInfo));
    }

    public final CharSequence getFormattedValue() {
        return formattedValueProperty.getValue();
    }

    public final void setFormattedValue(CharSequence value) {
        formattedValueProperty.setStrongValue(value);
    }

    public final IFormattedValueProvider getFormattedValueProvider() {
        return formattedValueProviderProperty.getValue();
    }

    public final void setFormattedValueProvider(IFormattedValueProvider value) {
        formattedValueProviderProperty.setStrongValue(value);
    }

    public final FontStyle getFontStyle() {
        return fontStyleProperty.getValue();
    }

    public final void setFontStyle(FontStyle value) {
        fontStyleProperty.setStrongValue(value);
    }


    public final int getMarkerPointWidth() {
        return markerPointWidthProperty.getValue();
    }

    public final void setMarkerPointWidth(int value) {
        markerPointWidthProperty.setStrongValue(value);
    }

    public final IAxis getAxis(){
        return getAnnotationSurface() == AnnotationSurfaceEnum.YAxis ? getYAxis() : getXAxis();
    }

    public final AxisInfo getAxisInfo() {
        return axisInfo;
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        super.applyThemeProvider(themeProvider);

        final Drawable background = getBackground();
        if(background == null) {
            // Only fills in a background when none is set, so a background supplied by layout or
            // code survives theme changes.
            setBackgroundColor(themeProvider.getRubberBandStrokeStyle().getColor());
        }
    }

    @Override
    protected void tryUpdate(ICoordinateCalculator xCalc, ICoordinateCalculator yCalc) {
        // Only the calculator for the marker's own axis direction must exist; for an X-axis
        // marker, a missing Y calculator does not block the update.
        if(getAxis().isXAxis() ? xCalc != null : yCalc != null){
            update(xCalc, yCalc);
        }
    }

    @Override
    protected void update(ICoordinateCalculator xCalc, ICoordinateCalculator yCalc) {
        // The base update runs first. Everything after it depends on the axis, so a null axis
        // leaves the text, padding and rotation as they were.
        super.update(xCalc, yCalc);

        final IAxis axis = getAxis();
        if(axis == null){
            return;
        }

        // X-axis markers track X1 and Y-axis markers track Y1.
        final Comparable x1 = axis.isXAxis() ? getX1() : getY1();
        if(x1 == null){
            axisInfo = null;
        }else{
            // Reuses the AxisInfo while the axis is unchanged, which avoids a new hitTest;
            // switching to another axis needs a fresh hitTest because the cached info belongs to
            // the old axis.
            if(axisInfo != null && axisInfo.getAxis() == axis){
                axisInfo.update(x1);
            }else{
                axisInfo = axis.hitTest(x1);
            }
        }

        final IFormattedValueProvider formattedValueProvider = getFormattedValueProvider();
        // A null provider leaves the current text untouched.
        if(formattedValueProvider != null) {
            formattedValueProperty.setWeakValue(formattedValueProvider.formatValue(axisInfo));
        }

        final int markerPointWidth = getMarkerPointWidth();
        // The alignment ordinal picks the one side that gets markerPointWidth as padding, which
        // draw turns into the tip, and whether the layout rotates. Ordinal 4 decides by axis type,
        // and any ordinal outside 0 to 4 throws.
        switch (axis.getAxisAlignment().ordinal()) {
            case 0:
                shouldRotate = false;
                setPadding(markerPointWidth, 0, 0, 0);
                break;
            case 1:
                shouldRotate = false;
                setPadding(0, 0, markerPointWidth, 0);
                break;
            case 2:
                shouldRotate = true;
                setPadding(0, 0, 0, markerPointWidth);
                break;
            case 3:
                shouldRotate = true;
                setPadding(0, markerPointWidth, 0, 0);
                break;
            case 4:
                if(axis.isXAxis()){
                    shouldRotate = true;
                    setPadding(0, markerPointWidth, 0, 0);
                }else{
                    shouldRotate = false;
                    setPadding(markerPointWidth, 0, 0, 0);
                }
                break;
            default:
                throw new IllegalArgumentException();
        }

        // Applied after the switch so the rotate layout matches the padding chosen for this
        // alignment.
        rotateLayout.setShouldRotate(shouldRotate);
    }


    @Override
    public void draw(Canvas canvas) {

        final boolean shouldClip;
        final Path markerPath = this.markerPath;
        // A zero or negative tip width skips the path and draws unclipped.
        if(getMarkerPointWidth() <= 0) {
            shouldClip = false;
        }else{
            shouldClip = true;
            final int paddingLeft = getPaddingLeft();
            final int paddingTop = getPaddingTop();
            final int paddingRight = getPaddingRight();
            final int paddingBottom = getPaddingBottom();

            final int width = getWidth();
            final int height = getHeight();

            final int rightCoord = width - paddingRight;
            final int bottomCoord = height - paddingBottom;

            // Walks the padded rectangle and, on each side with non-zero padding, detours out to
            // that edge's midpoint. For example, width 100, height 40 and left padding 8 give
            // (8,0), (100,0), (100,40), (8,40), then the tip at (0,20) before closing.
            markerPath.moveTo(paddingLeft, paddingTop);
            if(paddingTop != 0) {
                markerPath.lineTo(width / 2, 0);
            }

            markerPath.lineTo(rightCoord, paddingTop);
            if(paddingRight != 0) {
                markerPath.lineTo(width, height / 2);
            }

            markerPath.lineTo(rightCoord, bottomCoord);
            if(paddingBottom != 0) {
                markerPath.lineTo(width / 2, height);
            }

            markerPath.lineTo(paddingLeft, bottomCoord);
            if(paddingLeft != 0) {
                markerPath.lineTo(0, height / 2);
            }

            markerPath.close();
        }

        if(shouldClip) {
            // save and restore stop the clip from affecting later drawing on the same canvas;
            // rewinding afterwards empties the path for the next draw.
            canvas.save();
            canvas.clipPath(markerPath);
            super.draw(canvas);
            canvas.restore();
            markerPath.rewind();
        }else {
            super.draw(canvas);
        }
    }

    @Override
    protected float toCoordinate(Comparable dataValue, int canvasMeasurement, ICoordinateCalculator coordCalc, Direction2D direction) {
        // Subtracts the calculator's offset, while fromCoordinate adds the axis offset back, so
        // the two conversions shift in opposite directions; a base result of 120 with an offset of
        // 20 gives 100.
        return super.toCoordinate(dataValue, canvasMeasurement, coordCalc, direction) - coordCalc.getCoordinatesOffset();
    }

    @Override
    protected Comparable fromCoordinate(float coord, IAxis axis) {
        return super.fromCoordinate(coord + axis.getAxisOffset(), axis);
    }

    @Override
    protected IAnnotationPlacementStrategy initPlacementStrategy(CoordinateSystem newCoordinateSystem) {
        // The false flag leaves the adorner unclipped by the annotation surface.
        return new CartesianAnnotationPlacementStrategy<>(this, false);
    }

    /**
     * Generic over the annotation type, so subclasses of AxisMarkerAnnotation can reuse this
     * strategy with their own type.
     */
    protected static class CartesianAnnotationPlacementStrategy<T extends AxisMarkerAnnotation> extends CartesianAnchorPointAnnotationPlacementStrategyBase<T> {
        protected CartesianAnnotationPlacementStrategy(T annotation, boolean clipAdornerToAnnotationSurface) {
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
        public boolean isInBounds(AnnotationCoordinates coordinates, IAnnotationSurface annotationSurface) {
            return AnnotationAxisHelpers.isWithinSurface(annotation.getAxis(), coordinates, annotationSurface);
        }

        @Override
        protected void internalMoveAnnotationTo(AnnotationCoordinates coordinates, float horizontalOffset, float verticalOffset, IAnnotationSurface annotationSurface) {
            AnnotationAxisHelpers.clampAnnotationToSurface(annotation, annotation.getAxis(), horizontalOffset, verticalOffset, annotationSurface, coordinates);
        }

        @Override
        protected void drawResizingGrips(Canvas canvas, AnnotationCoordinates annotationCoordinates) {
            AnnotationAxisHelpers.drawResizingGrip(annotation.getAxis(), annotation.getResizingGrip(), canvas, annotationCoordinates);
        }

        @Override
        protected IAnnotationAdornerAction createAdornerActionForResizingGripWithIndex(int resizingGripIndex, int resizingGripXOffset, int resizingGripYOffset) {
            // Every grip index maps to a move, so dragging a grip never resizes the marker.
            return new AnnotationMoveAdornerAction(annotation);
        }

        @Override
        protected int getResizingGripHitIndex(float hitPointX, float hitPointY, AnnotationCoordinates annotationCoordinates) {
            return AnnotationAxisHelpers.hitTestResizingGrip(annotation.getAxis(), annotation.getResizingGrip(), hitPointX, hitPointY, annotationCoordinates);
        }
    }
}
