/*
 * Receives chart change notices: property changes by integer id, collection changes by id plus
 * event arguments.
 */
package com.ixvevio.charting.visuals.changeListener;

import com.ixvevio.core.observable.CollectionChangedEventArgs;

public interface IChartListener {

    void onPropertyChanged(int propertyId);

    void onCollectionChanged(int collectionId, CollectionChangedEventArgs<?> eventArgs);

}
