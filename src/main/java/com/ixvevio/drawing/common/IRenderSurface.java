package com.ixvevio.drawing.common;

import android.graphics.Bitmap;

/**
 * A view that draws each frame through its IRenderSurfaceRenderer.
 */
public interface IRenderSurface {

    void setRenderer(IRenderSurfaceRenderer renderer);

    /**
     * Requests a new frame.
     */
    void invalidateElement();

    /**
     * True when views behind the surface show through where it draws nothing.
     */
    boolean supportsTransparency();

    /**
     * Draws one frame into the bitmap, over what it already holds.
     */
    void exportToBitmap(Bitmap bitmap);
}
