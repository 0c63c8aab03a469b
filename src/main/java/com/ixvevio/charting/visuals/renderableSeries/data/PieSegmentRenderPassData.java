/*
 * Holds the drawing data for one pie or donut segment: its label, fill, stroke and title styles,
 * angles and selection state. clear drops all style and label references, deselects the segment
 * and sets both angles to NaN so that the object can be reused.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.core.framework.ICleanable;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.FontStyle;
import com.ixvevio.drawing.common.PenStyle;

public class PieSegmentRenderPassData implements ICleanable
{
	public CharSequence formattedLabel;

	public BrushStyle fillStyle;
	public PenStyle strokeStyle;
	public FontStyle titleStyle;

	public float startAngle;
	public float segmentAngle;

	public boolean isSelected;

	@Override
	public void clear()
	{
		this.titleStyle = null;
		this.strokeStyle = null;
		this.fillStyle = null;
		this.isSelected = false;
		this.formattedLabel = null;
		this.startAngle = Float.NaN;
		this.segmentAngle = Float.NaN;
	}
}
