/*
 * Extends XyyRenderPassData with two public flags, isDigitalLine and closeGaps, that callers set
 * and read directly.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

public class BandRenderPassData extends XyyRenderPassData
{
    public boolean isDigitalLine;
    public boolean closeGaps;
}
