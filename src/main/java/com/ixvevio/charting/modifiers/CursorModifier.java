/*
 * Cursor modifier that drives a tooltip, axis tooltips and a crosshair from touch input. The
 * tooltip and axis tooltip behaviors are passed to the superclass. The crosshair behavior is held
 * here and is themed, attached, updated, cleared and detached alongside them. Master touch events
 * hand the point straight to the crosshair, while slave events first move it down by this modifier
 * surface's height. updateCurrentPoint chooses the tooltip point: the midpoint of two fingers, or
 * a single touch shifted by the configured offset and placement, then translated into
 * modifier-surface coordinates.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.Paint;
import android.graphics.PointF;

import com.ixvevio.charting.R;
import com.ixvevio.charting.modifiers.behaviors.AxisTooltipsBehavior;
import com.ixvevio.charting.modifiers.behaviors.AxisTooltipsBehaviorBase;
import com.ixvevio.charting.modifiers.behaviors.CursorCrosshairDrawableBehavior;
import com.ixvevio.charting.modifiers.behaviors.CursorTooltipBehavior;
import com.ixvevio.charting.modifiers.behaviors.DrawableBehavior;
import com.ixvevio.charting.modifiers.behaviors.ModifierBehavior;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.utility.IDisplayMetricsTransformer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IViewContainer;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;

public class CursorModifier extends TooltipModifierWithAxisLabelsBase {
    /**
     * Shift distance passed to ShiftTooltipHelper.shiftPoint, along with the display metrics
     * transformer, markerPlacement and customPointOffset, for touches that do not have exactly two
     * pointers.
     */
    private float offset = 50f;
    /**
     * Null by default and handed to shiftPoint as it is.
     */
    private PointF customPointOffset = null;
    private Placement markerPlacement = Placement.Top;
    private TooltipPosition tooltipPosition = TooltipPosition.TopRight;
    /**
     * Initialised from the theme's cursor line style in applyThemeProvider.
     */
    private final Paint crosshairPaint = new Paint();

    /**
     * Not handed to the superclass; this class's lifecycle and touch overrides drive it directly.
     */
    private final DrawableBehavior<?> crosshairBehavior;

    public CursorModifier() {
        this(R.layout.ixvevio_default_cursor_modifier_tooltip_container);
    }

    /**
     * Builds the default tooltip, axis tooltips and crosshair behaviors, each keyed on
     * CursorModifier.class, with the tooltip using the given container layout.
     */
    public CursorModifier(int tooltipContainerLayoutResId) {
        this(new CursorTooltipBehavior<>(CursorModifier.class, tooltipContainerLayoutResId),
             new AxisTooltipsBehavior<>(CursorModifier.class),
             new CursorCrosshairDrawableBehavior<>(CursorModifier.class));
    }

    protected CursorModifier(CursorTooltipBehavior<?> tooltipBehavior,
                             AxisTooltipsBehaviorBase<?> axisTooltipsBehavior,
                             CursorCrosshairDrawableBehavior<?> crosshairBehavior) {
        super(tooltipBehavior, axisTooltipsBehavior);

        this.crosshairBehavior = crosshairBehavior;
    }

    public final float getOffset() {
        return offset;
    }

    public final void setOffset(float offset) {
        this.offset = offset;
    }

    public final PointF getCustomPointOffset() {
        return customPointOffset;
    }

    public final void setCustomPointOffset(PointF customPointOffset) {
        this.customPointOffset = customPointOffset;
    }

    public final Placement getMarkerPlacement() {
        return markerPlacement;
    }

    public void setMarkerPlacement(Placement markerPlacement) {
        this.markerPlacement = markerPlacement;
    }

    public final TooltipPosition getTooltipPosition() {
        return tooltipPosition;
    }

    /**
     * Also pushes the position to the tooltip behavior; the cast requires tooltipBehavior to be a
     * CursorTooltipBehavior, as the constructors supply.
     */
    public final void setTooltipPosition(TooltipPosition tooltipPosition) {
        this.tooltipPosition = tooltipPosition;
        ((CursorTooltipBehavior<?>) tooltipBehavior).setTooltipPosition(tooltipPosition);
    }

    public final Paint getCrosshairPaint() {
        return crosshairPaint;
    }

    //////////////////////////////////////////////////////////////////////////
    //
    //                        Overrides
    //
    //////////////////////////////////////////////////////////////////////////

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        super.applyThemeProvider(themeProvider);

        // The crosshair paint takes the theme's cursor line style before the crosshair behavior
        // receives the same provider.
        themeProvider.getCursorLineStyle().initPaint(crosshairPaint);

        crosshairBehavior.applyThemeProvider(themeProvider);
    }

    @Override
    public void attachTo(IServiceContainer serviceContainer) {
        // The superclass attach runs first, so the modifier and its container are attached before
        // the crosshair behavior is.
        super.attachTo(serviceContainer);

        // Crosshair
        ModifierBehavior.attachTo(crosshairBehavior, this, true);
    }

    @Override
    public void detach() {
        // Crosshair
        crosshairBehavior.detach();

        // The crosshair is detached before the superclass detach, the reverse of the order in
        // attachTo.
        super.detach();
    }

    //////////////////////////////////////////////////////////////////////////
    //
    //                        Touch processing
    //
    //////////////////////////////////////////////////////////////////////////

    @Override
    protected void handleMasterTouchDownEvent(PointF point) {
        super.handleMasterTouchDownEvent(point);

        // The true flag marks master events; the slave handlers below pass false.
        crosshairBehavior.onBeginUpdate(point, true);
    }

    @Override
    protected void handleMasterTouchUpEvent(PointF point) {
        super.handleMasterTouchUpEvent(point);

        crosshairBehavior.onEndUpdate(point, true);
    }

    @Override
    protected void handleMasterTouchMoveEvent(PointF point) {
        super.handleMasterTouchMoveEvent(point);

        crosshairBehavior.onUpdate(point, true);
    }

    @Override
    protected void handleSlaveTouchDownEvent(PointF point) {
        super.handleSlaveTouchDownEvent(point);
        // Slave points are moved down in place by the modifier surface's height before they reach
        // the crosshair. For example, (100, 20) with a height of 300 becomes (100, 320).
        point.offset(0, ((IViewContainer) getModifierSurface()).getHeight());

        crosshairBehavior.onBeginUpdate(point, false);
    }

    @Override
    protected void handleSlaveTouchMoveEvent(PointF point) {
        super.handleSlaveTouchMoveEvent(point);
        // Same downward shift by the surface height as on touch down, applied to each move.
        point.offset(0, ((IViewContainer) getModifierSurface()).getHeight());

        crosshairBehavior.onUpdate(point, false);
    }

    @Override
    protected void handleSlaveTouchUpEvent(PointF point) {
        super.handleSlaveTouchUpEvent(point);
        // Same downward shift by the surface height, applied before the crosshair ends its update.
        point.offset(0, ((IViewContainer) getModifierSurface()).getHeight());

        crosshairBehavior.onEndUpdate(point, false);
    }

    @Override
    protected void clearAll() {
        super.clearAll();

        // The crosshair is cleared together with whatever the superclass clears.
        crosshairBehavior.clear();
    }

    @Override
    protected void updateCurrentPoint(PointF currentPoint, ModifierTouchEventArgs args) {
        final PointF shiftedPoint;
        // With exactly two pointers the tooltip follows the midpoint of the first two fingers, and
        // no offset is applied. For example, fingers at (100, 200) and (300, 400) give (200, 300).
        if (args.e.getPointerCount() == 2) {
            shiftedPoint = ShiftTooltipHelper.getMidpoint(args.e.getX(0), args.e.getY(0),
                                                          args.e.getX(1), args.e.getY(1));
        } else {
            // Any other pointer count starts from the event's primary position and is shifted by
            // offset, markerPlacement and customPointOffset.
            final PointF currentTouchPoint = new PointF(args.e.getX(), args.e.getY());
            // shifts the touch point in place
            ShiftTooltipHelper.shiftPoint(currentTouchPoint,
                                          getServices().getService(IDisplayMetricsTransformer.class),
                                          customPointOffset, markerPlacement, offset);
            shiftedPoint = currentTouchPoint;
        }

        // The result is copied into the caller's point, which is how it reaches the caller.
        currentPoint.set(shiftedPoint.x, shiftedPoint.y);

        // Converts currentPoint in place into modifier-surface coordinates.
        getPointRelativeTo(currentPoint, getModifierSurface());
    }
}
