/*
 * Builds round textures, one per palette color, and caches them through the base class. For a new
 * color it creates a square texture of side size and sets the shared paint to that color. It then
 * passes itself to the render context as the canvas callback, and execute draws a filled oval over
 * the whole canvas. The paint color has to be set before drawCanvasTexture is called, because the
 * drawing code reads the shared paint rather than receiving the color.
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
import com.ixvevio.drawing.common.IPathColor;
import com.ixvevio.drawing.common.IRenderContext2D;

final class CanvasTexturePathColorProvider extends PathColorProviderBase implements Action1<Canvas> {
    private final IRenderContext2D renderContext;
    private final IAssetManager2D assetManager;

    private final int size;

    private final RectF rect = new RectF();
    private final Paint paint = new Paint();

    public CanvasTexturePathColorProvider(TexturePathColor source,
                                          final IRenderContext2D renderContext,
                                          final IAssetManager2D assetManager,
                                          final int size) {
        super(source);

        this.renderContext = renderContext;
        this.assetManager = assetManager;
        this.size = size;
    }

    protected TexturePathColor createTexturePathColor(int penColor) {
        final ICanvasTexture2D texture = assetManager.createCanvasTexture(size, size);
        // The paint is shared between calls, so the color set here is the one the callback draws
        // with.
        paint.setColor(penColor);
        renderContext.drawCanvasTexture(texture, this);
        return new TexturePathColor(texture);
    }

    public void drawOval(Canvas canvas) {
        // Clears the canvas to fully transparent first. Pixels outside the oval then stay
        // see-through instead of keeping earlier contents.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // The oval fills the canvas bounds. On a square texture with size 16 this gives a 16 by 16
        // circle.
        rect.set(0, 0, width, height);
        canvas.drawOval(rect, paint);
    }

    @Override
    protected IPathColor createPathColor(int key) {
        return createTexturePathColor(key);
    }

    @Override
    public void execute(final Canvas canvas) {
        drawOval(canvas);
    }
}
