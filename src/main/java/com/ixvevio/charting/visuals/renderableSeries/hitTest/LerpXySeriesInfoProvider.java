/*
 * Swaps LerpXySeriesInfo in for the default info; between the points (0,0) and (2,4), a touch at
 * x=1 reads 2.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.XyRenderableSeriesBase;

/**
 * Series info provider for line and mountain series: when interpolating, the info holds the value
 * read off the straight line at the touch X.
 */
public class LerpXySeriesInfoProvider extends DefaultXySeriesInfoProvider {
    @Override
    protected XySeriesInfo<? extends XyRenderableSeriesBase> getSeriesInfoInternal() {
        // Builds a new info for each request; tooltips and the type check stay inherited.
        return new LerpXySeriesInfo(renderableSeries);
    }
}
