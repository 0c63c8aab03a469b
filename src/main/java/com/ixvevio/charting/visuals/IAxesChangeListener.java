/*
 * Callbacks for axis changes, split into X and Y. A drastic change carries no details, while a
 * collection change passes event arguments for the affected axes.
 */
package com.ixvevio.charting.visuals;

import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.observable.CollectionChangedEventArgs;

public interface IAxesChangeListener {
    void onXAxesDrasticallyChanged();
    void onYAxesDrasticallyChanged();
    void onXAxesCollectionChanged(CollectionChangedEventArgs<IAxis> e);
    void onYAxesCollectionChanged(CollectionChangedEventArgs<IAxis> e);
}
