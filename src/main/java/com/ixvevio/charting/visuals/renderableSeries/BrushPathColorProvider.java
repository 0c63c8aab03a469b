/*
 * Turns an int color into a solid-fill brush made through the asset manager. The cached base keeps
 * one brush per color and returns the given default brush for the default-color key.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IBrush2D;
import com.ixvevio.drawing.common.SolidBrushStyle;

final class BrushPathColorProvider extends CachedPathColorProvider<IBrush2D> {
    private final IAssetManager2D assetManager;

    public BrushPathColorProvider(IAssetManager2D assetManager, IBrush2D defaultColor) {
        super(defaultColor);
        this.assetManager = assetManager;
    }

    protected IBrush2D createBrush(int color) {
        return assetManager.createBrush(new SolidBrushStyle(color));
    }

    @Override
    protected IBrush2D createColor(int color) {
        return createBrush(color);
    }
}
