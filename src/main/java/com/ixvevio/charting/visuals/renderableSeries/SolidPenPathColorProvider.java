/*
 * Makes solid pens for palette colors through the asset manager and caches one per color. The
 * source pen becomes the default-color entry.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IPathColor;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.SolidPenStyle;

final class SolidPenPathColorProvider extends PathColorProviderBase {
    private final boolean antialiased;
    private final float thickness;
    private final IAssetManager2D assetManager;

    public SolidPenPathColorProvider(final IAssetManager2D assetManager, IPen2D source) {
        super(source);

        this.assetManager = assetManager;

        // Antialiasing and thickness are copied once from the source pen. Later pens then share
        // its stroke and differ only in color.
        antialiased = source.getAntialised();
        thickness = source.getThickness();
    }

    /**
     * Called only on a cache miss, so each distinct color leads to one pen creation.
     */
    protected IPen2D createPen(int penColor) {
        final SolidPenStyle penStyle = new SolidPenStyle(penColor, antialiased, thickness, null);
        return assetManager.createPen(penStyle);
    }

    @Override
    protected IPathColor createPathColor(int key) {
        return createPen(key);
    }
}
