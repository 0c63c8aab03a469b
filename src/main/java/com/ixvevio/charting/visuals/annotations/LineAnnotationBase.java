package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.ixvevio.charting.strategyManager.CoordinateSystem;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.layout.CanvasLayout;
import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.framework.ObservableSmartProperty;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.ViewUtil;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.utility.PointUtil;

/**
 * Base for annotations drawn as a segment from pt1 to pt2. The view fills its whole layout, draws
 * in its own coordinates and ignores any background.
 */
public abstract class LineAnnotationBase extends AnnotationBase
{
    /**
     * Reused on every draw to avoid allocation. They hold copies, so internalDraw may change them
     * without moving annotationCoordinates.
     */
    private final PointF startPoint = new PointF();
    private final PointF endPoint = new PointF();

    /**
     * Initializes a new instance of the LineAnnotationBase class.
     *
     * @param context The Context the view is running in, through which it can access the current theme, resources, etc.
     */
    protected LineAnnotationBase(final Context context)
    {
        super(context);

        registerServices();
    }

    /**
     * Initializes a new instance of the LineAnnotationBase class.
     *
     * @param context The Context the view is running in, through which it can access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    protected LineAnnotationBase(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);

        registerServices();
    }

    /**
     * Initializes a new instance of the LineAnnotationBase class.
     *
     * @param context  The Context the view is running in, through which it can access the current theme, resources, etc.
     * @param attrs    The attributes of the XML tag that is inflating the view.
     * @param defStyle An attribute in the current theme that contains a reference to a style resource that supplies default values for the view. Can be 0 to not look for defaults.
     */
    protected LineAnnotationBase(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);

        registerServices();
    }

    protected LineAnnotationBase(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);

        registerServices();
    }

    private void registerServices()
    {
        // Without this flag, onDraw may be skipped and the line would never be painted.
        setWillNotDraw(false);
    }

    /**
     * All three background setters do nothing, so a background set from XML or code never appears
     * behind the line.
     */
    @Override
    public void setBackgroundColor(final int color)
    {
        // line annotations ignore any background
    }

    @Override
    public void setBackgroundResource(int resid)
    {
        // line annotations ignore any background
    }

    @Override
    public void setBackground(Drawable background)
    {
        // line annotations ignore any background
    }

    protected final SmartProperty<PenStyle> strokeProperty = new ObservableSmartProperty<PenStyle>(new ObservableSmartProperty.IPropertyChangeListener<PenStyle>()
    {
        @Override
        public void onPropertyChanged(final PenStyle oldValue, final PenStyle newValue)
        {
            onStrokeChanged(Guard.as(newValue, PenStyle.class));

            // postInvalidate may be called from any thread; it redraws with the new stroke.
            postInvalidate();
        }
    }, null);

    /**
     * Gets the style to draw the line with.
     */
    public final PenStyle getStroke()
    {
        return strokeProperty.getValue();
    }

    /**
     * Sets the style to draw the line with.
     */
    public final void setStroke(final PenStyle value)
    {
        // Set strongly, while applyThemeProvider sets the theme default weakly.
        strokeProperty.setStrongValue(value);
    }

    protected abstract void onStrokeChanged(final PenStyle newStroke);

    @Override
    protected void onDraw(final Canvas canvas)
    {
        super.onDraw(canvas);

        // Copied so that subclasses which clip or adjust the points (as LineArrowAnnotation does)
        // leave annotationCoordinates untouched.
        startPoint.set(annotationCoordinates.pt1);
        endPoint.set(annotationCoordinates.pt2);

        internalDraw(canvas, startPoint, endPoint);
    }

    protected abstract void internalDraw(final Canvas canvas, final PointF start, final PointF end);

    @Override
    protected boolean isPointWithinBounds(final float x, final float y, final IHitTestable relativeTo)
    {
        final PointF point = new PointF(x, y);
        // Moves the point into this view's coordinates before measuring its distance from the
        // segment.
        ViewUtil.translatePoint(relativeTo.getView(), point, this);

        return isPointWithinBounds(point.x, point.y);
    }

    @Override
    protected boolean isPointWithinBounds(final float x, final float y)
    {
        final float distanceFromLineSegment = PointUtil.distanceFromLineSegment(
                x, y,
                annotationCoordinates.pt1.x, annotationCoordinates.pt1.y,
                annotationCoordinates.pt2.x, annotationCoordinates.pt2.y);

        // Hit tolerance is 14 pixels from the segment, and the test is strict: a point 10 px away
        // hits, one exactly 14 px away misses.
        return distanceFromLineSegment < 14f;
    }

    @Override
    public void applyThemeProvider(final IThemeProvider themeProvider)
    {
        super.applyThemeProvider(themeProvider);
        strokeProperty.setWeakValue(themeProvider.getDefaultLineAnnotationStyle());
    }

    @Override
    protected void setXYPropertiesFromIndex(final Comparable x, final Comparable y, final int index)
    {
        // Indices 0 and 3 match the grip indices returned by getResizingGripHitIndex. Any other
        // index is ignored.
        if (index == 0)
        {
            setX1(x);
            setY1(y);
        }
        else if (index == 3)
        {
            setX2(x);
            setY2(y);
        }
    }

    @Override
    protected IAnnotationPlacementStrategy initPlacementStrategy(final CoordinateSystem newCoordinateSystem)
    {
        // The coordinate system argument is not used; a Cartesian strategy is always returned.
        return new CartesianAnnotationPlacementStrategy<LineAnnotationBase>(this, true);
    }

    protected static class CartesianAnnotationPlacementStrategy<T extends LineAnnotationBase>
            extends CartesianAnnotationPlacementStrategyBase<T>
    {
        protected CartesianAnnotationPlacementStrategy(final T annotation, final boolean mustClipAdornerActionsReportedByChild)
        {
            super(annotation, mustClipAdornerActionsReportedByChild);
        }

        @Override
        public void placeAnnotation(final AnnotationCoordinates coordinates, final CanvasLayout.LayoutParams targetLp)
        {
            // The annotation always fills its parent, so the line can be drawn anywhere on the
            // surface.
            targetLp.setLeft(0);
            targetLp.setTop(0);
            targetLp.setWidth(LayoutParams.MATCH_PARENT);
            targetLp.setHeight(LayoutParams.MATCH_PARENT);
        }

        @Override
        protected void updateSelectionOverlay(final Path selectionOverlayPath, final AnnotationCoordinates coordinates)
        {
            final PointF pt1 = coordinates.pt1;
            final PointF pt2 = coordinates.pt2;

            final Rect annotationsSurfaceBounds = coordinates.annotationsSurfaceBounds;
            // pt1 and pt2 are relative to the annotation surface, so the surface's left/top offset
            // is added before drawing the selection path.
            final int hOffset = annotationsSurfaceBounds.left;
            final int vOffset = annotationsSurfaceBounds.top;
            final float pt1x = pt1.x + hOffset;
            final float pt1y = pt1.y + vOffset;
            final float pt2x = pt2.x + hOffset;
            final float pt2y = pt2.y + vOffset;
            selectionOverlayPath.moveTo(pt1x, pt1y);
            selectionOverlayPath.lineTo(pt2x, pt2y);
        }

        @Override
        protected void drawResizingGrips(final Canvas c, final AnnotationCoordinates coordinates)
        {
            final Rect annotationsSurfaceBounds = coordinates.annotationsSurfaceBounds;
            final int hOffset = annotationsSurfaceBounds.left;
            final int vOffset = annotationsSurfaceBounds.top;
            final float startX = coordinates.pt1.x + hOffset;
            final float endX = coordinates.pt2.x + hOffset;
            final float startY = coordinates.pt1.y + vOffset;
            final float endY = coordinates.pt2.y + vOffset;

            final IResizingGrip resizingGrip = annotation.getResizingGrip();
            resizingGrip.onDraw(c, startX, startY);
            resizingGrip.onDraw(c, endX, endY);
        }

        @Override
        protected int getResizingGripHitIndex(final float x, final float y, final AnnotationCoordinates coordinates)
        {
            // No surface offset is applied here, so x and y must be in the same coordinates as pt1
            // and pt2.
            final float startXy = coordinates.pt1.x;
            final float endX = coordinates.pt2.x;
            final float startY = coordinates.pt1.y;
            final float endY = coordinates.pt2.y;

            final IResizingGrip resizingGrip = annotation.getResizingGrip();

            // The start grip is tested first, so when both ends overlap index 0 wins. Returns -1
            // when neither grip is hit.
            if (resizingGrip.isHit(x, y, startXy, startY))
            {
                return 0;
            }

            if (resizingGrip.isHit(x, y, endX, endY))
            {
                return 3;
            }

            return -1;
        }
    }
}
