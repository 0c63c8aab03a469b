/*
 * Builds fill-plus-outline path colors as plain style objects, with no asset manager. The cached
 * base returns the default for the default-color key and builds other colors on first request.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.SolidBrushStyle;

final class BrushAndPenPathColorProvider extends CachedPathColorProvider<StyledPathColor> {
    private final boolean antiAliasing;
    private final float thickness;

    public BrushAndPenPathColorProvider(StyledPathColor defaultColor) {
        super(defaultColor);

        PenStyle penStyle = defaultColor.penStyle;
        this.antiAliasing = penStyle.antiAliasing;
        this.thickness = penStyle.thickness;
    }

    protected StyledPathColor createStyledColor(int color) {
        // The pen keeps the default's anti-aliasing and thickness, and the brush and pen share the
        // one color.
        PenStyle penStyle = new PenStyle(color, antiAliasing, thickness);
        SolidBrushStyle brush = new SolidBrushStyle(color);
        return new StyledPathColor(brush, penStyle);
    }

    @Override
    protected StyledPathColor createColor(int color) {
        return createStyledColor(color);
    }
}
