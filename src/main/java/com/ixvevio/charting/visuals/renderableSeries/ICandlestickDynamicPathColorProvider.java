/*
 * Extends the dynamic path color provider with separate colors for up and down candlesticks.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.drawing.common.IPathColor;

public interface ICandlestickDynamicPathColorProvider extends IDynamicPathColorProvider
{
    IPathColor getUpPathColor();

    IPathColor getDownPathColor();
}
