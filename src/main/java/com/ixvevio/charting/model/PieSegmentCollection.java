package com.ixvevio.charting.model;

import com.ixvevio.charting.utility.ReadWriteLock;
import com.ixvevio.charting.visuals.renderableSeries.IPieSegment;
import com.ixvevio.core.observable.ObservableCollection;

import java.util.Collection;

/**
 * Observable list of pie segments. Constructors pass capacity or initial items straight to the
 * base collection.
 */
public class PieSegmentCollection extends ObservableCollection<IPieSegment> {
    /**
     * Held for reading while a series reads the segment values to build its render pass data.
     */
    public final ReadWriteLock lock = new ReadWriteLock();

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
