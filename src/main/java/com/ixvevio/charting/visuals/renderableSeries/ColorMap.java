package com.ixvevio.charting.visuals.renderableSeries;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IntegerValues;
import com.ixvevio.core.utility.Guard;

/**
 * Defines a colour gradient built from argb colours and their stops
 */
public class ColorMap {

    /**
     * The argb colour stops
     */
    public final int[] colors;

    /**
     * The colour stops. Min=0.0 and Max=1.0. Length must match {@link #colors}
     */
    public final float[] stops;

    /**
     * Gradient sampled at GRADIENT_PIXELS_COUNT evenly spaced points from left to right, used by
     * lerpColorsForValues as the colour lookup table.
     */
    final int[] gradientPixels;

    /**
     * Initializes Colormap palette with arbitrary colors and their offsets
     *
     * @param colors the argb colour stops
     * @param stops  The colour stops. Min=0.0 and Max=1.0. Length must match {@link #colors}
     */
    public ColorMap(int[] colors, float[] stops) {
        // LinearGradient takes one position per colour, so both arrays must have the same length.
        Guard.isTrue(colors.length == stops.length, "Colors and Stops should have same length");

        this.colors = colors;
        this.stops = stops;
        // The table is rendered once here, so later writes into the colors or stops arrays do not
        // change the colours produced by lerpColorsForValues.
        this.gradientPixels = renderGradientPixels(colors, stops, GRADIENT_PIXELS_COUNT);
    }

    /**
     * Initializes new instance of {@link ColorMap} from the start and end colors.
     *
     * @param minColor the start color
     * @param maxColor the end color
     */
    public ColorMap(int minColor, int maxColor) {
        this(new int[]{minColor, maxColor}, new float[]{0f, 1f});
    }

    /**
     * Number of samples in the lookup table, so every value range maps onto 256 distinct colours.
     */
    private static final int GRADIENT_PIXELS_COUNT = 256;

    /**
     * Draws the gradient into a 1-pixel-high bitmap and copies that single row; the bitmap is
     * recycled even if reading the pixels fails.
     */
    private static int[] renderGradientPixels(int[] colors, float[] stops, int width) {
        final Bitmap bitmap = createGradientBitmap(colors, stops, width, 1);
        try {
            final int[] pixels = new int[width];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, 1);
            return pixels;
        } finally {
            bitmap.recycle();
        }
    }

    /**
     * Creates Bitmaps with a linear horizontal gradient created from this ColorMap
     *
     * @param width  the width of the resulting bitmap
     * @param height the height of the resulting bitmap
     * @return a {@link Bitmap} containing a horizontal color gradient
     */
    @Deprecated
    public static Bitmap createColorMapBitmap(ColorMap colorMap, int width, int height) {
        return createGradientBitmap(colorMap.colors, colorMap.stops, width, height);
    }

    /**
     * CLAMP repeats the end colours outside the first and last stops. The gradient runs along x
     * only, so every row is identical. The caller owns the returned bitmap.
     */
    private static Bitmap createGradientBitmap(int[] colors, float[] stops, int bmpWidth, int bmpHeight) {
        final Bitmap colorMapBitmap = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(colorMapBitmap);
        final Paint paint = new Paint();

        paint.setShader(new LinearGradient(0.f, 0.f, bmpWidth, 0.f, colors, stops, Shader.TileMode.CLAMP));
        canvas.drawRect(0.f, 0.f, bmpWidth, bmpHeight, paint);

        return colorMapBitmap;
    }

    /**
     * Fills targetColors with one colour per value, resized to values.size(), by mapping
     * minimum..maximum onto the precomputed gradient pixels.
     */
    public void lerpColorsForValues(IntegerValues targetColors, DoubleValues values, double minimum, double maximum) {
        DrawingHelper.lerpColors(targetColors, values, minimum, maximum, gradientPixels);
    }
}
