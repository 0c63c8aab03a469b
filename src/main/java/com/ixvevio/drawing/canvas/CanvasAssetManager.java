/*
 * Makes the Canvas-backed pens, brushes, fonts and textures for one RenderSurface. It also keeps a
 * map of resources that drawing code stores between frames. Textures always hold a mutable
 * ARGB_8888 bitmap, so CanvasRenderContext can paint them or write their pixels.
 */
package com.ixvevio.drawing.canvas;

import android.graphics.Bitmap;

import com.ixvevio.core.framework.IDisposable;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.FontStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IBrush2D;
import com.ixvevio.drawing.common.ICanvasTexture2D;
import com.ixvevio.drawing.common.IFont;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IPixelTexture2D;
import com.ixvevio.drawing.common.ITexture2D;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.ResourceId;
import com.ixvevio.drawing.common.TextureMappingMode;

import java.util.HashMap;

/**
 * Makes the canvas pens, brushes, fonts and textures, and keeps stored resources.
 */
final class CanvasAssetManager implements IAssetManager2D {

    /**
     * Stored resources, keyed by id. This instance keeps them across frames, for as long as the
     * surface lives.
     */
    private final HashMap<ResourceId, Object> resources = new HashMap<>();

    @Override
    public IPen2D createPen(PenStyle penStyle) {
        // Without an opacity argument the pen keeps its style's alpha unchanged.
        return new CanvasPen(penStyle, 1f);
    }

    @Override
    public IPen2D createPen(PenStyle penStyle, float opacity) {
        return new CanvasPen(penStyle, opacity);
    }

    @Override
    public IBrush2D createBrush(BrushStyle brushStyle) {
        // The default mapping makes a gradient span each primitive drawn.
        return new CanvasBrush(brushStyle, TextureMappingMode.PerPrimitive, 1f);
    }

    @Override
    public IBrush2D createBrush(BrushStyle brushStyle, TextureMappingMode mappingMode) {
        return new CanvasBrush(brushStyle, mappingMode, 1f);
    }

    @Override
    public IBrush2D createBrush(BrushStyle brushStyle, TextureMappingMode mappingMode, float opacity) {
        return new CanvasBrush(brushStyle, mappingMode, opacity);
    }

    @Override
    public IFont createFont(FontStyle fontStyle) {
        return new CanvasFont(fontStyle);
    }

    @Override
    public ITexture2D createTexture(Bitmap bitmap) {
        // The copy is mutable and ARGB_8888, whatever the source's config. The caller keeps
        // ownership of its own bitmap.
        return new CanvasTexture(bitmap.copy(Bitmap.Config.ARGB_8888, true));
    }

    @Override
    public IPixelTexture2D createTexture(int width, int height) {
        return new CanvasTexture(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
    }

    @Override
    public ICanvasTexture2D createCanvasTexture(int width, int height) {
        // This builds the same bitmap-backed texture as createTexture(int, int). Only the returned
        // interface differs.
        return new CanvasTexture(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
    }

    @Override
    public void storeResource(ResourceId resourceId, Object resource) {
        // Putting a resource under an id already in use replaces the earlier one without calling
        // dispose on it.
        resources.put(resourceId, resource);
    }

    @Override
    public Object getResource(ResourceId resourceId) {
        return resources.get(resourceId);
    }

    @Override
    public void disposeResource(ResourceId resourceId) {
        // The resource is removed before it is disposed, so a later getResource for the id returns
        // null.
        final Object resource = resources.remove(resourceId);
        if (resource instanceof IDisposable) {
            ((IDisposable) resource).dispose();
        }
    }
}
