/*
 * Attachable providers return SeriesInfo and a series tooltip, fetched either with no argument or
 * for a given series class.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.tooltips.ISeriesTooltip;
import com.ixvevio.core.framework.IAttachable;

public interface ISeriesInfoProvider extends IAttachable
{
    SeriesInfo getSeriesInfo();

    ISeriesTooltip getSeriesTooltip(final Class<?> seriesClass);

    ISeriesTooltip getSeriesTooltip();
}
