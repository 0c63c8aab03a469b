/*
 * Overrides only the info factory of the default band provider, so tooltips and the type check are
 * inherited.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

/**
 * Series info provider for spline band series: when interpolating, the info holds the values read
 * off both band splines at the touch X.
 */
public class SplineBandSeriesInfoProvider extends DefaultBandSeriesInfoProvider {
    @Override
    protected BandSeriesInfo getSeriesInfoInternal() {
        // Builds a new info for each request over the spline band series this provider holds.
        return new SplineBandSeriesInfo(renderableSeries);
    }
}
