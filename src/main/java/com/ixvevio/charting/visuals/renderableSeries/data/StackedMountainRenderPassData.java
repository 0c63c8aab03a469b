/*
 * Adds public isDigitalLine and closeGaps flags to StackedSeriesRenderPassData, which callers set
 * and read directly.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

public class StackedMountainRenderPassData extends StackedSeriesRenderPassData
{
    public boolean isDigitalLine;
    public boolean closeGaps;
}
