/*
 * Wraps a brush style and a pen style into one path color, so that a palette can pass both styles
 * to the drawing code as a single value.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.core.framework.DisposableBase;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IPathColor;
import com.ixvevio.drawing.common.PenStyle;

final class BrushPenPathColor extends DisposableBase implements IPathColor {
    public final BrushStyle brushStyle;
    public final PenStyle penStyle;

    private final boolean transparent;

    public BrushPenPathColor(BrushStyle brushStyle, PenStyle penStyle) {
        this.brushStyle = brushStyle;
        this.penStyle = penStyle;

        // Computed once from the styles given here. The pair counts as transparent only when both
        // styles are invisible; one visible style is enough for it to be drawn.
        transparent = !brushStyle.isVisible() && !penStyle.isVisible();
    }

    @Override
    public int getColorCode() {
        return 0;
    }

    @Override
    public boolean isTransparent() {
        return transparent;
    }

    @Override
    public void dispose() {

    }
}
