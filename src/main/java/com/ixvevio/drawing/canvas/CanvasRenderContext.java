/*
 * Carries out the IRenderContext2D drawing calls on an android Canvas during one frame.
 * RenderSurface calls begin, then the renderer's drawing, then end. The Canvas is only held
 * between begin and end, so every drawing call must come in that window. Pens, brushes, fonts and
 * textures are cast to the Canvas classes from CanvasAssetManager, and any other implementation
 * fails the cast. The path, texture matrix, texture paint and text context are reused from call to
 * call, so their state from one call does not carry meaning into the next.
 */
package com.ixvevio.drawing.canvas;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextPaint;

import com.ixvevio.core.common.Action1;
import com.ixvevio.drawing.common.IBrush2D;
import com.ixvevio.drawing.common.IFont;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IPixelTexture2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.ITextDrawingContext;
import com.ixvevio.drawing.common.ITexture2D;
import com.ixvevio.drawing.common.TextureMappingMode;

/**
 * Draws on an android.graphics.Canvas with the pens, brushes, fonts and textures of
 * CanvasAssetManager. It draws between begin and end, one frame at a time.
 */
final class CanvasRenderContext implements IRenderContext2D {

    private static final Matrix SWAP_AXES = new Matrix();

    static {
        // The matrix rows are (0 1 0), (1 0 0) and (0 0 1). They map a point (x, y) to (y, x),
        // exchanging the axes.
        SWAP_AXES.setValues(new float[]{0, 1, 0, 1, 0, 0, 0, 0, 1});
    }

    private final Path path = new Path();
    private final Matrix textureMatrix = new Matrix();
    private final Paint texturePaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    /**
     * This single text context is handed out by every beginTextDrawing call and is retargeted each
     * time.
     */
    private final TextDrawingContext textDrawingContext = new TextDrawingContext();

    private Canvas canvas;
    private int width;
    private int height;
    private int saveCount;

    void begin(Canvas canvas, int width, int height) {
        this.canvas = canvas;
        this.width = width;
        this.height = height;
        // The save count taken here lets end unwind every save the frame made, even unmatched
        // ones.
        this.saveCount = canvas.save();
    }

    /**
     * Undoes any transform or clip the frame left behind.
     */
    void end() {
        canvas.restoreToCount(saveCount);
        // Dropping the canvas makes any drawing after end fail instead of reaching a canvas the
        // view no longer owns.
        canvas = null;
    }

    @Override
    public int getViewportWidth() {
        return width;
    }

    @Override
    public int getViewportHeight() {
        return height;
    }

    @Override
    public void save() {
        canvas.save();
    }

    @Override
    public void restore() {
        canvas.restore();
    }

    @Override
    public void translate(float dx, float dy) {
        canvas.translate(dx, dy);
    }

    @Override
    public void swapAxes() {
        canvas.concat(SWAP_AXES);
    }

    @Override
    public void setClipRect(int left, int top, int right, int bottom) {
        canvas.clipRect(left, top, right, bottom);
    }

    @Override
    public void drawLine(float x1, float y1, float x2, float y2, IPen2D pen) {
        canvas.drawLine(x1, y1, x2, y2, ((CanvasPen) pen).paint);
    }

    @Override
    public void drawLines(float[] points, int start, int length, IPen2D pen) {
        // The length is rounded down to whole segments of four floats. For example, 10 floats
        // become 8, which is two segments.
        canvas.drawLines(points, start, length & ~3, ((CanvasPen) pen).paint);
    }

    @Override
    public void drawLinesStrip(float[] points, int start, int length, IPen2D pen) {
        final int end = start + (length & ~1);
        // The length is rounded down to even, and at least two vertices (four floats) are needed
        // to draw a line.
        if (end - start < 4) {
            return;
        }

        path.rewind();
        path.moveTo(points[start], points[start + 1]);
        for (int i = start + 2; i < end; i += 2) {
            path.lineTo(points[i], points[i + 1]);
        }
        canvas.drawPath(path, ((CanvasPen) pen).paint);
    }

    @Override
    public void drawRect(float x1, float y1, float x2, float y2, IPen2D pen) {
        // The corners may be given in any order. They are sorted into left, top, right and bottom
        // first.
        canvas.drawRect(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), ((CanvasPen) pen).paint);
    }

    @Override
    public void fillRect(float x1, float y1, float x2, float y2, IBrush2D brush) {
        final float left = Math.min(x1, x2);
        final float top = Math.min(y1, y2);
        final float right = Math.max(x1, x2);
        final float bottom = Math.max(y1, y2);
        canvas.drawRect(left, top, right, bottom, brushPaint((CanvasBrush) brush, left, top, right, bottom));
    }

    @Override
    public void fillRects(float[] points, int start, int length, IBrush2D brush) {
        // Stopping at start + length - 3 takes only whole quadruples. For example, 10 floats give
        // rectangles at start and start+4, and the last 2 floats are ignored.
        for (int i = start, end = start + length - 3; i < end; i += 4) {
            fillRect(points[i], points[i + 1], points[i + 2], points[i + 3], brush);
        }
    }

    /**
     * The triangles go into one path, each turned the same way round, so the path fills their
     * union without seams between neighbours.
     */
    @Override
    public void fillTrianglesStrip(float[] points, int start, int length, IBrush2D brush) {
        final int end = start + (length & ~1);
        // A triangle needs three vertices, which is six floats.
        if (end - start < 6) {
            return;
        }

        // The bounding box of every vertex is the area a PerPrimitive gradient spans.
        float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
        for (int i = start; i < end; i += 2) {
            left = Math.min(left, points[i]);
            right = Math.max(right, points[i]);
            top = Math.min(top, points[i + 1]);
            bottom = Math.max(bottom, points[i + 1]);
        }

        path.rewind();
        // Each vertex from the third on closes a triangle with the two vertices before it.
        for (int i = start + 4; i < end; i += 2) {
            final float ax = points[i - 4], ay = points[i - 3];
            final float bx = points[i - 2], by = points[i - 1];
            final float cx = points[i], cy = points[i + 1];

            // The sign of this 2D cross product tells which way round a, b, c turn. A zero means
            // the three points lie on one line, and NaN comes from NaN input. Either kind of
            // triangle is skipped.
            final float cross = (bx - ax) * (cy - ay) - (by - ay) * (cx - ax);
            if (cross == 0 || Float.isNaN(cross)) {
                continue;
            }

            path.moveTo(ax, ay);
            // The vertex order is swapped when the turn is negative, so every triangle in the path
            // has the same winding.
            if (cross > 0) {
                path.lineTo(bx, by);
                path.lineTo(cx, cy);
            } else {
                path.lineTo(cx, cy);
                path.lineTo(bx, by);
            }
            path.close();
        }

        canvas.drawPath(path, brushPaint((CanvasBrush) brush, left, top, right, bottom));
    }

    private Paint brushPaint(CanvasBrush brush, float left, float top, float right, float bottom) {
        if (brush.mappingMode == TextureMappingMode.PerScreen) {
            // A PerScreen brush spans the whole viewport, whatever shape is filled.
            return brush.getPaint(0, 0, width, height);
        }
        return brush.getPaint(left, top, right, bottom);
    }

    @Override
    public void drawSprite(ITexture2D texture, float x, float y) {
        // The alpha is reset to full because drawSprites and drawTexture may have left
        // texturePaint lowered.
        texturePaint.setAlpha(255);
        canvas.drawBitmap(((CanvasTexture) texture).bitmap, x, y, texturePaint);
    }

    @Override
    public void drawSprites(ITexture2D texture, float[] points, int start, int length, float opacity) {
        texturePaint.setAlpha(Math.round(255 * opacity));
        final CanvasTexture canvasTexture = (CanvasTexture) texture;
        // Points come as x, y pairs giving each sprite's top-left corner. A trailing odd float is
        // ignored.
        for (int i = start, end = start + length - 1; i < end; i += 2) {
            canvas.drawBitmap(canvasTexture.bitmap, points[i], points[i + 1], texturePaint);
        }
    }

    @Override
    public void drawTexture(ITexture2D texture, float x1, float y1, float x2, float y2) {
        drawTexture(texture, x1, y1, x2, y2, 1f);
    }

    @Override
    public void drawTexture(ITexture2D texture, float x1, float y1, float x2, float y2, float opacity) {
        final CanvasTexture canvasTexture = (CanvasTexture) texture;
        // The scale stretches the bitmap onto the rectangle. For example, a 32-pixel-wide texture
        // drawn from x 10 to 74 scales by 2. The translate is applied after the scale, so the
        // corner lands at x1, y1.
        textureMatrix.setScale((x2 - x1) / canvasTexture.getWidth(), (y2 - y1) / canvasTexture.getHeight());
        textureMatrix.postTranslate(x1, y1);
        texturePaint.setAlpha(Math.round(255 * opacity));
        canvas.drawBitmap(canvasTexture.bitmap, textureMatrix, texturePaint);
    }

    @Override
    public void drawTexture(ITexture2D texture, float[] points, int start, int length, float opacity) {
        // Each quadruple is one destination rectangle, given as x1, y1, x2, y2.
        for (int i = start, end = start + length - 3; i < end; i += 4) {
            drawTexture(texture, points[i], points[i + 1], points[i + 2], points[i + 3], opacity);
        }
    }

    @Override
    public void drawCanvasTexture(ITexture2D texture, Action1<Canvas> action) {
        // The action paints into the texture's own bitmap, through its cached Canvas, and not onto
        // the frame.
        action.execute(((CanvasTexture) texture).getCanvas());
    }

    @Override
    public void setTexturePixels(IPixelTexture2D texture, int[] pixels, int offset) {
        final CanvasTexture canvasTexture = (CanvasTexture) texture;
        final int textureWidth = canvasTexture.getWidth();
        // The pixel array is read row by row from offset, with a stride of one texture width. It
        // must hold width × height values after offset.
        canvasTexture.bitmap.setPixels(pixels, offset, textureWidth, 0, 0, textureWidth, canvasTexture.getHeight());
    }

    @Override
    public ITextDrawingContext beginTextDrawing(IFont font, int textColor) {
        // The font's paint is copied so that the text colour set here does not change the font
        // itself.
        textDrawingContext.paint.set(((CanvasFont) font).paint);
        textDrawingContext.paint.setColor(textColor);
        return textDrawingContext;
    }

    private final class TextDrawingContext implements ITextDrawingContext {

        private final TextPaint paint = new TextPaint();
        private final Rect textBounds = new Rect();

        @Override
        public void drawText(float x, float y, String text) {
            paint.getTextBounds(text, 0, text.length(), textBounds);
            // Subtracting the bounds' left and top places the text's bounding box, not its
            // baseline, at x, y. For example, a top of -12 draws the baseline at y + 12.
            canvas.drawText(text, x - textBounds.left, y - textBounds.top, paint);
        }

        @Override
        public void end() {
        }
    }
}
