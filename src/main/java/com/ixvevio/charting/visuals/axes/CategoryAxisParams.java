/*
 * Category-axis extras: per-point width and offset, and x-value count.
 */
package com.ixvevio.charting.visuals.axes;

public class CategoryAxisParams extends AxisParams
{
	public double dataPointWidth;
	public int xValuesCount;
	public int dataPointOffset;
}
