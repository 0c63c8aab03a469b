/*
 * Mutable per-pass holder that adds two public floats to the xy data; the drawer reads them
 * directly.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

/**
 * Column data: the column width in pixels and the y coordinate of the zero line the columns stand
 * on, both set by the series on each update.
 */
public class ColumnRenderPassData extends XyRenderPassData {
    /**
     * Pixel width used for every column in this pass.
     */
    public float columnPixelWidth;
    public float zeroLineCoord;
}
