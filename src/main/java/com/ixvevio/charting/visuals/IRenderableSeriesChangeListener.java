/*
 * Series change callbacks. One carries no details, for drastic changes; the other two carry
 * collection event arguments, for the series and for the selected series.
 */
package com.ixvevio.charting.visuals;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeriesCore;
import com.ixvevio.core.observable.CollectionChangedEventArgs;

public interface IRenderableSeriesChangeListener {
    void onRenderableSeriesDrasticallyChanged();
	void onRenderableSeriesCollectionChanged(CollectionChangedEventArgs<? extends IRenderableSeriesCore> e);
	void onSelectedSeriesCollectionChanged(CollectionChangedEventArgs<? extends IRenderableSeriesCore> e);
}
