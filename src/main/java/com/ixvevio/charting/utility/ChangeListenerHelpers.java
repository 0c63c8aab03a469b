package com.ixvevio.charting.utility;

import com.ixvevio.charting.visuals.IAxesChangeListener;
import com.ixvevio.charting.visuals.IChartResizeListener;
import com.ixvevio.charting.visuals.IRenderableSeriesChangeListener;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeriesCore;
import com.ixvevio.core.observable.CollectionChangedEventArgs;

import java.util.List;

/**
 * Passes one change on to every listener of a list, in list order. The size is read once, so a
 * listener added during a call is not called in it.
 */
public final class ChangeListenerHelpers {
    private ChangeListenerHelpers() {
    }

    public static void onParentSurfaceResized(List<? extends IChartResizeListener> listeners, ResizedMessage message) {
        for (int i = 0, size = listeners.size(); i < size; i++) {
            listeners.get(i).onParentSurfaceResized(message);
        }
    }

    public static void onXAxesDrasticallyChanged(List<? extends IAxesChangeListener> listeners) {
        for (int i = 0, size = listeners.size(); i < size; i++) {
            listeners.get(i).onXAxesDrasticallyChanged();
        }
    }

    public static void onYAxesDrasticallyChanged(List<? extends IAxesChangeListener> listeners) {
        for (int i = 0, size = listeners.size(); i < size; i++) {
            listeners.get(i).onYAxesDrasticallyChanged();
        }
    }

    public static void onXAxesCollectionChanged(List<? extends IAxesChangeListener> listeners, CollectionChangedEventArgs<IAxis> args) {
        for (int i = 0, size = listeners.size(); i < size; i++) {
            listeners.get(i).onXAxesCollectionChanged(args);
        }
    }

    public static void onYAxesCollectionChanged(List<? extends IAxesChangeListener> listeners, CollectionChangedEventArgs<IAxis> args) {
        for (int i = 0, size = listeners.size(); i < size; i++) {
            listeners.get(i).onYAxesCollectionChanged(args);
        }
    }

    public static void onRenderableSeriesDrasticallyChanged(List<? extends IRenderableSeriesChangeListener> listeners) {
        for (int i = 0, size = listeners.size(); i < size; i++) {
            listeners.get(i).onRenderableSeriesDrasticallyChanged();
        }
    }

    public static void onRenderableSeriesCollectionChanged(List<? extends IRenderableSeriesChangeListener> listeners, CollectionChangedEventArgs<? extends IRenderableSeriesCore> args) {
        for (int i = 0, size = listeners.size(); i < size; i++) {
            listeners.get(i).onRenderableSeriesCollectionChanged(args);
        }
    }

    public static void onSelectedSeriesCollectionChanged(List<? extends IRenderableSeriesChangeListener> listeners, CollectionChangedEventArgs<? extends IRenderableSeriesCore> args) {
        for (int i = 0, size = listeners.size(); i < size; i++) {
            listeners.get(i).onSelectedSeriesCollectionChanged(args);
        }
    }
}
