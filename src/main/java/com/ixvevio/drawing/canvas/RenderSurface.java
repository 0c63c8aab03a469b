/*
 * Lets an IRenderSurfaceRenderer draw into an android View. For each onDraw, or for an export into
 * a bitmap, drawFrame brackets the renderer's drawing with begin and end on the one
 * CanvasRenderContext. It passes the surface's one CanvasAssetManager along. Attaching a renderer
 * detaches the previous one and asks for a redraw, and size changes are passed on to the current
 * renderer.
 */
package com.ixvevio.drawing.canvas;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ixvevio.drawing.common.IRenderSurface;
import com.ixvevio.drawing.common.IRenderSurfaceRenderer;

/**
 * A View that draws each frame through its renderer with a Canvas render context. It draws
 * nothing of its own, so the views behind it show through.
 */
public class RenderSurface extends View implements IRenderSurface {

    private final CanvasRenderContext renderContext = new CanvasRenderContext();
    /**
     * The asset manager lives as long as the view, so resources stored in it carry over from frame
     * to frame.
     */
    private final CanvasAssetManager assetManager = new CanvasAssetManager();
    private IRenderSurfaceRenderer renderer;

    public RenderSurface(Context context) {
        super(context);
    }

    @Override
    public void setRenderer(IRenderSurfaceRenderer renderer) {
        // The old renderer is detached before the new one is attached, so two renderers are never
        // attached at once.
        if (this.renderer != null) {
            this.renderer.onSurfaceDetached(this);
        }

        this.renderer = renderer;

        if (renderer != null) {
            renderer.onSurfaceAttached(this);
        }
        invalidateElement();
    }

    @Override
    public void invalidateElement() {
        // callers may be on any thread
        postInvalidate();
    }

    @Override
    public boolean supportsTransparency() {
        return true;
    }

    @Override
    public void exportToBitmap(Bitmap bitmap) {
        // An export draws the same frame into the given bitmap, using the view's current width and
        // height as the viewport.
        drawFrame(new Canvas(bitmap));
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        if (renderer != null) {
            renderer.onSurfaceSizeChanged(width, height, oldWidth, oldHeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawFrame(canvas);
    }

    private void drawFrame(Canvas canvas) {
        // The field is read once, so the null check and the drawing call use the same renderer.
        final IRenderSurfaceRenderer renderer = this.renderer;
        if (renderer != null) {
            renderContext.begin(canvas, getWidth(), getHeight());
            try {
                renderer.onDraw(renderContext, assetManager);
            } finally {
                renderContext.end();
            }
        }
    }
}
