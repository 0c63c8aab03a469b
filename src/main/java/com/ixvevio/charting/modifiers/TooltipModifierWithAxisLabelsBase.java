/*
 * Adds a second behavior that shows axis labels beside the tooltip, driven by a plain
 * showAxisLabels flag that mirrors the showTooltip handling. The axis behavior gets the X and Y
 * axis collections only while the modifier is attached and labels are shown. It is reset to null
 * and refilled on attach and whenever either axis collection changes drastically. Each touch
 * handler and clearAll calls super first, so the tooltip behavior is updated before the axis
 * behavior.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.PointF;

import com.ixvevio.charting.modifiers.behaviors.AxisTooltipsBehaviorBase;
import com.ixvevio.charting.modifiers.behaviors.ModifierBehavior;
import com.ixvevio.charting.modifiers.behaviors.TooltipBehaviorBase;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.observable.ObservableCollection;

public abstract class TooltipModifierWithAxisLabelsBase extends TooltipModifierBase {

    private final AxisTooltipsBehaviorBase<?> axisTooltipsBehavior;

    /**
     * super(tooltipBehavior) runs first, so axisTooltipsBehavior is still null during the base
     * constructor.
     */
    protected TooltipModifierWithAxisLabelsBase(TooltipBehaviorBase<?> tooltipBehavior, AxisTooltipsBehaviorBase<?> axisTooltipsBehavior) {
        super(tooltipBehavior);
        this.axisTooltipsBehavior = axisTooltipsBehavior;
    }

    /**
     * A plain field rather than an observable property, so setShowAxisLabels does its own change
     * detection and wiring.
     */
    private boolean showAxisLabels = true;

    public final boolean getShowAxisLabels() {
        return showAxisLabels;
    }

    public final void setShowAxisLabels(boolean show) {
        // Setting the current value again does nothing, so repeated calls cause no re-wiring.
        if (this.showAxisLabels != show) {
            this.showAxisLabels = show;
            if (isAttached()) {
                // Axes are supplied before enabling and cleared after disabling, so the behavior
                // is never enabled without axis collections.
                if (show) {
                    axisTooltipsBehavior.setObservableXAxes(getXAxesWithOverlays());
                    axisTooltipsBehavior.setObservableYAxes(getYAxesWithOverlays());
                }
                axisTooltipsBehavior.setIsEnabled(show);
                if (!show) {
                    axisTooltipsBehavior.setObservableXAxes(null);
                    axisTooltipsBehavior.setObservableYAxes(null);
                }
            }
        }
    }

    @Override
    public void onXAxesDrasticallyChanged() {
        super.onXAxesDrasticallyChanged();
        // Reset first, so the behavior drops the old collection before receiving the current one.
        axisTooltipsBehavior.setObservableXAxes(null);
        if (showAxisLabels) {
            axisTooltipsBehavior.setObservableXAxes(getXAxesWithOverlays());
        }
    }

    /**
     * Overridable source of the X axes for labels; by default it is the parent surface's X axis
     * collection.
     */
    protected ObservableCollection<IAxis> getXAxesWithOverlays() {
        return getParentSurface().getXAxes();
    }

    @Override
    public void onYAxesDrasticallyChanged() {
        super.onYAxesDrasticallyChanged();
        axisTooltipsBehavior.setObservableYAxes(null);
        if (showAxisLabels) {
            axisTooltipsBehavior.setObservableYAxes(getYAxesWithOverlays());
        }
    }

    /**
     * Overridable source of the Y axes for labels; by default it is the parent surface's Y axis
     * collection.
     */
    protected ObservableCollection<IAxis> getYAxesWithOverlays() {
        return getParentSurface().getYAxes();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        super.applyThemeProvider(themeProvider);
        axisTooltipsBehavior.applyThemeProvider(themeProvider);
    }

    @Override
    public void attachTo(IServiceContainer services) {
        super.attachTo(services);

        // Runs after super.attachTo, so the tooltip behavior is attached first and the parent
        // surface is available.
        ModifierBehavior.attachTo(axisTooltipsBehavior, this, showAxisLabels);

        // X and Y are handled separately with the same reset-then-fill pattern used when either
        // axis collection changes.
        axisTooltipsBehavior.setObservableXAxes(null);
        if (showAxisLabels) {
            axisTooltipsBehavior.setObservableXAxes(getXAxesWithOverlays());
        }

        axisTooltipsBehavior.setObservableYAxes(null);
        if (showAxisLabels) {
            axisTooltipsBehavior.setObservableYAxes(getYAxesWithOverlays());
        }
    }

    @Override
    public void detach() {
        // The axis behavior detaches first; super.detach then releases the tooltip behavior, the
        // reverse of the attach order.
        axisTooltipsBehavior.setObservableXAxes(null);
        axisTooltipsBehavior.setObservableYAxes(null);
        axisTooltipsBehavior.detach();

        super.detach();
    }

    @Override
    protected void handleMasterTouchDownEvent(PointF currentMasterPos) {
        // The tooltip behavior begins its update before the axis behavior for the same position.
        super.handleMasterTouchDownEvent(currentMasterPos);
        axisTooltipsBehavior.onBeginUpdate(currentMasterPos, true);
    }

    @Override
    protected void handleMasterTouchMoveEvent(PointF currentMasterPos) {
        super.handleMasterTouchMoveEvent(currentMasterPos);
        axisTooltipsBehavior.onUpdate(currentMasterPos, true);
    }

    @Override
    protected void handleMasterTouchUpEvent(PointF currentMasterPos) {
        super.handleMasterTouchUpEvent(currentMasterPos);
        axisTooltipsBehavior.onEndUpdate(currentMasterPos, true);
    }

    @Override
    protected void handleSlaveTouchUpEvent(PointF currentMasterPos) {
        // The slave path passes false, matching the tooltip behavior calls made by super.
        super.handleSlaveTouchUpEvent(currentMasterPos);
        axisTooltipsBehavior.onEndUpdate(currentMasterPos, false);
    }

    @Override
    protected void handleSlaveTouchMoveEvent(PointF currentMasterPos) {
        super.handleSlaveTouchMoveEvent(currentMasterPos);
        axisTooltipsBehavior.onUpdate(currentMasterPos, false);
    }

    @Override
    protected void handleSlaveTouchDownEvent(PointF currentPos) {
        super.handleSlaveTouchDownEvent(currentPos);
        axisTooltipsBehavior.onBeginUpdate(currentPos, false);
    }

    @Override
    protected void clearAll() {
        super.clearAll();
        // Runs after the tooltip behavior has been cleared.
        axisTooltipsBehavior.clear();
    }
}
