/*
 * Base for pie tooltip modifiers that forwards master and slave touch events to a
 * PieChartTooltipBehaviorBase, with the master flag set to true or false. Two observable
 * properties drive the behavior: a change of source mode is passed on as it happens, and
 * showTooltip enables the behavior and gives it the observed series while attached. attachTo and
 * onRenderableSeriesDrasticallyChanged reset the observed series to null and supply the parent's
 * series again only when tooltips are shown; detach clears them. clearAll, called on rejected
 * touches, clears the behavior.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.PointF;

import com.ixvevio.charting.modifiers.behaviors.ModifierBehavior;
import com.ixvevio.charting.modifiers.behaviors.PieChartTooltipBehaviorBase;
import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.ObservableSmartProperty;
import com.ixvevio.core.framework.ObservableSmartPropertyBoolean;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.core.observable.ObservableCollection;

public abstract class PieChartTooltipModifierBase extends PieChartMasterSlaveTouchModifierBase
{
    /**
     * The listener forwards each new source mode to the behavior; the default is AllSeries.
     */
    protected final SmartProperty<SourceMode> sourceModeProperty = new ObservableSmartProperty(new ObservableSmartProperty.IPropertyChangeListener()
    {
        @Override
        public void onPropertyChanged(Object oldState, Object newState)
        {
            tooltipBehavior.setSourceMode((SourceMode) newState);
        }
    }, SourceMode.AllSeries);

    protected final SmartPropertyBoolean showTooltipProperty = new ObservableSmartPropertyBoolean(new ObservableSmartPropertyBoolean.IPropertyChangeListener()
    {
        @Override
        public void onPropertyChanged(boolean oldState, boolean newState)
        {
            // While detached the new value is only stored, because attachTo reads it later.
            if (isAttached())
            {
                // When showing, the series are supplied before the behavior is enabled; when
                // hiding, the behavior is disabled before the series are cleared.
                if (newState)
                {
                    tooltipBehavior.setObservableSeries(getObservableSeries());
                }
                tooltipBehavior.setIsEnabled(newState);
                if (!newState)
                {
                    tooltipBehavior.setObservableSeries(null);
                }
            }
        }
    }, true);

    /**
     * Set once by the constructor and used by every touch handler, clearAll and the property
     * listeners.
     */
    protected final PieChartTooltipBehaviorBase<?> tooltipBehavior;

    protected PieChartTooltipModifierBase(PieChartTooltipBehaviorBase<?> tooltipBehavior)
    {
        this.tooltipBehavior = tooltipBehavior;
        // The behavior starts with the modifier's default, which the listener above never sends.
        this.tooltipBehavior.setSourceMode(sourceModeProperty.getValue());
    }

    public final SourceMode getSourceMode()
    {
        return sourceModeProperty.getValue();
    }

    public final void setSourceMode(SourceMode sourceMode)
    {
        sourceModeProperty.setStrongValue(sourceMode);
    }

    public final boolean getShowTooltip()
    {
        return showTooltipProperty.getValue();
    }

    public final void setShowTooltip(boolean showTooltip)
    {
        showTooltipProperty.setStrongValue(showTooltip);
    }

    @Override
    public void onRenderableSeriesDrasticallyChanged()
    {
        super.onRenderableSeriesDrasticallyChanged();
        // Null is set first so the behavior drops the old list before taking the current one, even
        // when the same collection comes back.
        this.tooltipBehavior.setObservableSeries(null);
        if (showTooltipProperty.getValue())
        {
            this.tooltipBehavior.setObservableSeries(getObservableSeries());
        }
    }

    protected ObservableCollection<IPieRenderableSeries> getObservableSeries()
    {
        // Dereferences the parent surface, so it may only be called while attached.
        return getParentSurface().getRenderableSeries();
    }

    @Override
    public void attachTo(IServiceContainer services)
    {
        super.attachTo(services);
        // The behavior is attached already enabled or disabled to match showTooltip.
        ModifierBehavior.attachTo(this.tooltipBehavior, this, showTooltipProperty.getValue());
        this.tooltipBehavior.setObservableSeries(null);
        if (showTooltipProperty.getValue())
        {
            this.tooltipBehavior.setObservableSeries(getObservableSeries());
        }
    }

    @Override
    public void detach()
    {
        // The observed series are cleared and the behavior detached before super.detach clears the
        // parent surface.
        this.tooltipBehavior.setObservableSeries(null);
        this.tooltipBehavior.detach();
        super.detach();
    }

    @Override
    protected void handleMasterTouchDownEvent(PointF point)
    {
        // Master events pass true and slave events pass false to the same three behavior calls.
        this.tooltipBehavior.onBeginUpdate(point, true);
    }

    @Override
    protected void handleMasterTouchMoveEvent(PointF point)
    {
        this.tooltipBehavior.onUpdate(point, true);
    }

    @Override
    protected void handleMasterTouchUpEvent(PointF point)
    {
        this.tooltipBehavior.onEndUpdate(point, true);
    }

    @Override
    protected void handleSlaveTouchUpEvent(PointF point)
    {
        this.tooltipBehavior.onEndUpdate(point, false);
    }

    @Override
    protected void handleSlaveTouchMoveEvent(PointF point)
    {
        this.tooltipBehavior.onUpdate(point, false);
    }

    @Override
    protected void handleSlaveTouchDownEvent(PointF point)
    {
        this.tooltipBehavior.onBeginUpdate(point, false);
    }

    @Override
    protected void clearAll()
    {
        // dispatchTouch calls this whenever it rejects an event.
        this.tooltipBehavior.clear();
    }
}
