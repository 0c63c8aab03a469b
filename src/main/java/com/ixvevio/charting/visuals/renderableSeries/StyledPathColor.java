/*
 * Pairs a fill style and an outline style as one path color and exposes both styles directly for
 * drawing code.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.core.framework.DisposableBase;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IPathColor;
import com.ixvevio.drawing.common.PenStyle;

final class StyledPathColor extends DisposableBase implements IPathColor {
    public final BrushStyle brushStyle;
    public final PenStyle penStyle;
    private final boolean transparent;

    public StyledPathColor(BrushStyle brushStyle, PenStyle penStyle) {
        this.brushStyle = brushStyle;
        this.penStyle = penStyle;
        // This is fixed at construction and is true only when neither fill nor outline is visible,
        // so a visible pen alone keeps the color drawable.
        this.transparent = !brushStyle.isVisible() && !penStyle.isVisible();
    }

    public int getColorCode() {
        return 0;
    }

    public boolean isTransparent() {
        return transparent;
    }

    @Override
    public void dispose() {
    }
}
