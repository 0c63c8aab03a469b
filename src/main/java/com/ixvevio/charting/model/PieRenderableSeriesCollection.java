/*
 * Typed collection of pie renderable series; each of its three constructors passes its argument
 * unchanged to the matching ObservableCollection constructor: a capacity, nothing, or an existing
 * collection.
 */
package com.ixvevio.charting.model;

import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.core.observable.ObservableCollection;

import java.util.Collection;

public class PieRenderableSeriesCollection extends ObservableCollection<IPieRenderableSeries> {
    public PieRenderableSeriesCollection(int capacity) {
        super(capacity);
    }

    public PieRenderableSeriesCollection() {
        super();
    }

    public PieRenderableSeriesCollection(Collection<? extends IPieRenderableSeries> collection) {
        super(collection);
    }
}
