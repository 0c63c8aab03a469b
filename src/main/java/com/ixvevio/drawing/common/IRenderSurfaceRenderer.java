package com.ixvevio.drawing.common;

public interface IRenderSurfaceRenderer {

    void onDraw(IRenderContext2D renderContext, IAssetManager2D assetManager);

    void onSurfaceAttached(IRenderSurface surface);

    void onSurfaceDetached(IRenderSurface surface);

    void onSurfaceSizeChanged(int width, int height, int oldWidth, int oldHeight);
}
