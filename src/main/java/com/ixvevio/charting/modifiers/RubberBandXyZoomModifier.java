/*
 * Lets the user drag out a rectangle on the modifier surface and, on release, zooms the axes to
 * the pixel span it covers. A touch down clips the start point to the surface, marks the drag as
 * started and adds a RubberBandView there. Each move rebuilds the shared rubberBandRect from the
 * fixed start point and the clipped current point, then lays the view out again. Touch up removes
 * the view and zooms only when the drag was longer than the minimum drag sensitivity: first the X
 * axes, then either the Y axes by the same rectangle or, in X-only mode, optionally a fit of the Y
 * axes to the data inside the new X windows. The fill and stroke Paint objects belong to this
 * class and are shared with the view, so a style change repaints them in place.
 */
package com.ixvevio.charting.modifiers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.utility.RectUtil;
import com.ixvevio.charting.visuals.IChartModifierSurface;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.axes.IAxisCore;
import com.ixvevio.charting.visuals.axes.IAxisInteractivityHelper;
import com.ixvevio.charting.visuals.layout.CanvasLayout;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IUpdateSuspender;
import com.ixvevio.core.framework.ObservableSmartProperty;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.utility.ListUtil;
import com.ixvevio.core.utility.IxveVioDebugLogger;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.RangeFactory;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.utility.PointUtil;

import java.util.HashMap;
import java.util.List;

//Zooms the chart by dragging a rectangular area on the surface.
public class RubberBandXyZoomModifier extends TouchModifierBase
{
    /**
     * All three points are in modifier-surface coordinates and clipped to the surface's layout
     * size; startPoint stays fixed for the whole drag and anchors every rectangle update.
     */
    private final PointF startPoint = new PointF();
    private final PointF endPoint = new PointF();
    private final PointF movePoint = new PointF();

    /**
     * Distance in surface coordinates between start and end points; the test on release is
     * strictly greater, so a drag of exactly this length does not zoom.
     */
    private double minDragSensitivity = 10d;

    /**
     * Current band rectangle, rebuilt on each touch event; attachRubberBandView reads it for
     * layout, the zoom step reads it after release, and the fill style listener reads its bounds.
     */
    private final Rect rubberBandRect = new Rect();
    /**
     * Scratch point reused by every touch handler to hold the event position after conversion to
     * surface coordinates.
     */
    private final PointF touchPoint = new PointF();

    /**
     * Created in attachTo and set to null in detach; the style listeners check for null before
     * invalidating, because a style may be set while the modifier is detached.
     */
    private RubberBandView rubberBandView;
    /**
     * True from an accepted touch down until touch up; while set, a second touch down is refused.
     */
    private boolean isDragging;
    private boolean animated = true;
    private boolean xAxisOnly = false;
    /**
     * Only consulted when xAxisOnly is true.
     */
    private boolean zoomExtentsY = false;
    /**
     * One LayoutParams instance, updated in place and passed again on every re-add of the view.
     */
    private final CanvasLayout.LayoutParams rubberBandLayoutParams = new CanvasLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    /**
     * On change, copies the new pen into the shared strokePaint, or makes it transparent on null,
     * so the view repaints with the same Paint object.
     */
    private final SmartProperty<PenStyle> rubberBandStrokeStyleProperty = new ObservableSmartProperty<PenStyle>(new ObservableSmartProperty.IPropertyChangeListener<PenStyle>()
    {
        @Override
        public void onPropertyChanged(PenStyle oldValue, PenStyle newValue)
        {
            if (newValue != null)
            {
                newValue.initPaint(strokePaint);
            }
            else
            {
                strokePaint.setColor(Color.TRANSPARENT);
            }

            if (rubberBandView != null)
            {
                rubberBandView.invalidate();
            }
        }
    });


    private final SmartProperty<BrushStyle> rubberBandFillStyleProperty = new ObservableSmartProperty<BrushStyle>(new ObservableSmartProperty.IPropertyChangeListener<BrushStyle>()
    {
        @Override
        public void onPropertyChanged(BrushStyle oldValue, BrushStyle brushStyle)
        {
            if (brushStyle != null)
            {
                // The brush is initialised with the band rectangle's bounds as they stand at the
                // moment the style changes.
                brushStyle.initPaint(fillPaint, rubberBandRect.left, rubberBandRect.top, rubberBandRect.width(), rubberBandRect.height());
            }
            else
            {
                fillPaint.setColor(Color.TRANSPARENT);
            }

            if (rubberBandView != null)
            {
                rubberBandView.invalidate();
            }
        }
    });

    /**
     * Handed to RubberBandView in attachTo; the style listeners mutate these same objects.
     */
    private final Paint fillPaint = new Paint();
    private final Paint strokePaint = new Paint();

    //gets or sets a value whether the rubber band zoom should animate
    public final boolean getIsAnimated()
    {
        return animated;
    }

    //gets or sets a value whether the rubber band zoom should animate
    public final void setIsAnimated(boolean value)
    {
        animated = value;
    }

    //gets or sets a value, indicating whether only the x axis should be zoomed, by default false
    public final boolean getIsXAxisOnly()
    {
        return xAxisOnly;
    }

    //gets or sets a value, indicating whether only the x axis should be zoomed, by default false
    public final void setIsXAxisOnly(boolean value)
    {
        xAxisOnly = value;
    }

    //Gets or sets the minimum Drag sensitivity before performing a zoom action to prevent accidental zooms
    public final double getMinDragSensitivity()
    {
        return minDragSensitivity;
    }

    //Gets or sets the minimum Drag sensitivity before performing a zoom action to prevent accidental zooms
    public final void setMinDragSensitivity(double value)
    {
        minDragSensitivity = value;
    }

    //gets or sets the stroke style of the rubberband
    public final PenStyle getRubberBandStrokeStyle()
    {
        return rubberBandStrokeStyleProperty.getValue();
    }

    //gets or sets the stroke style of the rubberband
    public final void setRubberBandStrokeStyle(PenStyle value)
    {
        // Public setters store strong values, while applyThemeProvider stores the theme's styles
        // as weak values.
        rubberBandStrokeStyleProperty.setStrongValue(value);
    }

    //gets or sets the fill style of the rubber band
    public final BrushStyle getRubberBandFillStyle()
    {
        return rubberBandFillStyleProperty.getValue();
    }

    //gets or sets the fill style of the rubber band
    public final void setRubberBandFillStyle(BrushStyle value)
    {
        rubberBandFillStyleProperty.setStrongValue(value);
    }

    //Gets or sets a value, indicating whether Y axes are zoomed to the data in the new X range when only the X axis is zoomed.
    public final boolean getZoomExtentsY()
    {
        return zoomExtentsY;
    }

    //Gets or sets a value, indicating whether Y axes are zoomed to the data in the new X range when only the X axis is zoomed.
    public final void setZoomExtentsY(boolean zoomExtentsY)
    {
        this.zoomExtentsY = zoomExtentsY;
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider)
    {
        super.applyThemeProvider(themeProvider);
        // Theme styles go in as weak values on the same properties the public setters write as
        // strong values.
        rubberBandFillStyleProperty.setWeakValue(themeProvider.getRubberBandFillStyle());
        rubberBandStrokeStyleProperty.setWeakValue(themeProvider.getRubberBandStrokeStyle());
    }

    @Override
    public void attachTo(IServiceContainer services)
    {
        super.attachTo(services);

        // The view is created here but only added to the surface when a drag starts.
        final RubberBandView rubberBandView = this.rubberBandView = new RubberBandView(getContext());

        rubberBandView.setFillPaint(fillPaint);
        rubberBandView.setStrokePaint(strokePaint);
    }

    @Override
    public void detach()
    {
        IChartModifierSurface modifierSurface = getModifierSurface();

        if (modifierSurface != null)
        {
            // Removes the band if the modifier is detached in the middle of a drag.
            modifierSurface.safeRemove(rubberBandView);
        }

        rubberBandView = null;

        super.detach();
    }

    /**
     * Positions the view over rubberBandRect and adds it through safeAdd; called on touch down and
     * on every move. In X-only mode the band spans the whole surface across the X direction: with
     * a horizontal X axis and a rect of left 40 and width 100, the view sits at left 40, top 0,
     * width 100 with MATCH_PARENT height.
     */
    private void attachRubberBandView(IChartModifierSurface modifierSurface)
    {
        if (getIsXAxisOnly())
        {
            if (getXAxis().isHorizontalAxis())
            {
                rubberBandLayoutParams.setLeft(rubberBandRect.left);
                rubberBandLayoutParams.setTop(0);
                rubberBandLayoutParams.setWidth(rubberBandRect.width());
                rubberBandLayoutParams.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            }
            else
            {
                rubberBandLayoutParams.setLeft(0);
                rubberBandLayoutParams.setTop(rubberBandRect.top);
                rubberBandLayoutParams.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                rubberBandLayoutParams.setHeight(rubberBandRect.height());
            }
        }
        else
        {
            rubberBandLayoutParams.setLeft(rubberBandRect.left);
            rubberBandLayoutParams.setTop(rubberBandRect.top);
            rubberBandLayoutParams.setWidth(rubberBandRect.width());
            rubberBandLayoutParams.setHeight(rubberBandRect.height());
        }

        modifierSurface.safeAdd(rubberBandView, rubberBandLayoutParams);
    }

    @Override
    protected boolean onTouchDown(ModifierTouchEventArgs args)
    {
        // A second touch down during a drag is not handled, so the first drag's start point is
        // kept.
        if (isDragging)
        {
            return false;
        }

        final IChartModifierSurface modifierSurface = getModifierSurface();

        if (null == modifierSurface)
        {
            return false;
        }

        touchPoint.set(args.e.getX(), args.e.getY());
        // The return value is ignored; touchPoint itself is converted to coordinates relative to
        // the modifier surface.
        getPointRelativeTo(touchPoint, modifierSurface);

        // A touch outside the source bounds does not start a drag, and nothing has been changed
        // yet at this point.
        if (!args.isInSourceBounds)
        {
            return false;
        }

        startPoint.set(touchPoint);

        // Clipping keeps the band and the zoom span inside the surface.
        PointUtil.clipToBounds(startPoint, modifierSurface.getLayoutWidth(), modifierSurface.getLayoutHeight());

        isDragging = true;

        // The band starts as a zero-size rectangle at the start point.
        RectUtil.updateRect(rubberBandRect, startPoint.x, startPoint.y, startPoint.x, startPoint.y);

        attachRubberBandView(modifierSurface);

        return true;
    }

    @Override
    protected boolean onTouchMove(ModifierTouchEventArgs args)
    {
        if (!isDragging)
        {
            return false;
        }

        final IChartModifierSurface modifierSurface = getModifierSurface();

        if (null == modifierSurface)
        {
            return false;
        }

        touchPoint.set(args.e.getX(), args.e.getY());
        getPointRelativeTo(touchPoint, modifierSurface);

        movePoint.set(touchPoint);

        PointUtil.clipToBounds(movePoint, modifierSurface.getLayoutWidth(), modifierSurface.getLayoutHeight());

        // The rectangle is rebuilt from the fixed start point on each move rather than grown step
        // by step.
        RectUtil.updateRect(rubberBandRect, startPoint.x, startPoint.y, movePoint.x, movePoint.y);

        attachRubberBandView(modifierSurface);

        return true;
    }

    @Override
    protected boolean onTouchUp(ModifierTouchEventArgs args)
    {
        if (!isDragging)
        {
            return false;
        }

        final IChartModifierSurface modifierSurface = getModifierSurface();

        if (null == modifierSurface)
        {
            return false;
        }

        touchPoint.set(args.e.getX(), args.e.getY());
        getPointRelativeTo(touchPoint, modifierSurface);

        endPoint.set(touchPoint);

        PointUtil.clipToBounds(endPoint, modifierSurface.getLayoutWidth(), modifierSurface.getLayoutHeight());

        RectUtil.updateRect(rubberBandRect, startPoint.x, startPoint.y, endPoint.x, endPoint.y);

        // The band view is removed before any zoom, whether or not the drag turns out long enough.
        modifierSurface.safeRemove(rubberBandView);

        // The drag ends here, so a following touch down can start a new one even if no zoom is
        // performed.
        isDragging = false;

        double dragSensitivity = PointUtil.distance(startPoint.x, startPoint.y, endPoint.x, endPoint.y);

        if (dragSensitivity > getMinDragSensitivity())
        {
            final Rect zoomRect = this.rubberBandRect;

            IxveVioDebugLogger.instance().writeLine(TAG, "Perform Zoom on rect %s", zoomRect);

            List<IAxis> xAxes = getXAxes();
            List<IAxis> yAxes = getYAxes();

            // nothing to zoom without both X and Y axes
            if (ListUtil.isNullOrEmpty(xAxes) || ListUtil.isNullOrEmpty(yAxes))
            {
                // The gesture still counts as handled even though no axis changes.
                return true;
            }

            // Axis changes are batched under suspended updates; try-with-resources ends the
            // suspension on exit, including when an exception is thrown.
            try (IUpdateSuspender ignored = getParentSurface().suspendUpdates())
            {
                // Maps each zoomed X axis id to a coordinate calculator built from its new range;
                // Y axes read it through getWindowedYRange in the X-only case.
                final HashMap windowedAxisRanges = new HashMap<>();
                // step 1: zoom X axis
                for (final IAxis xAxis : xAxes)
                {
                    // Only X axes with the same orientation as the primary X axis are zoomed,
                    // since the rectangle's span is taken along that orientation.
                    if (xAxis.isHorizontalAxis() != getXAxis().isHorizontalAxis())
                    {
                        // skip axes whose orientation differs from the primary X axis
                        continue;
                    }

                    final IRange newXVisibleRange = zoomAxis(xAxis, zoomRect);

                    // Axes without an interactivity helper return null, and zero ranges are
                    // dropped, so neither appears in the map.
                    if (newXVisibleRange != null && !newXVisibleRange.getIsZero())
                    {
                        windowedAxisRanges.put(xAxis.getAxisId(), xAxis.createCoordinateCalculatorFrom(newXVisibleRange));
                    }
                }

                if (getIsXAxisOnly())
                {
                    if (getZoomExtentsY())
                    {
                        for (final IAxis yAxis : yAxes)
                        {
                            final IRange newVisibleRange = yAxis.getWindowedYRange(windowedAxisRanges);
                            // Duration is 500 when animated and 0 otherwise, the same as in
                            // zoomAxis.
                            yAxis.animateVisibleRangeTo(newVisibleRange, getIsAnimated() ? 500 : 0);
                        }
                    }
                }
                else
                {
                    // step2: zoom Y axis
                    for (final IAxis axis : yAxes)
                    {
                        // The returned range is not needed for Y axes.
                        zoomAxis(axis, zoomRect);
                    }
                }
            }
            catch (Exception e)
            {
                // Exceptions are logged and the gesture is still reported as handled.
                IxveVioDebugLogger.instance().handleException(e);
            }

            return true;
        }

        // The drag was too short, so the touch up is reported as not handled.
        return false;
    }

    /**
     * Takes a copy of the axis's visible range from RangeFactory.clone, lets the axis's
     * interactivity helper zoom it to the rectangle's pixel span, then animates the axis to it.
     * Horizontal axes use left and right; vertical axes use bottom as the minimum and top as the
     * maximum. One is taken off the maximum, so a rect from 40 to 140 zooms to 40..139. Returns
     * null and leaves the axis alone when it has no helper.
     */
    private IRange zoomAxis(IAxis axis, Rect zoomRect)
    {
        IRange newVisibleRange = null;

        float minX = axis.isHorizontalAxis() ? zoomRect.left : zoomRect.bottom;
        float maxX = axis.isHorizontalAxis() ? zoomRect.right : zoomRect.top;

        final IAxisInteractivityHelper currentInteractivityHelper = axis.getCurrentInteractivityHelper();

        if (currentInteractivityHelper != null)
        {
            newVisibleRange = RangeFactory.clone(((IAxisCore) axis).getVisibleRange());

            currentInteractivityHelper.zoom(newVisibleRange, minX, maxX - 1);

            ((IAxisCore) axis).animateVisibleRangeTo(newVisibleRange, this.getIsAnimated() ? 500 : 0);
        }

        return newVisibleRange;
    }

    /**
     * Paints the band over its own laid-out bounds, which come from the LayoutParams set in
     * attachRubberBandView; the Paint objects are owned by the modifier.
     */
    private final static class RubberBandView extends View
    {
        private Paint fillPaint;
        private Paint strokePaint;

        public RubberBandView(Context context)
        {
            super(context);
        }

        public void setFillPaint(Paint fillPaint)
        {
            this.fillPaint = fillPaint;
            this.invalidate();
        }

        public void setStrokePaint(Paint strokePaint)
        {
            this.strokePaint = strokePaint;
            this.invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas)
        {
            super.onDraw(canvas);

            // The canvas size is the view's laid-out size, so the fill covers the whole band.
            final int h = canvas.getHeight();
            final int w = canvas.getWidth();

            if (fillPaint != null)
            {
                canvas.drawRect(0, 0, w, h, fillPaint);
            }

            if (strokePaint != null)
            {
                // The stroke rectangle starts at 1 rather than 0.
                canvas.drawRect(1, 1, w, h, strokePaint);
            }
        }
    }
}
