/*
 * Base state for a chart series: opacity, visibility and selection flags, a selected-series style,
 * and an AttachableServiceContainer that links the series to a parent container. Opacity changes
 * report to InvalidatableElementCallback. Visibility changes notify visibility listeners and then
 * call invalidateElement. Selection changes apply or discard the selected style, invalidate, and
 * then notify selection listeners. The synchronized add and remove methods and notifyListeners all
 * lock the series itself. The constructor registers the series in its own container under
 * IRenderableSeriesCore, so a lookup of that type there returns this series.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.core.AttachableServiceContainer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IPropertyChangeListener;
import com.ixvevio.core.framework.IUpdateSuspender;
import com.ixvevio.core.framework.InvalidatableElementCallback;
import com.ixvevio.core.framework.NotifiableSmartPropertyBoolean;
import com.ixvevio.core.framework.NotifiableSmartPropertyFloat;
import com.ixvevio.core.framework.ObservableSmartPropertyBoolean;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.core.framework.SmartPropertyFloat;
import com.ixvevio.core.framework.UpdateSuspender;
import com.ixvevio.core.utility.Guard;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Represents the base class for a series on a Chart.
 */
public abstract class RenderableSeriesCore implements IRenderableSeriesCore
{
    /**
     * The opacity property is constructed with this callback, so opacity changes are reported to
     * it.
     */
    final protected InvalidatableElementCallback invalidateElementCallback;

    final protected SmartPropertyFloat opacityProperty;
    protected final SmartPropertyBoolean isVisibleProperty;
    protected final SmartPropertyBoolean isSelectedProperty;

    private final ArrayList<RenderableSeriesChangeListener> isVisibleChangeListeners;
    private final ArrayList<RenderableSeriesChangeListener> isSelectedChangeListeners;

    protected final AttachableServiceContainer services;

    private final AtomicInteger updateSuspenderCount;

    private IStyle selectedSeriesStyle;

    protected RenderableSeriesCore()
    {
        this.invalidateElementCallback = new InvalidatableElementCallback(this);

        // Opacity starts at 1.
        opacityProperty = new NotifiableSmartPropertyFloat(invalidateElementCallback, 1);

        // Visibility starts true. Listeners are notified before invalidateElement, which is the
        // reverse of the selection callback's order.
        isVisibleProperty = new NotifiableSmartPropertyBoolean(new IPropertyChangeListener()
        {
            @Override
            public void onPropertyChanged()
            {
                notifyListeners(RenderableSeriesCore.this, isVisibleChangeListeners);
                invalidateElement();
            }
        }, true);

        // Selection starts false. The new value picks apply or discard of the selected style, then
        // the series is invalidated, then selection listeners are told.
        isSelectedProperty = new ObservableSmartPropertyBoolean(new ObservableSmartPropertyBoolean.IPropertyChangeListener()
        {
            @Override
            public void onPropertyChanged(boolean oldValue, boolean newValue)
            {
                IStyle style = getSelectedSeriesStyle();
                if (style != null)
                {
                    if (newValue)
                    {
                        style.tryApplyStyle(RenderableSeriesCore.this);
                    }
                    else
                    {
                        style.tryDiscardStyle(RenderableSeriesCore.this);
                    }
                }

                invalidateElement();

                notifyListeners(RenderableSeriesCore.this, isSelectedChangeListeners);
            }
        }, false);

        isVisibleChangeListeners = new ArrayList<RenderableSeriesChangeListener>();
        isSelectedChangeListeners = new ArrayList<RenderableSeriesChangeListener>();

        services = new AttachableServiceContainer();
        updateSuspenderCount = new AtomicInteger();

        // Registration runs last, once every field the container or a lookup could reach has been
        // assigned.
        services.registerService(IRenderableSeriesCore.class, this);
    }


    /**
     * Locking on the series uses the same monitor as the synchronized add and remove methods, so a
     * list cannot change mid-loop from another thread. Listeners run while that lock is held.
     */
    static void notifyListeners(RenderableSeriesCore renderableSeries, ArrayList<RenderableSeriesChangeListener> listeners)
    {
        synchronized (renderableSeries)
        {
            for (int i = 0, size = listeners.size(); i < size; i++)
            {
                listeners.get(i).onRenderableSeriesChanged(renderableSeries);
            }
        }
    }

    @Override
    public final float getOpacity()
    {
        return opacityProperty.getValue();
    }

    @Override
    public final void setOpacity(float value)
    {
        opacityProperty.setStrongValue(value);
    }

    @Override
    public final boolean getIsVisible()
    {
        return isVisibleProperty.getValue();
    }

    @Override
    public final void setIsVisible(boolean value)
    {
        isVisibleProperty.setStrongValue(value);
    }

    @Override
    public final boolean getIsSelected()
    {
        return isSelectedProperty.getValue();
    }

    @Override
    public final void setIsSelected(boolean value)
    {
        isSelectedProperty.setStrongValue(value);
    }

    /**
     * Same-reference input returns without invalidating.
     */
    @Override
    public final void setSelectedSeriesStyle(IStyle style)
    {
        if (selectedSeriesStyle == style)
        {
            return;
        }

        // When the series is selected, the old style is discarded before the new one is applied.
        // For example, going from A to null runs A.tryDiscardStyle and applies nothing. Either way
        // the series is invalidated.
        boolean isSelected = isSelectedProperty.getValue();

        IStyle styleLocal = selectedSeriesStyle;
        if (styleLocal != null && isSelected)
        {
            styleLocal.tryDiscardStyle(this);
        }

        selectedSeriesStyle = style;

        if (style != null && isSelected)
        {
            style.tryApplyStyle(this);
        }

        invalidateElement();
    }

    @Override
    public final IStyle getSelectedSeriesStyle()
    {
        return selectedSeriesStyle;
    }

    @Override
    public final boolean getIsSuspended()
    {
        return UpdateSuspender.getIsSuspended(this);
    }

    @Override
    public final IUpdateSuspender suspendUpdates()
    {
        return new UpdateSuspender(this);
    }

    /**
     * Invalidates on every call without consulting the suspender.
     */
    public void resumeUpdates(IUpdateSuspender suspender)
    {
        invalidateElement();
    }

    /**
     * No per-decrement work is done; redraw happens only through resumeUpdates.
     */
    public void decrementSuspend()
    {
    }

    @Override
    public final AtomicInteger getUpdateSuspenderCount()
    {
        return updateSuspenderCount;
    }

    /**
     * Attaching links this series' own container to the given parent container rather than
     * replacing it, so services registered here stay in place.
     */
    @Override
    public void attachTo(IServiceContainer services)
    {
        this.services.attachTo(services);
    }

    @Override
    public void detach()
    {
        services.detach();
    }

    @Override
    public final boolean isAttached()
    {
        return services.isAttached();
    }

    @Override
    public final IServiceContainer getServices()
    {
        return services;
    }

    /**
     * Null listeners are rejected, and a listener already present is not added twice.
     */
    @Override
    public final synchronized void addIsVisibleChangeListener(RenderableSeriesChangeListener listener)
    {
        Guard.notNull(listener, "listener");

        if (!isVisibleChangeListeners.contains(listener))
        {
            isVisibleChangeListeners.add(listener);
        }
    }

    @Override
    public final synchronized void removeIsVisibleChangeListener(RenderableSeriesChangeListener listener)
    {
        isVisibleChangeListeners.remove(listener);
    }

    @Override
    public final synchronized void addIsSelectedChangeListener(RenderableSeriesChangeListener listener)
    {
        Guard.notNull(listener, "listener");

        if (!isSelectedChangeListeners.contains(listener))
        {
            isSelectedChangeListeners.add(listener);
        }
    }

    @Override
    public final synchronized void removeIsSelectedChangeListener(RenderableSeriesChangeListener listener)
    {
        isSelectedChangeListeners.remove(listener);
    }
}
