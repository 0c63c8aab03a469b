/*
 * Adds to the pie tooltip modifier a drawable behavior, a cross by default, and moves the touch
 * point away from the finger. Master touch events run the base tooltip handling first and then the
 * drawable behavior, while slave events reach only the tooltip behavior. updateCurrentPoint uses
 * the midpoint of two pointers, or shifts a single pointer with ShiftTooltipHelper using offset,
 * customPointOffset and markerPlacement, before translating to the modifier surface. The theme
 * fills the point marker paint from the cross-pointer line style and is also passed on to the
 * drawable behavior.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.Paint;
import android.graphics.PointF;

import com.ixvevio.charting.R;
import com.ixvevio.charting.modifiers.behaviors.DrawableBehavior;
import com.ixvevio.charting.modifiers.behaviors.ModifierBehavior;
import com.ixvevio.charting.modifiers.behaviors.PieChartCrossDrawableBehavior;
import com.ixvevio.charting.modifiers.behaviors.PieChartTooltipBehavior;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.utility.IDisplayMetricsTransformer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;

public class PieChartTooltipModifier extends PieChartTooltipModifierBase
{
    /**
     * Default shift of 50 handed to ShiftTooltipHelper.shiftPoint together with the display
     * metrics transformer; the setter names it offsetPx.
     */
    private float offset = 50.0f;
    /**
     * Passed to shiftPoint as it is, null included.
     */
    private PointF customPointOffset = null;
    private Placement markerPlacement = Placement.Top;
    private TooltipPosition tooltipPosition = TooltipPosition.TopRight;
    /**
     * Owned by the modifier; applyThemeProvider fills it, and the getter returns this same
     * instance.
     */
    private final Paint tooltipPointMarkerPaint = new Paint();

    private final DrawableBehavior<?> drawableBehavior;

    public PieChartTooltipModifier()
    {
        // The default chain builds a cross drawable behavior, the default tooltip container layout
        // and a PieChartTooltipBehavior.
        this(new PieChartCrossDrawableBehavior(PieChartTooltipModifier.class));
    }

    public PieChartTooltipModifier(DrawableBehavior<?> drawableBehavior)
    {
        this(drawableBehavior, R.layout.ixvevio_default_tooltip_modifier_tooltip_container);
    }

    public PieChartTooltipModifier(DrawableBehavior<?> drawableBehavior, int tooltipContainerLayoutId)
    {
        this(new PieChartTooltipBehavior(PieChartTooltipModifier.class, tooltipContainerLayoutId), drawableBehavior);
    }

    protected PieChartTooltipModifier(PieChartTooltipBehavior<?> tooltipBehavior, DrawableBehavior<?> drawableBehavior)
    {
        super(tooltipBehavior);
        this.drawableBehavior = drawableBehavior;
    }

    public float getOffset()
    {
        return offset;
    }

    public void setOffset(float offsetPx)
    {
        this.offset = offsetPx;
    }

    public PointF getCustomPointOffset()
    {
        return customPointOffset;
    }

    public void setCustomPointOffset(PointF customPointOffset)
    {
        this.customPointOffset = customPointOffset;
    }

    public Placement getMarkerPlacement()
    {
        return markerPlacement;
    }

    public void setMarkerPlacement(Placement markerPlacement)
    {
        this.markerPlacement = markerPlacement;
    }

    public TooltipPosition getTooltipPosition()
    {
        return tooltipPosition;
    }

    public void setTooltipPosition(TooltipPosition tooltipPosition)
    {
        // Every constructor here passes a PieChartTooltipBehavior to the base, so the cast below
        // holds for instances of this class.
        this.tooltipPosition = tooltipPosition;
        ((PieChartTooltipBehavior<?>) tooltipBehavior).setTooltipPosition(tooltipPosition);
    }

    public final Paint getTooltipPointMarkerPaint()
    {
        return tooltipPointMarkerPaint;
    }

    @Override
    public void attachTo(IServiceContainer services)
    {
        super.attachTo(services);
        // The drawable behavior is attached after the tooltip behavior and is always enabled,
        // whatever showTooltip holds.
        ModifierBehavior.attachTo(this.drawableBehavior, this, true);
    }

    @Override
    public void detach()
    {
        // The drawable behavior is detached before super.detach clears the parent surface.
        this.drawableBehavior.detach();
        super.detach();
    }

    @Override
    protected void clearAll()
    {
        // A rejected touch clears both the tooltip behavior and the drawable behavior.
        super.clearAll();
        this.drawableBehavior.clear();
    }

    @Override
    protected void handleMasterTouchDownEvent(PointF point)
    {
        super.handleMasterTouchDownEvent(point);
        // Each master handler lets the tooltip behavior update through super first, then passes
        // the same point to the drawable behavior.
        this.drawableBehavior.onBeginUpdate(point, true);
    }

    @Override
    protected void handleMasterTouchUpEvent(PointF point)
    {
        super.handleMasterTouchUpEvent(point);
        this.drawableBehavior.onEndUpdate(point, true);
    }

    @Override
    protected void handleMasterTouchMoveEvent(PointF point)
    {
        super.handleMasterTouchMoveEvent(point);
        this.drawableBehavior.onUpdate(point, true);
    }

    @Override
    protected void updateCurrentPoint(PointF currentPoint, ModifierTouchEventArgs args)
    {
        PointF shiftedPoint;
        // With exactly two pointers, their midpoint is used and no offset is applied; any other
        // count shifts the primary pointer.
        if (args.e.getPointerCount() == 2)
        {
            shiftedPoint = ShiftTooltipHelper.getMidpoint(args.e.getX(0), args.e.getY(0), args.e.getX(1), args.e.getY(1));
        }
        else
        {
            shiftedPoint = new PointF(args.e.getX(), args.e.getY());
            final IDisplayMetricsTransformer displayMetricsTransformer = this.getServices().getService(IDisplayMetricsTransformer.class);
            ShiftTooltipHelper.shiftPoint(shiftedPoint, displayMetricsTransformer, customPointOffset, markerPlacement, offset);
        }
        // The chosen point is copied into the shared point and then translated to the modifier
        // surface, as in the base method.
        currentPoint.set(shiftedPoint.x, shiftedPoint.y);
        this.getPointRelativeTo(currentPoint, this.getModifierSurface());
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider)
    {
        super.applyThemeProvider(themeProvider);
        // The cross-pointer line style writes its settings into the marker paint.
        themeProvider.getCrossPointerLineStyle().initPaint(tooltipPointMarkerPaint);
        ((ModifierBehavior) this.drawableBehavior).applyThemeProvider(themeProvider);
    }

}
