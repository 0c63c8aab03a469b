package com.ixvevio.drawing.common;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.ixvevio.core.common.Action1;

/**
 * Draws through a parent context in a region of it. onBeginDrawing saves the parent's state and
 * moves its origin (and, on request, its clip or axes); onEndDrawing restores it. Every
 * onBeginDrawing is closed by onEndDrawing before the wrapper is begun again.
 */
public class RegionRenderContextWrapper implements IRenderContext2D {

    private IRenderContext2D parent;
    private int viewportWidth;
    private int viewportHeight;

    /**
     * Draws in the rect of the parent: coordinates start at its top-left corner and the viewport
     * is its size. With clip, nothing is drawn outside the rect.
     */
    public void onBeginDrawing(IRenderContext2D parent, Rect rect, boolean clip) {
        this.parent = parent;
        this.viewportWidth = rect.width();
        this.viewportHeight = rect.height();

        parent.save();
        parent.translate(rect.left, rect.top);
        if (clip) {
            parent.setClipRect(0, 0, viewportWidth, viewportHeight);
        }
    }

    /**
     * Draws in the whole parent. With swapAxes (a vertical chart, whose X axis runs down the
     * screen) every x is drawn as y and every y as x.
     */
    public void onBeginDrawing(IRenderContext2D parent, boolean swapAxes) {
        this.parent = parent;

        parent.save();
        if (swapAxes) {
            parent.swapAxes();
            this.viewportWidth = parent.getViewportHeight();
            this.viewportHeight = parent.getViewportWidth();
        } else {
            this.viewportWidth = parent.getViewportWidth();
            this.viewportHeight = parent.getViewportHeight();
        }
    }

    public void onEndDrawing() {
        parent.restore();
        parent = null;
    }

    @Override
    public int getViewportWidth() {
        return viewportWidth;
    }

    @Override
    public int getViewportHeight() {
        return viewportHeight;
    }

    @Override
    public void save() {
        parent.save();
    }

    @Override
    public void restore() {
        parent.restore();
    }

    @Override
    public void translate(float dx, float dy) {
        parent.translate(dx, dy);
    }

    @Override
    public void swapAxes() {
        parent.swapAxes();
    }

    @Override
    public void setClipRect(int left, int top, int right, int bottom) {
        parent.setClipRect(left, top, right, bottom);
    }

    @Override
    public void drawLine(float x1, float y1, float x2, float y2, IPen2D pen) {
        parent.drawLine(x1, y1, x2, y2, pen);
    }

    @Override
    public void drawLines(float[] points, int start, int length, IPen2D pen) {
        parent.drawLines(points, start, length, pen);
    }

    @Override
    public void drawLinesStrip(float[] points, int start, int length, IPen2D pen) {
        parent.drawLinesStrip(points, start, length, pen);
    }

    @Override
    public void drawRect(float x1, float y1, float x2, float y2, IPen2D pen) {
        parent.drawRect(x1, y1, x2, y2, pen);
    }

    @Override
    public void fillRect(float x1, float y1, float x2, float y2, IBrush2D brush) {
        parent.fillRect(x1, y1, x2, y2, brush);
    }

    @Override
    public void fillRects(float[] points, int start, int length, IBrush2D brush) {
        parent.fillRects(points, start, length, brush);
    }

    @Override
    public void fillTrianglesStrip(float[] points, int start, int length, IBrush2D brush) {
        parent.fillTrianglesStrip(points, start, length, brush);
    }

    @Override
    public void drawSprite(ITexture2D texture, float x, float y) {
        parent.drawSprite(texture, x, y);
    }

    @Override
    public void drawSprites(ITexture2D texture, float[] points, int start, int length, float opacity) {
        parent.drawSprites(texture, points, start, length, opacity);
    }

    @Override
    public void drawTexture(ITexture2D texture, float x1, float y1, float x2, float y2) {
        parent.drawTexture(texture, x1, y1, x2, y2);
    }

    @Override
    public void drawTexture(ITexture2D texture, float x1, float y1, float x2, float y2, float opacity) {
        parent.drawTexture(texture, x1, y1, x2, y2, opacity);
    }

    @Override
    public void drawTexture(ITexture2D texture, float[] points, int start, int length, float opacity) {
        parent.drawTexture(texture, points, start, length, opacity);
    }

    @Override
    public void drawCanvasTexture(ITexture2D texture, Action1<Canvas> action) {
        parent.drawCanvasTexture(texture, action);
    }

    @Override
    public void setTexturePixels(IPixelTexture2D texture, int[] pixels, int offset) {
        parent.setTexturePixels(texture, pixels, offset);
    }

    @Override
    public ITextDrawingContext beginTextDrawing(IFont font, int textColor) {
        return parent.beginTextDrawing(font, textColor);
    }
}
