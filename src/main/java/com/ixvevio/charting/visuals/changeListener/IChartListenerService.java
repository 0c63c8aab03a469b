/*
 * Extends the listener contract, so the service can be registered wherever a single chart listener
 * is expected.
 */
package com.ixvevio.charting.visuals.changeListener;

/**
 * The surface service that passes each property and collection change on to its listeners.
 */
public interface IChartListenerService extends IChartListener {
    void addListener(IChartListener listener);

    void removeListener(IChartListener listener);
}
