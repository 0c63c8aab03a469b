/*
 * Pixel dimensions held in final fields, with Empty as a shared zero instance.
 */
package com.ixvevio.core.common;

/**
 * An immutable width and height in pixels.
 */
public final class Size {
    public static final Size Empty = new Size(0, 0);

    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public boolean isEmpty() {
        // One zero side is enough, so 0x5 is empty; negative sides do not count as empty.
        return width == 0 || height == 0;
    }

    public boolean isOnePixelSize() {
        return width == 1 && height == 1;
    }
}
