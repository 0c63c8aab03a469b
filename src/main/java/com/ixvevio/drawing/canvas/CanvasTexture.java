/*
 * Wraps the bitmap that CanvasAssetManager creates for every texture kind. CanvasRenderContext
 * draws the bitmap directly, paints it through getCanvas, or writes its pixels.
 */
package com.ixvevio.drawing.canvas;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.ixvevio.drawing.common.ICanvasTexture2D;
import com.ixvevio.drawing.common.IPixelTexture2D;

/**
 * A texture backed by an ARGB_8888 bitmap, painted through a Canvas or written pixel by pixel.
 */
final class CanvasTexture implements ICanvasTexture2D, IPixelTexture2D {

    final Bitmap bitmap;
    /**
     * The Canvas is made on first use and then kept, so repeated painting reuses it.
     */
    private Canvas canvas;

    CanvasTexture(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    Canvas getCanvas() {
        if (canvas == null) {
            canvas = new Canvas(bitmap);
        }
        return canvas;
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void dispose() {
        // After recycle the bitmap cannot be drawn, so the texture must not be used again.
        bitmap.recycle();
    }
}
