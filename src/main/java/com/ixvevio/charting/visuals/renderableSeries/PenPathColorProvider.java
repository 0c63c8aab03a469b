/*
 * Supplies outline pens per int color, made through the asset manager and cached by the base
 * class, which returns the given default pen for the default-color key.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.PenStyle;

final class PenPathColorProvider extends CachedPathColorProvider<IPen2D> {
    private final IAssetManager2D assetManager;

    private final boolean antiAliasing;
    private final float thickness;

    public PenPathColorProvider(IAssetManager2D assetManager, IPen2D defaultPen) {
        super(defaultPen);
        this.assetManager = assetManager;
        // These are read once, so every pen built later matches the default's anti-aliasing and
        // width and differs only in color.
        this.antiAliasing = defaultPen.getAntialised();
        this.thickness = defaultPen.getThickness();
    }

    protected IPen2D createPen(int color) {
        return assetManager.createPen(new PenStyle(color, antiAliasing, thickness));
    }

    @Override
    protected IPen2D createColor(int color) {
        return createPen(color);
    }
}
