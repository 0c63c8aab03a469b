package com.ixvevio.charting.visuals.axes;

import com.ixvevio.drawing.common.FontStyle;

abstract class RotatedAxisTitleRenderer extends AxisTitleRenderer
{

    // the title is drawn rotated, so measured width and height are swapped
    @Override
    protected void measureTitle(CharSequence axisTitle, FontStyle titleStyle)
    {
        super.measureTitle(axisTitle, titleStyle);
        // Bounds are later derived from the swapped size, for example 80x12 becomes 12x80.
        setMeasuredDimensions(getMeasuredHeight(), getMeasuredWidth());
    }
}
