package com.ixvevio.drawing.common;

/**
 * A texture whose pixels IRenderContext2D.setTexturePixels writes.
 */
public interface IPixelTexture2D extends ITexture2D {
}
