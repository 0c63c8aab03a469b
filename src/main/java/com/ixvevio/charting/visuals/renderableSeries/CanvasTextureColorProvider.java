/*
 * Produces a per-colour texture holding a filled oval. For each new colour code it allocates a
 * square canvas texture, sets the shared paint to that colour and hands the texture to the render
 * context with this object as the drawing callback. The callback clears the canvas and draws an
 * oval that spans the whole canvas. The paint and bounds are reused fields, so the colour the
 * callback draws with is whatever createPathColor last set.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;

import com.ixvevio.core.common.Action1;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.ICanvasTexture2D;
import com.ixvevio.drawing.common.IRenderContext2D;

final class CanvasTextureColorProvider extends DynamicPathColorProviderBase<TexturePathColor> implements Action1<Canvas> {
    private final RectF bounds = new RectF();
    /**
     * Shared by createPathColor and execute, and recoloured for each texture before it is drawn.
     */
    private final Paint paint = new Paint();
    private final IRenderContext2D renderContext;
    private final IAssetManager2D assetManager;
    private final int textureSize;

    public CanvasTextureColorProvider(final TexturePathColor texturePathColor,
                                      final IRenderContext2D renderContext,
                                      final IAssetManager2D assetManager,
                                      final int textureSize) {
        super(texturePathColor);
        this.renderContext = renderContext;
        this.assetManager = assetManager;
        this.textureSize = textureSize;
    }

    @Override
    protected TexturePathColor createPathColor(int colorCode) {
        final ICanvasTexture2D texture = assetManager.createCanvasTexture(textureSize, textureSize);

        // Set before drawCanvasTexture because execute draws with this same paint object.
        paint.setColor(colorCode);

        renderContext.drawCanvasTexture(texture, this);

        return new TexturePathColor(texture);
    }

    @Override
    public void execute(final Canvas texture) {
        // CLEAR mode wipes every pixel, so the corners outside the oval stay transparent.
        texture.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        final int width = texture.getWidth();
        final int height = texture.getHeight();
        // The oval fills the whole canvas. For a 16 by 16 texture the bounds are 0 to 16 on both
        // axes, giving a circle because the texture is created square.
        bounds.set(0, 0, width, height);

        texture.drawOval(bounds, paint);
    }
}
