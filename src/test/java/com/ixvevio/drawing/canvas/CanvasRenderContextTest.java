/*
 * Draws into a 100×100 bitmap through the canvas render context and asset manager and reads pixels
 * back to check shapes, pen opacity, text colour, region offsets and clipping, a vertical layout,
 * textures, and the render surface's export. Setup binds the context to a canvas over the bitmap
 * before any draw call and creates a red brush and a blue two-pixel pen. Buffer-driven drawing
 * contexts are run both directly and through a region wrapper, which shifts and clips them. A
 * final case checks resource lookup and that setting a renderer attaches and detaches it.
 */
package com.ixvevio.drawing.canvas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.ixvevio.drawing.common.DrawingContextFactory;
import com.ixvevio.drawing.common.FontStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IBrush2D;
import com.ixvevio.drawing.common.ICanvasTexture2D;
import com.ixvevio.drawing.common.IFont;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IPixelTexture2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.IRenderSurface;
import com.ixvevio.drawing.common.IRenderSurfaceRenderer;
import com.ixvevio.drawing.common.RegionRenderContextWrapper;
import com.ixvevio.drawing.common.ResourceId;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.drawing.common.SolidPenStyle;
import com.ixvevio.drawing.utility.AssetManagerUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Native graphics mode makes Robolectric rasterise for real, so getPixel returns drawn colours.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CanvasRenderContextTest {

    /**
     * All three colours are fully opaque, so pixels they cover over the transparent bitmap read
     * back exactly.
     */
    private static final int RED = 0xFFFF0000;
    private static final int BLUE = 0xFF0000FF;
    private static final int GREEN = 0xFF00FF00;

    /**
     * A new ARGB bitmap is fully transparent, so any pixel nothing touched reads 0.
     */
    private final Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
    private final CanvasRenderContext context = new CanvasRenderContext();
    private final CanvasAssetManager assets = new CanvasAssetManager();
    private IBrush2D red;
    private IPen2D blue;

    @Before
    public void setUp() {
        // begin must precede any draw call; the viewport matches the bitmap size.
        context.begin(new Canvas(bitmap), 100, 100);
        red = assets.createBrush(new SolidBrushStyle(RED));
        blue = assets.createPen(new SolidPenStyle(BLUE, false, 2f, null));
    }

    private int pixel(int x, int y) {
        return bitmap.getPixel(x, y);
    }

    @Test
    public void drawsRectsLinesAndText() {
        // corners in any order
        context.fillRect(30, 30, 10, 10, red);
        // Corners 30,30 and 10,10 fill 10 to 30: (20,20) is inside, while (5,5) and (31,20) fall
        // outside.
        assertEquals(RED, pixel(20, 20));
        assertEquals(0, pixel(5, 5));
        assertEquals(0, pixel(31, 20));

        // segments x1, y1, x2, y2 read from start 1
        context.drawLines(new float[]{999, 0, 50, 100, 50, 0, 60, 100, 60}, 1, 8, blue);
        // Starting at 1 with count 8 skips the 999 and draws (0,50)-(100,50) and (0,60)-(100,60);
        // the gap at y 55 stays empty.
        assertEquals(BLUE, pixel(50, 50));
        assertEquals(BLUE, pixel(50, 60));
        assertEquals(0, pixel(50, 55));

        // opacity scales the pen's alpha
        context.drawLine(0, 40, 100, 40, assets.createPen(new SolidPenStyle(BLUE, false, 2f, null), 0.5f));
        // A pen opacity of 0.5 on alpha 255 gives 127.5, which lands as 128 over the transparent
        // background.
        assertEquals(128, Color.alpha(pixel(50, 40)));

        // the measured bounds of the text start at x, y
        final IFont font = assets.createFont(new FontStyle(20f, Color.WHITE));
        final Rect bounds = new Rect();
        font.measureText("W", bounds);
        context.beginTextDrawing(font, GREEN).drawText(40, 70, "W");

        // Scans a box five pixels wider than the measured bounds on each side, allowing one pixel
        // of slack; ink > 20 proves the glyph was actually drawn.
        int ink = 0;
        for (int x = 35; x < 45 + bounds.width(); x++) {
            for (int y = 65; y < 75 + bounds.height(); y++) {
                // antialiasing may touch one pixel past the measured bounds
                final boolean nearBounds = x >= 39 && x <= 40 + bounds.width() && y >= 69 && y <= 70 + bounds.height();
                final int color = pixel(x, y);
                if (Color.alpha(color) != 0) {
                    assertTrue("ink outside the text bounds at " + x + "," + y, nearBounds);
                    assertEquals(0, Color.red(color) + Color.blue(color));
                    ink++;
                }
            }
        }
        assertTrue(ink > 20);
    }

    @Test
    public void drawingContextsDrawTheirBufferLayoutsInRegions() {
        final float[] buffer = {
                // polyline x, y
                0, 10, 40, 10, 40, 40,
                // rects x1, y1, x2, y2
                -20, 45, 20, 60,
        };

        final RegionRenderContextWrapper region = new RegionRenderContextWrapper();
        region.onBeginDrawing(context, new Rect(50, 0, 100, 50), true);
        // The viewport width is the region's width, 100 - 50.
        assertEquals(50, region.getViewportWidth());
        // Points (0,10), (40,10), (40,40) shift right by 50, so the lines run through (70,10) and
        // (90,25), while (70,25) inside the corner stays empty.
        DrawingContextFactory.LINES_STRIP_DRAWING_CONTEXT.draw(region, blue, buffer, 0, 6);
        // The rect -20..20 × 45..60 shifts to 30..70 and is clipped to x 50–100 and y below 50:
        // (45,47) is left of the region and (60,55) is below it.
        DrawingContextFactory.FILL_RECTS_DRAWING_CONTEXT.draw(region, red, buffer, 6, 4);
        region.onEndDrawing();

        assertEquals(BLUE, pixel(70, 10));
        assertEquals(BLUE, pixel(90, 25));
        assertEquals(0, pixel(70, 25));
        // the rect is moved by the region origin and clipped to it
        assertEquals(RED, pixel(60, 47));
        assertEquals(0, pixel(45, 47));
        assertEquals(0, pixel(60, 55));

        // a mountain strip (x, y, x, zeroLine pairs) whose line crosses the zero line at y 80
        final float[] strip = {0, 70, 0, 80, 20, 90, 20, 80};
        // The line runs from (0,70) to (20,90) and crosses y 80 at x 10. At x 2 it is at 72, so
        // 72–80 fills; at x 17 it is at 87, so 80–87 fills; the sides away from the line stay
        // empty.
        DrawingContextFactory.TRIANGLES_STRIP_DRAWING_CONTEXT.draw(context, red, strip, 0, strip.length);
        assertEquals(RED, pixel(2, 77));
        assertEquals(RED, pixel(17, 84));
        assertEquals(0, pixel(2, 88));
        assertEquals(0, pixel(17, 74));

        // outlines only
        DrawingContextFactory.DRAW_RECTS_DRAWING_CONTEXT.draw(context, blue, new float[]{90, 90, 60, 60}, 0, 4);
        assertEquals(BLUE, pixel(60, 75));
        assertEquals(0, pixel(75, 75));

        // a vertical chart: x runs down, y across
        region.onBeginDrawing(context, true);
        region.fillRect(30, 40, 35, 45, red);
        region.onEndDrawing();
        // The rect x 30–35, y 40–45 comes out at columns 40–45, rows 30–35.
        assertEquals(RED, pixel(42, 32));
        assertEquals(0, pixel(32, 42));
    }

    @Test
    public void texturesAndSurfaceExport() {
        // one pixel per row; row 0 lands on y1 even when y1 is below y2, as a heatmap needs
        final IPixelTexture2D texture = assets.createTexture(1, 2);
        // The offset 1 skips the leading 0, so texture row 0 is RED and row 1 is BLUE.
        context.setTexturePixels(texture, new int[]{0, RED, BLUE}, 1);
        // Spanning y from 100 up to 80, row 0 fills the bottom half near y 98 and row 1 the top
        // half near y 81.
        context.drawTexture(texture, 0, 100, 10, 80);
        assertEquals(RED, pixel(5, 98));
        assertEquals(BLUE, pixel(5, 81));

        // a stored texture is found again only with its type and exact size
        final ResourceId id = new ResourceId();
        final ICanvasTexture2D canvasTexture = assets.createCanvasTexture(4, 3);
        assets.storeResource(id, canvasTexture);
        // The same id asked for with another size, or another type, gives null instead of the
        // stored texture.
        assertSame(canvasTexture, AssetManagerUtil.tryGetTextureWithSize(assets, id, 4, 3, ICanvasTexture2D.class));
        assertNull(AssetManagerUtil.tryGetTextureWithSize(assets, id, 4, 4, ICanvasTexture2D.class));
        assertNull(AssetManagerUtil.tryGetResource(assets, id, String.class));

        final RenderSurface surface = new RenderSurface(RuntimeEnvironment.getApplication());
        surface.layout(0, 0, 40, 30);
        // A one-element array, so the anonymous renderer can count attach and detach calls.
        final int[] attached = new int[1];
        surface.setRenderer(new IRenderSurfaceRenderer() {
            @Override
            public void onDraw(IRenderContext2D renderContext, IAssetManager2D assetManager) {
                renderContext.fillRect(0, 0, renderContext.getViewportWidth(), renderContext.getViewportHeight(),
                        assetManager.createBrush(new SolidBrushStyle(GREEN)));
            }

            @Override
            public void onSurfaceAttached(IRenderSurface surface) {
                attached[0]++;
            }

            @Override
            public void onSurfaceDetached(IRenderSurface surface) {
                attached[0]--;
            }

            @Override
            public void onSurfaceSizeChanged(int width, int height, int oldWidth, int oldHeight) {
            }
        });
        // setRenderer attaches the new renderer straight away.
        assertEquals(1, attached[0]);

        final Bitmap export = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        surface.exportToBitmap(export);
        // The surface was laid out at 40×30, so (39,29) is its last pixel; (45,45) lies past it in
        // the larger bitmap and is left empty.
        assertEquals(GREEN, export.getPixel(39, 29));
        assertEquals(0, export.getPixel(45, 45));

        surface.setRenderer(null);
        // Replacing the renderer with null detaches the old one.
        assertEquals(0, attached[0]);
    }
}
