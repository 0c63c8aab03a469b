/*
 * Makes solid brushes for palette colors through the asset manager and caches one per color. The
 * source brush is stored as the default-color entry, and the base class's dispose disposes it
 * along with the rest.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IBrush2D;
import com.ixvevio.drawing.common.IPathColor;
import com.ixvevio.drawing.common.SolidBrushStyle;

final class SolidBrushPathColorProvider extends PathColorProviderBase {
    private final IAssetManager2D assetManager;

    public SolidBrushPathColorProvider(final IAssetManager2D assetManager, IBrush2D source) {
        super(source);

        this.assetManager = assetManager;
    }

    /**
     * Reached only on a cache miss, so the asset manager creates one brush per distinct color.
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
