/*
 * Draws a batch of points by passing the texture held in a TexturePathColor and the points to the
 * render context's drawTexture, with the scale fixed at construction.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.drawing.common.IDrawingContext;
import com.ixvevio.drawing.common.IPathColor;
import com.ixvevio.drawing.common.IRenderContext2D;

final class TextureDrawingContext implements IDrawingContext {

    private final float scale;

    TextureDrawingContext(final float scale) {
        this.scale = scale;
    }

    @Override
    public void draw(final IRenderContext2D renderContext2D, final IPathColor pathColor, final float[] points, final int start, final int length) {

        // Path colours given here must be TexturePathColor instances, as
        // CanvasTextureColorProvider produces; other types throw ClassCastException.
        final TexturePathColor texturePathColor = (TexturePathColor) pathColor;

        renderContext2D.drawTexture(texturePathColor.texture, points, start, length, scale);
    }
}
