/*
 * Adds an inner radius to the shared pie and donut pass data; clear and dispose both reset it to
 * NaN.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

public class DonutRenderPassData extends PieDonutRenderPassDataBase
{
	public float innerRadius;

    @Override
    public void dispose()
    {
        super.dispose();
        innerRadius = Float.NaN;
    }

    @Override
    public void clear()
    {
        super.clear();
        innerRadius = Float.NaN;
    }
}
