/*
 * Supplies brushes for candlestick bodies. The up and down brushes are returned as given. Any
 * other colour code is turned into a solid brush by the asset manager and cached by the base
 * class. The base class also seeds its cache with the default brush passed to the constructor.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IBrush2D;
import com.ixvevio.drawing.common.IPathColor;
import com.ixvevio.drawing.common.SolidBrushStyle;

final class CandlestickBrushColorProvider extends DynamicPathColorProviderBase implements ICandlestickDynamicPathColorProvider {
    private final IAssetManager2D assetManager;
    private final IBrush2D upBrush;
    private final IBrush2D downBrush;

    public CandlestickBrushColorProvider(final IAssetManager2D assetManager,
                                         final IBrush2D upBrush,
                                         final IBrush2D downBrush,
                                         final IBrush2D brush) {
        super(brush);
        this.assetManager = assetManager;
        this.upBrush = upBrush;
        // The up and down brushes are kept outside the base cache, so the base class's dispose
        // does not dispose them.
        this.downBrush = downBrush;
    }

    @Override
    public IPathColor getUpPathColor() {
        return upBrush;
    }

    @Override
    public IPathColor getDownPathColor() {
        return downBrush;
    }

    @Override
    protected IPathColor createPathColor(int colorCode) {
        // Each call allocates a new brush. The base class calls this only when a colour code is
        // missing from its cache.
        return assetManager.createBrush(new SolidBrushStyle(colorCode));
    }
}
