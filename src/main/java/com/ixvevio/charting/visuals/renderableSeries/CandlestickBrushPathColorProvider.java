/*
 * Supplies brushes for candlestick drawing. It keeps fixed up and down brushes, and it makes solid
 * brushes on demand for palette colors, which the base class caches per color. The default brush
 * is stored under the default color key, so asking for that key returns it and no new brush is
 * created.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IBrush2D;
import com.ixvevio.drawing.common.IPathColor;
import com.ixvevio.drawing.common.SolidBrushStyle;

final class CandlestickBrushPathColorProvider extends PathColorProviderBase implements ICandlestickDynamicPathColorProvider {
    private final IAssetManager2D assetManager;
    private final IBrush2D upBrush;
    private final IBrush2D downBrush;

    public CandlestickBrushPathColorProvider(final IAssetManager2D assetManager,
                                             final IBrush2D upBrush,
                                             final IBrush2D downBrush,
                                             final IBrush2D brush) {
        super(brush);
        this.assetManager = assetManager;

        this.upBrush = upBrush;
        this.downBrush = downBrush;
    }

    @Override
    public IPathColor getUpPathColor() {
        // Returned directly without going through the color cache. These brushes are not put into
        // the cache, so the cache does not dispose them.
        return upBrush;
    }

    @Override
    public IPathColor getDownPathColor() {
        return downBrush;
    }

    /**
     * Called only on a cache miss, so each palette color gets one solid brush from the asset
     * manager, and that brush is then reused.
     */
    protected IBrush2D createBrush(int brushColor) {
        SolidBrushStyle brushStyle = new SolidBrushStyle(brushColor);
        return assetManager.createBrush(brushStyle);
    }

    @Override
    protected IPathColor createPathColor(int key) {
        return createBrush(key);
    }
}
