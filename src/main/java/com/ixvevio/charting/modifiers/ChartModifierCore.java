/*
 * Shared core for all modifiers. It holds the enabled flag, the receive-handled-events flag and
 * the events group tag, and it owns an AttachableServiceContainer in which the modifier registers
 * itself under IChartModifierCore. Attach, detach and the attached state are all forwarded to that
 * container. Theme, touch, generic-motion and series-change callbacks are empty hooks for
 * subclasses.
 */
package com.ixvevio.charting.modifiers;

import android.view.MotionEvent;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeriesCore;
import com.ixvevio.core.AttachableServiceContainer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;
import com.ixvevio.core.utility.touch.ReceiveMotionEventsBase;

public abstract class ChartModifierCore extends ReceiveMotionEventsBase implements IChartModifierCore {

    private boolean receiveHandledEvents;
    /**
     * Defaults to TAG; getMasterModifier in ChartModifierBase uses this tag to find the matching
     * modifier inside a ModifierGroup.
     */
    private String eventsGroupTag = TAG;
    private boolean isEnabled;

    /**
     * The modifier's own container; subclasses register in it and check its isAttached() before
     * reading attached-only state.
     */
    protected final AttachableServiceContainer services;

    protected ChartModifierCore() {
        super();

        services = new AttachableServiceContainer();
        // The field is set directly, so onIsEnabledChanged is not called during construction.
        isEnabled = true;

        services.registerService(IChartModifierCore.class, this);
    }

    /**
     * A pointerCount of -1 accepts any number of pointers; any other value must match exactly, so
     * 2 accepts only a two-finger event.
     */
    protected static boolean checkPointerCounter(MotionEvent e, int pointerCount) {
        return pointerCount == -1 || e.getPointerCount() == pointerCount;
    }

    @Override
    public final IServiceContainer getServices() {
        return services;
    }

    @Override
    public final boolean getReceiveHandledEvents() {
        return receiveHandledEvents;
    }

    public final void setReceiveHandledEvents(boolean receiveHandledEvents) {
        this.receiveHandledEvents = receiveHandledEvents;
    }

    @Override
    public String getEventsGroupTag() {
        return eventsGroupTag;
    }

    public void setEventsGroupTag(String eventsGroupTag) {
        this.eventsGroupTag = eventsGroupTag;
    }

    /**
     * The class name, so modifiers of one class share a name.
     */
    @Override
    public String getName() {
        return getClass().getName();
    }

    @Override
    public final boolean getIsEnabled() {
        return isEnabled;
    }

    @Override
    public final void setIsEnabled(boolean isEnabled) {
        // Setting the current value returns early, so onIsEnabledChanged fires only on a real
        // change.
        if (this.isEnabled == isEnabled) {
            return;
        }

        this.isEnabled = isEnabled;

        onIsEnabledChanged(isEnabled);
    }

    /**
     * Called after the field is updated, with the new value.
     */
    protected void onIsEnabledChanged(boolean isEnabled) { }

    //////////////////////////////////////////////////////////////////////////
    //
    //                        LifeCycle
    //
    //////////////////////////////////////////////////////////////////////////

    @Override
    public void attachTo(IServiceContainer serviceContainer) {
        // Forwarding to the own container is what makes isAttached() and the guarded accessors in
        // subclasses report attached.
        services.attachTo(serviceContainer);
    }

    @Override
    public void detach() {
        services.detach();
    }

    @Override
    public final boolean isAttached() {
        return services.isAttached();
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) { }

    @Override
    public void onTouch(ModifierTouchEventArgs args) { }

    @Override
    public void onGenericMotion(ModifierTouchEventArgs args) { }

    @Override
    public void onRenderableSeriesDrasticallyChanged() { }

    @Override
    public void onRenderableSeriesCollectionChanged(CollectionChangedEventArgs<? extends IRenderableSeriesCore> args) { }

    @Override
    public void onSelectedSeriesCollectionChanged(CollectionChangedEventArgs<? extends IRenderableSeriesCore> args) { }
}
