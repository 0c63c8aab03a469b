/*
 * Builds PathColorPair values per colour code, each pairing a solid pen and a solid brush of that
 * colour. The pen's anti-aliasing and thickness are copied from the default pair's pen style.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.drawing.common.IPathColor;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.drawing.common.SolidPenStyle;

final class PenBrushPairColorProvider extends DynamicPathColorProviderBase {
    private final boolean antiAliased;
    private final float thickness;

    public PenBrushPairColorProvider(final PathColorPair pathColor) {
        super(pathColor);
        final PenStyle penStyle = pathColor.penStyle;
        // Read once from the default pair so every generated pen keeps its line style and only the
        // colour varies.
        this.antiAliased = penStyle.antiAliasing;
        thickness = penStyle.thickness;
    }

    @Override
    protected IPathColor createPathColor(int colorCode) {
        final SolidPenStyle penStyle = new SolidPenStyle(colorCode, antiAliased, thickness, null);
        final SolidBrushStyle brushStyle = new SolidBrushStyle(colorCode);

        return new PathColorPair(brushStyle, penStyle);
    }
}
