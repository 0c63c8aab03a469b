package com.ixvevio.drawing.utility;

/**
 * ARGB colour helpers.
 */
public final class ColorUtil {

    private ColorUtil() {
    }

    /**
     * The colour with its alpha multiplied by opacity (0..1), e.g. alpha 255 at 0.5 gives 128.
     */
    public static int argb(int color, float opacity) {
        final int alpha = Math.round((color >>> 24) * opacity);
        return (alpha << 24) | (color & 0x00FFFFFF);
    }

    public static int argb(int alpha, int red, int green, int blue) {
        return (alpha << 24) | (red << 16) | (green << 8) | blue;
    }

    /**
     * The RGB inverse of the colour, keeping its alpha.
     */
    public static int getInvertedColor(int color) {
        return (color & 0xFF000000) | (~color & 0x00FFFFFF);
    }
}
