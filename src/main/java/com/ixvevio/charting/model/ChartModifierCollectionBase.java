/*
 * Adds chart-listener registration to the modifier collection's attach and detach cycle. After the
 * core attaches its modifiers, the collection looks up the IChartListenerService and registers
 * itself. detach removes that registration before the core detaches the modifiers.
 */
package com.ixvevio.charting.model;

import com.ixvevio.charting.modifiers.IChartModifierCore;
import com.ixvevio.charting.visuals.changeListener.IChartListener;
import com.ixvevio.charting.visuals.changeListener.IChartListenerService;
import com.ixvevio.core.IServiceContainer;

import java.util.Collection;

public abstract class ChartModifierCollectionBase<T extends IChartModifierCore> extends ChartModifierCollectionCore<T> implements IChartListener{

    protected IChartListenerService changeService;

    protected ChartModifierCollectionBase() {
        super();
    }

    protected ChartModifierCollectionBase(Collection<T> data) {
        super(data);
    }

    @Override
    public void attachTo(IServiceContainer services, boolean subscribeToEvents) {
        super.attachTo(services, subscribeToEvents);

        changeService = services.getService(IChartListenerService.class);

        changeService.addListener(this);
    }

    @Override
    public void detach() {
        // detach needs a prior attachTo, because changeService is null otherwise.
        changeService.removeListener(this);
        changeService = null;

        super.detach();
    }
}
