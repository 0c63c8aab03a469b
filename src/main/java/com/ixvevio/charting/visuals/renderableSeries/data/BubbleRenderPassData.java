/*
 * Turns each point's z value into a float bubble size in zCoords. The size is either scaled so
 * that the largest z maps to 300 or multiplied by the fixed zScaleFactor. clear sets the factor
 * back to NaN.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.data.model.SciListUtil;

public class BubbleRenderPassData extends XyzRenderPassData
{
	public float zScaleFactor;
	public boolean autoZRange;

	@Override
	public void clear()
	{
		super.clear();
		this.zScaleFactor = Float.NaN;
	}

	@Override
	protected void updateZCoords(int pointsCount)
	{
		this.zCoords.setSize(pointsCount);

		final float[] zCoordsArr = this.zCoords.getItemsArray();
		final double[] zValuesArr = this.zValues.getItemsArray();

		if (this.autoZRange)
		{
			final double maxZ = SciListUtil.instance().maximum(zValuesArr, 0, pointsCount);

			for (int i = 0; i < pointsCount; i++)
			{
				// Example: z values 10, 20 and 40 have a maximum of 40, which gives sizes 75, 150
				// and 300.
				zCoordsArr[i] = (float) (zValuesArr[i] * 300 / maxZ);
			}
		}
		else
		{
			for (int i = 0; i < pointsCount; i++)
			{
				zCoordsArr[i] = (float) (zValuesArr[i] * zScaleFactor);
			}
		}
	}
}
