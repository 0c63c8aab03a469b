package com.ixvevio.charting.visuals.renderableSeries.data;

/**
 * Pie data: the segments and geometry shared with donuts, with nothing added.
 */
public class PieRenderPassData extends PieDonutRenderPassDataBase
{
}
