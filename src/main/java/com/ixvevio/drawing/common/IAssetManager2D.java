/*
 * Says what drawing code may ask of a render surface's asset factory and resource store. Created
 * objects are tied to the surface's implementation, and its render context casts them back.
 */
package com.ixvevio.drawing.common;

import android.graphics.Bitmap;

/**
 * Creates pens, brushes, fonts and textures for one render surface, and keeps resources that
 * drawing code stores under a ResourceId between frames.
 */
public interface IAssetManager2D {

    /**
     * The pen keeps the style's alpha, as with an opacity of 1.
     */
    IPen2D createPen(PenStyle penStyle);

    /**
     * A pen whose colour alpha is multiplied by opacity (0..1).
     */
    IPen2D createPen(PenStyle penStyle, float opacity);

    /**
     * The brush uses PerPrimitive mapping and full opacity.
     */
    IBrush2D createBrush(BrushStyle brushStyle);

    IBrush2D createBrush(BrushStyle brushStyle, TextureMappingMode mappingMode);

    /**
     * A brush whose alpha is multiplied by opacity (0..1). A gradient spans each primitive drawn
     * (PerPrimitive) or the viewport (PerScreen).
     */
    IBrush2D createBrush(BrushStyle brushStyle, TextureMappingMode mappingMode, float opacity);

    IFont createFont(FontStyle fontStyle);

    /**
     * A texture holding a copy of the bitmap, so the caller may recycle it.
     */
    ITexture2D createTexture(Bitmap bitmap);

    /**
     * The pixels of this texture are written with IRenderContext2D.setTexturePixels.
     */
    IPixelTexture2D createTexture(int width, int height);

    ICanvasTexture2D createCanvasTexture(int width, int height);

    /**
     * A resource stored under an id already in use takes that id's place.
     */
    void storeResource(ResourceId resourceId, Object resource);

    /**
     * The resource stored under the id, or null.
     */
    Object getResource(ResourceId resourceId);

    /**
     * Removes the resource stored under the id and disposes it when it is an IDisposable.
     */
    void disposeResource(ResourceId resourceId);
}
