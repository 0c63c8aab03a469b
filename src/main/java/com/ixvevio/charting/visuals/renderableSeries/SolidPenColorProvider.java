/*
 * Creates solid pens for palette colour codes, copying anti-aliasing and thickness from the
 * default pen so only the colour varies. The base class caches each pen and returns the default
 * pen for the default colour key.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IPathColor;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.SolidPenStyle;

final class SolidPenColorProvider extends DynamicPathColorProviderBase {
    private final IAssetManager2D assetManager;
    private final boolean antiAliased;
    private final float thickness;

    public SolidPenColorProvider(final IAssetManager2D assetManager, final IPen2D pen) {
        super(pen);
        this.assetManager = assetManager;
        antiAliased = pen.getAntialised();
        thickness = pen.getThickness();
    }

    @Override
    protected IPathColor createPathColor(int colorCode) {
        return assetManager.createPen(new SolidPenStyle(colorCode, antiAliased, thickness, null));
    }
}
