package com.ixvevio.charting.modifiers;

import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.ixvevio.charting.R;
import com.ixvevio.charting.modifiers.behaviors.CrossDrawableBehavior;
import com.ixvevio.charting.modifiers.behaviors.ModifierBehavior;
import com.ixvevio.charting.modifiers.behaviors.TooltipBehavior;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.utility.IDisplayMetricsTransformer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;

/**
 * Represents the tooltip modifier. The tooltip point is shifted from the touch point by the offset
 * and marker placement (or by the custom point offset), and a cross marker is drawn at it.
 * With two pointers the midpoint between them is used.
 */
public class TooltipModifier extends TooltipModifierBase {

    /**
     * Gets or sets the offset of the label from the series point
     */
    private float offset = 50f;

    /**
     * Gets the custom point offset. This is a custom offset of the tooltip marker from the data point from which it is shown.
     */
    private PointF customPointOffset = null;

    /**
     * Gets or sets the Placement of the tooltip marker on the data point from which it is shown.
     */
    private Placement markerPlacement = Placement.Top;

    /**
     * Gets the Placement of the tooltip on the data point from which it is shown.
     */
    private TooltipPosition tooltipPosition = TooltipPosition.TopRight;

    /**
     * Draws the cross marker at the tooltip point and follows the master touch.
     */
    private final CrossDrawableBehavior<?> crossBehavior;

    public TooltipModifier() {
        this(new CrossDrawableBehavior<>(TooltipModifier.class));
    }

    public TooltipModifier(final CrossDrawableBehavior<?> crossBehavior) {
        this(crossBehavior, R.layout.ixvevio_default_tooltip_modifier_tooltip_container);
    }

    public TooltipModifier(final CrossDrawableBehavior<?> crossBehavior, final int layoutId) {
        this(new TooltipBehavior<>(TooltipModifier.class, layoutId), crossBehavior);
    }

    protected TooltipModifier(final TooltipBehavior<?> behavior, final CrossDrawableBehavior<?> crossBehavior) {
        super(behavior);
        this.crossBehavior = crossBehavior;
    }

    public float getOffset() {
        return offset;
    }

    /**
     * The offset is in device-independent pixels and applies only while customPointOffset is null.
     * The default of 50 with Top placement puts the tooltip point 50 dp above the touch.
     */
    public void setOffset(float offset) {
        this.offset = offset;
    }

    public PointF getCustomPointOffset() {
        return customPointOffset;
    }

    /**
     * A non-null value replaces the placement-based shift. Setting null restores it.
     */
    public void setCustomPointOffset(PointF customPointOffset) {
        this.customPointOffset = customPointOffset;
    }

    public Placement getMarkerPlacement() {
        return markerPlacement;
    }

    public void setMarkerPlacement(Placement markerPlacement) {
        this.markerPlacement = markerPlacement;
    }

    public TooltipPosition getTooltipPosition() {
        return tooltipPosition;
    }

    public void setTooltipPosition(TooltipPosition tooltipPosition) {
        this.tooltipPosition = tooltipPosition;
        ((TooltipBehavior<?>) tooltipBehavior).setTooltipPosition(tooltipPosition);
    }

    /**
     * Gets the tooltip point marker paint
     */
    public final Paint getTooltipPointMarkerPaint() {
        return crossBehavior.tooltipPointMarkerPaint;
    }

    @Override
    public void attachTo(final IServiceContainer services) {
        super.attachTo(services);
        // Attached after the base so the modifier's services are available to the behavior.
        ModifierBehavior.attachTo(this.crossBehavior, this, true);
    }

    @Override
    public void detach() {
        // Detached in the reverse order of attachTo.
        crossBehavior.detach();
        super.detach();
    }

    @Override
    protected void clearAll() {
        super.clearAll();

        crossBehavior.clear();
    }

    @Override
    public void applyThemeProvider(final IThemeProvider themeProvider) {
        super.applyThemeProvider(themeProvider);

        // The theme's cross-pointer line style initialises the marker paint before the behavior
        // applies the rest of the theme.
        themeProvider.getCrossPointerLineStyle().initPaint(this.crossBehavior.tooltipPointMarkerPaint);

        crossBehavior.applyThemeProvider(themeProvider);
    }

    @Override
    protected void handleMasterTouchDownEvent(final PointF cursorPoint) {
        super.handleMasterTouchDownEvent(cursorPoint);

        // The cross starts, moves and ends with the master touch, at the same points the base
        // handlers receive.
        crossBehavior.onBeginUpdate(cursorPoint, true);
    }

    @Override
    protected void handleMasterTouchUpEvent(final PointF point) {
        super.handleMasterTouchUpEvent(point);

        crossBehavior.onEndUpdate(point, true);
    }

    @Override
    protected void handleMasterTouchMoveEvent(final PointF cursorPoint) {
        super.handleMasterTouchMoveEvent(cursorPoint);

        crossBehavior.onUpdate(cursorPoint, true);
    }

    @Override
    protected void updateCurrentPoint(final PointF pointF, final ModifierTouchEventArgs currentMouseEventArgs) {
        final PointF shiftedPoint;
        MotionEvent eventArgs = currentMouseEventArgs.e;
        // With exactly two pointers the midpoint is used without any offset. Otherwise pointer 0
        // is taken and shifted.
        if (eventArgs.getPointerCount() == 2) {
            shiftedPoint = ShiftTooltipHelper.getMidpoint(eventArgs.getX(0), eventArgs.getY(0), eventArgs.getX(1), eventArgs.getY(1));
        }
        else {
            shiftedPoint = new PointF(eventArgs.getX(), eventArgs.getY());
            // Requires the display metrics service, which converts the dp offsets.
            ShiftTooltipHelper.shiftPoint(shiftedPoint, getServices().getService(IDisplayMetricsTransformer.class), this.customPointOffset, this.markerPlacement, this.offset);
        }
        pointF.set(shiftedPoint.x, shiftedPoint.y);
        // pointF is then made relative to the modifier surface in place.
        getPointRelativeTo(pointF, getModifierSurface());
    }
}
