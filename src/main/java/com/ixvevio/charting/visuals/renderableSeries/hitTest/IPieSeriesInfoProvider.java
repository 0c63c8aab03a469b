/*
 * Attachable providers return PieSeriesInfo and a pie tooltip, fetched either with no argument or
 * for a given series class.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.tooltips.IPieSeriesTooltip;
import com.ixvevio.core.framework.IAttachable;

public interface IPieSeriesInfoProvider extends IAttachable
{
    PieSeriesInfo getSeriesInfo();

    IPieSeriesTooltip getSeriesTooltip(final Class<?> seriesClass);

    IPieSeriesTooltip getSeriesTooltip();
}
