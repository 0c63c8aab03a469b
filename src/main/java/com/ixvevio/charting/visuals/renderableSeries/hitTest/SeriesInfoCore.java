/*
 * Base for series hit-test results that keeps the series it describes with its color, name and hit
 * flag. clear() resets these to 0, null and false, and visibility is read live from the series.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeriesCore;
import com.ixvevio.core.framework.ICleanable;

public abstract class SeriesInfoCore<T extends IRenderableSeriesCore> implements ICleanable {

    public final T renderableSeries;
    public int seriesColor;

    public String seriesName;
    public boolean isHit = false;

    protected SeriesInfoCore(T renderableSeries) {
        this.renderableSeries = renderableSeries;
    }


    public final boolean isVisible() {
        return renderableSeries.getIsVisible();
    }

    @Override
    public void clear() {
        seriesColor = 0;
        seriesName = null;
        isHit = false;
    }
}
