/*
 * An aggregate listener for a chart surface. It inherits the series, axes and resize callbacks and
 * adds notices for a finished render and for annotation changes, either drastic or per collection.
 */
package com.ixvevio.charting.visuals;

import com.ixvevio.charting.visuals.annotations.IAnnotation;
import com.ixvevio.charting.visuals.rendering.RenderedMessage;
import com.ixvevio.core.observable.CollectionChangedEventArgs;

public interface IIxveVioSurfaceChangeListener extends
        IRenderableSeriesChangeListener,
        IAxesChangeListener,
		IChartResizeListener {

	void onRenderSurfaceRendered(RenderedMessage event);
	void onAnnotationsDrasticallyChanged();
	void onAnnotationsCollectionChanged(CollectionChangedEventArgs<IAnnotation> e);
}
