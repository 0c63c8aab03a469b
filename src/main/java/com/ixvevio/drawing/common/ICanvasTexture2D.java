package com.ixvevio.drawing.common;

/**
 * A texture that IRenderContext2D.drawCanvasTexture paints with a Canvas.
 */
public interface ICanvasTexture2D extends ITexture2D {
}
