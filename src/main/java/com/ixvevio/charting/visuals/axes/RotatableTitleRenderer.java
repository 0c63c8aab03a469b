/*
 * Base class for title renderers that draw text turned a quarter turn, swapping the measured size.
 */
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.drawing.common.FontStyle;

abstract class RotatableTitleRenderer extends TitleTextRenderer {

    // Rotated text swaps the measured width and height
    @Override
    protected void createLayout(final CharSequence title,
                                final FontStyle titleStyle) {
        super.createLayout(title, titleStyle);

        // Here these still hold the unrotated size, so 80x20 becomes 20x80.
        setMeasuredDimensions(getMeasuredHeight(), getMeasuredWidth());

    }
}
