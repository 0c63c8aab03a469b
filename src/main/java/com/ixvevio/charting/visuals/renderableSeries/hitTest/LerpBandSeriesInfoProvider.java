/*
 * Overrides only the info factory of the default band provider, so tooltips and the type check are
 * inherited.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

/**
 * Series info provider for band series: when interpolating, the info holds the values read off
 * both straight band lines at the touch X.
 */
public class LerpBandSeriesInfoProvider extends DefaultBandSeriesInfoProvider {
    @Override
    protected BandSeriesInfo getSeriesInfoInternal() {
        // Builds a new info for each request over the band series this provider holds.
        return new LerpBandSeriesInfo(renderableSeries);
    }
}
