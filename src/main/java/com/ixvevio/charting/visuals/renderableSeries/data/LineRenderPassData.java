/*
 * Adds public isDigitalLine and closeGaps flags to XyRenderPassData, which callers set and read
 * directly.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

public class LineRenderPassData extends XyRenderPassData
{
    public boolean isDigitalLine;
    public boolean closeGaps;
}
