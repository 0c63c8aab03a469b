/*
 * Typed ObservableCollection of renderable series with two constructors: an empty one (implicit
 * super call) and one that starts from an existing collection.
 */
package com.ixvevio.charting.model;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.core.observable.ObservableCollection;

import java.util.Collection;

public class RenderableSeriesCollection extends ObservableCollection<IRenderableSeries> {
    public RenderableSeriesCollection() {
    }

    public RenderableSeriesCollection(Collection<? extends IRenderableSeries> collection) {
        super(collection);
    }
}
