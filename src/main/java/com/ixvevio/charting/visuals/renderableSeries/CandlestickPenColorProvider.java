/*
 * Supplies pens for candlestick outlines. The up and down pens are returned unchanged. Pens for
 * other colour codes are built on demand with the same anti-aliasing and thickness as the default
 * pen, then cached by the base class under their colour code.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IPathColor;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.SolidPenStyle;

final class CandlestickPenColorProvider extends DynamicPathColorProviderBase implements ICandlestickDynamicPathColorProvider {
    private final IAssetManager2D assetManager;
    private final boolean antiAliased;
    private final float thickness;
    private final IPen2D upPen;
    private final IPen2D downPen;

    protected CandlestickPenColorProvider(final IAssetManager2D assetManager,
                                      final IPen2D upPen,
                                      final IPen2D downPen,
                                      final IPen2D pen) {
        super(pen);
        this.assetManager = assetManager;
        this.upPen = upPen;
        this.downPen = downPen;
        // Line style is read once from the default pen, so every pen later created for a palette
        // colour matches it and only the colour differs.
        antiAliased = pen.getAntialised();
        thickness = pen.getThickness();
    }

    @Override
    public IPathColor getUpPathColor() {
        return upPen;
    }

    @Override
    public IPathColor getDownPathColor() {
        return downPen;
    }

    @Override
    protected IPathColor createPathColor(int colorCode) {
        // The base class calls this only on a cache miss, so each distinct colour code allocates a
        // pen once.
        return assetManager.createPen(new SolidPenStyle(colorCode, antiAliased, thickness, null));
    }
}
