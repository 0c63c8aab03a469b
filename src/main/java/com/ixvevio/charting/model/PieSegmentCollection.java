package com.ixvevio.charting.model;

import com.ixvevio.charting.visuals.renderableSeries.IPieSegment;
import com.ixvevio.core.observable.ObservableCollection;

import java.util.Collection;

/**
 * Observable list of pie segments. Constructors pass capacity or initial items straight to the
 * base collection.
 */
public class PieSegmentCollection extends ObservableCollection<IPieSegment> {
    public PieSegmentCollection(int capacity) {
        super(capacity);
    }

    public PieSegmentCollection() {
        super();
    }

    public PieSegmentCollection(Collection<? extends IPieSegment> collection) {
        super(collection);
    }
}
