/*
 * Holds the segment list and the shared geometry for pie and donut passes: center, outer radius,
 * start angle, degrees per value and spacing. segmentsCount is the list size, and it decides
 * validity.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import android.graphics.PointF;

import java.util.ArrayList;

public abstract class PieDonutRenderPassDataBase extends PieDonutRenderPassData
{
	public final ArrayList<PieSegmentRenderPassData> segments = new ArrayList<>();
	public final PointF center = new PointF();
	public float outerRadius;
	public float startAngle;
	public float degreesPerValue;
	public float segmentSpacing;

	@Override
	public int segmentsCount()
	{
		return segments.size();
	}

	@Override
	public void dispose()
	{
		super.dispose();

		segments.clear();
		// dispose also trims the list's capacity, while clear keeps the capacity for reuse and
		// sets the geometry to NaN.
		segments.trimToSize();
	}

	@Override
	public void clear()
	{
		super.clear();

		segments.clear();
		this.center.set(Float.NaN, Float.NaN);
		this.outerRadius = Float.NaN;
		this.startAngle = Float.NaN;
		this.degreesPerValue = Float.NaN;
		this.segmentSpacing = Float.NaN;
	}
}
