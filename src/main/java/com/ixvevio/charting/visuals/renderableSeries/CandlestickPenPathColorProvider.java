/*
 * Supplies pens for candlestick drawing. It returns fixed up and down pens, and it makes solid
 * pens for palette colors on demand, caching them per color through the base class.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IPathColor;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.SolidPenStyle;

final class CandlestickPenPathColorProvider extends PathColorProviderBase implements ICandlestickDynamicPathColorProvider {
    private final IAssetManager2D assetManager;

    private final IPen2D upPen;
    private final IPen2D downPen;

    private final boolean antialiased;
    private final float thickness;

    protected CandlestickPenPathColorProvider(
        final IAssetManager2D assetManager,
        final IPen2D upPen,
        final IPen2D downPen,
        final IPen2D pen) {

        super(pen);

        this.assetManager = assetManager;
        this.upPen = upPen;
        this.downPen = downPen;

        // Antialiasing and thickness are read once from the default pen. Every pen made later for
        // a palette color keeps that stroke and differs only in color.
        this.antialiased = pen.getAntialised();
        this.thickness = pen.getThickness();
    }

    @Override
    public IPathColor getUpPathColor() {
        // Returned directly without going through the color cache, so the up and down pens are not
        // part of the cached entries.
        return upPen;
    }

    @Override
    public IPathColor getDownPathColor() {
        return downPen;
    }

    protected IPen2D createPen(int penColor) {
        final SolidPenStyle penStyle = new SolidPenStyle(penColor, antialiased, thickness, null);
        return assetManager.createPen(penStyle);
    }

    @Override
    protected IPathColor createPathColor(int key) {
        return createPen(key);
    }
}
