/*
 * Overrides only the info factory of the default xy provider, so tooltips and the type check are
 * inherited.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.XyRenderableSeriesBase;

/**
 * Series info provider for spline line and spline mountain series: when interpolating, the info
 * holds the value read off the spline at the touch X.
 */
public class SplineXySeriesInfoProvider extends DefaultXySeriesInfoProvider {
    @Override
    protected XySeriesInfo<? extends XyRenderableSeriesBase> getSeriesInfoInternal() {
        // Builds a new info for each request; the value is read off the spline at the touch X, not
        // off the straight segment.
        return new SplineXySeriesInfo(renderableSeries);
    }
}
