/*
 * Makes brush and pen style pairs for palette colors and caches them per color. Each pair copies
 * the source pen's antialiasing and thickness, so a recolored pair keeps the source's stroke.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.drawing.common.IPathColor;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.drawing.common.SolidPenStyle;

final class PenStylePathColorProvider extends PathColorProviderBase {
    private final boolean antialiased;
    private final float thickness;

    /**
     * The source pair becomes the cached entry for the default color, and its pen settings are
     * read once here.
     */
    public PenStylePathColorProvider(BrushPenPathColor source) {
        super(source);

        final PenStyle penStyle = source.penStyle;
        antialiased = penStyle.antiAliasing;
        thickness = penStyle.thickness;
    }

    protected BrushPenPathColor createStyle(int penColor) {
        final SolidPenStyle penStyle = new SolidPenStyle(penColor, antialiased, thickness, null);
        // The brush gets the same color as the pen, so the fill and outline of a recolored pair
        // match.
        final SolidBrushStyle brushStyle = new SolidBrushStyle(penColor);
        return new BrushPenPathColor(brushStyle, penStyle);
    }

    @Override
    protected IPathColor createPathColor(int key) {
        return createStyle(key);
    }
}
