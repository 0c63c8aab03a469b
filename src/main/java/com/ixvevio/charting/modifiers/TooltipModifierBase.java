/*
 * Bridges a touch modifier to a tooltip behavior: master and slave touch events are forwarded to
 * tooltipBehavior, and three observable properties push their changes into it. The behavior is
 * given the renderable series collection only while the modifier is attached and showTooltip is
 * true. On attach, on detach and after a drastic series change, the series are first reset to null
 * and then supplied again if tooltips are shown. attachTo attaches the behavior after
 * super.attachTo, and detach releases it before super.detach.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.PointF;

import com.ixvevio.charting.modifiers.behaviors.ModifierBehavior;
import com.ixvevio.charting.modifiers.behaviors.TooltipBehaviorBase;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.ObservableSmartProperty;
import com.ixvevio.core.framework.ObservableSmartPropertyBoolean;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.core.observable.ObservableCollection;

public abstract class TooltipModifierBase extends MasterSlaveTouchModifierBase {

    protected final TooltipBehaviorBase<?> tooltipBehavior;

    /**
     * Field initializers run before this body, so sourceModeProperty already holds AllSeries here,
     * and tooltipBehavior is assigned before any property listener can reach it.
     */
    protected TooltipModifierBase(TooltipBehaviorBase<?> tooltipBehavior) {
        this.tooltipBehavior = tooltipBehavior;
        // The behavior starts with the modifier's default, which the listener below never sends.
        this.tooltipBehavior.setSourceMode(sourceModeProperty.getValue());
    }

    /**
     * Pushes each reported interpolation change to the behavior; the listener holds no state of
     * its own.
     */
    protected final SmartPropertyBoolean useInterpolationProperty = new ObservableSmartPropertyBoolean(
            new ObservableSmartPropertyBoolean.IPropertyChangeListener() {
                @Override
                public void onPropertyChanged(boolean oldValue, boolean newValue) {
                    tooltipBehavior.setUseInterpolation(newValue);
                }
            }, false);

    protected final SmartProperty<SourceMode> sourceModeProperty = new ObservableSmartProperty<>(
            new ObservableSmartProperty.IPropertyChangeListener<SourceMode>() {
                @Override
                public void onPropertyChanged(SourceMode oldValue, SourceMode newValue) {
                    tooltipBehavior.setSourceMode(newValue);
                }
            }, SourceMode.AllSeries);

    /**
     * Reacts only while attached; when detached the new value is simply stored, and attachTo reads
     * it later to enable the behavior and supply series.
     */
    protected final SmartPropertyBoolean showTooltipProperty = new ObservableSmartPropertyBoolean(
            new ObservableSmartPropertyBoolean.IPropertyChangeListener() {
                @Override
                public void onPropertyChanged(boolean oldValue, boolean newValue) {
                    if (isAttached()) {
                        // Series are handed over before enabling and taken away after disabling,
                        // so the behavior is never enabled without a series collection.
                        if (newValue) {
                            tooltipBehavior.setObservableSeries(getObservableSeries());
                        }
                        tooltipBehavior.setIsEnabled(newValue);
                        if (!newValue) {
                            tooltipBehavior.setObservableSeries(null);
                        }
                    }
                }
            }, true);

    /**
     * Gets the use interpolation to interpolate between data-points
     */
    public final boolean getUseInterpolation() {
        return useInterpolationProperty.getValue();
    }

    /**
     * Sets the use interpolation to interpolate between data-points
     */
    public final void setUseInterpolation(boolean useInterpolation) {
        useInterpolationProperty.setStrongValue(useInterpolation);
    }

    /**
     * Gets the source series that can be used for tooltip display
     */
    public final SourceMode getSourceMode() {
        return sourceModeProperty.getValue();
    }

    /**
     * Sets the source series that can be used for tooltip display
     */
    public final void setSourceMode(SourceMode sourceMode) {
        sourceModeProperty.setStrongValue(sourceMode);
    }

    public final boolean getShowTooltip() {
        return showTooltipProperty.getValue();
    }

    public final void setShowTooltip(boolean showTooltip) {
        showTooltipProperty.setStrongValue(showTooltip);
    }

    @Override
    public void onRenderableSeriesDrasticallyChanged() {
        super.onRenderableSeriesDrasticallyChanged();
        // Clearing first makes the behavior drop the old collection even when the same collection
        // is supplied again.
        tooltipBehavior.setObservableSeries(null);
        if (showTooltipProperty.getValue()) {
            tooltipBehavior.setObservableSeries(getObservableSeries());
        }
    }

    /**
     * Overridable source of the series the tooltips use; by default it is the parent surface's
     * renderable series collection.
     */
    protected ObservableCollection<IRenderableSeries> getObservableSeries() {
        return getParentSurface().getRenderableSeries();
    }

    @Override
    public void attachTo(IServiceContainer services) {
        super.attachTo(services);

        // Runs after super.attachTo, so the parent surface is available; the behavior starts
        // enabled or disabled to match showTooltip.
        ModifierBehavior.attachTo(tooltipBehavior, this, showTooltipProperty.getValue());

        tooltipBehavior.setObservableSeries(null);
        if (showTooltipProperty.getValue()) {
            tooltipBehavior.setObservableSeries(getObservableSeries());
        }
    }

    @Override
    public void detach() {
        // Teardown runs in the reverse order of attachTo: the behavior lets go of the series and
        // detaches while the modifier is still attached.
        tooltipBehavior.setObservableSeries(null);
        tooltipBehavior.detach();

        super.detach();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        super.applyThemeProvider(themeProvider);
        tooltipBehavior.applyThemeProvider(themeProvider);
    }

    /**
     * Down, move and up map to onBeginUpdate, onUpdate and onEndUpdate; the master handlers pass
     * true and the slave handlers pass false as the second argument.
     */
    @Override
    protected void handleMasterTouchDownEvent(PointF currentMasterPos) {
        tooltipBehavior.onBeginUpdate(currentMasterPos, true);
    }

    @Override
    protected void handleMasterTouchMoveEvent(PointF currentMasterPos) {
        tooltipBehavior.onUpdate(currentMasterPos, true);
    }

    @Override
    protected void handleMasterTouchUpEvent(PointF currentMasterPos) {
        tooltipBehavior.onEndUpdate(currentMasterPos, true);
    }

    @Override
    protected void handleSlaveTouchUpEvent(PointF currentMasterPos) {
        tooltipBehavior.onEndUpdate(currentMasterPos, false);
    }

    @Override
    protected void handleSlaveTouchMoveEvent(PointF currentMasterPos) {
        tooltipBehavior.onUpdate(currentMasterPos, false);
    }

    @Override
    protected void handleSlaveTouchDownEvent(PointF currentPos) {
        tooltipBehavior.onBeginUpdate(currentPos, false);
    }

    /**
     * Clears any tooltip the behavior is showing.
     */
    @Override
    protected void clearAll() {
        tooltipBehavior.clear();
    }
}
