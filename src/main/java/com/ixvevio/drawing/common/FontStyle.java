/*
 * Describes a text style. It sets up a TextPaint for drawing and a TextView for laid-out text.
 * equals and hashCode compare all four fields, so equal styles can stand in for one another as
 * keys.
 */
package com.ixvevio.drawing.common;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A text style: typeface, size in pixels, colour and antialiasing.
 */
public class FontStyle extends Style {

    /**
     * The default text is 16 pixels, white, antialiased and in the default typeface.
     */
    public static final FontStyle DEFAULT_FONT_STYLE = new FontStyle(16f, Color.WHITE);

    public final Typeface typeface;
    public final float textSize;
    public final int textColor;
    public final boolean antiAliasing;

    public FontStyle(float textSize, int textColor) {
        this(Typeface.DEFAULT, textSize, textColor, true);
    }

    public FontStyle(Typeface typeface, float textSize, int textColor, boolean antiAliasing) {
        this.typeface = typeface;
        this.textSize = textSize;
        this.textColor = textColor;
        this.antiAliasing = antiAliasing;
    }

    /**
     * Text needs a colour that is not fully transparent and a positive size.
     */
    @Override
    public boolean isVisible() {
        // For example, a colour with alpha 0 or a size of 0 makes the text invisible.
        return Color.alpha(textColor) != 0 && textSize > 0;
    }

    public void initPaint(TextPaint paint) {
        paint.setTypeface(typeface);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setAntiAlias(antiAliasing);
    }

    public void initTextView(TextView textView) {
        textView.setTypeface(typeface);
        // COMPLEX_UNIT_PX keeps the size in pixels, matching the paint, instead of scaling it as
        // sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(textColor);
        textView.getPaint().setAntiAlias(antiAliasing);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final FontStyle other = (FontStyle) o;
        // Float.compare treats NaN sizes as equal and tells 0.0 from -0.0, which matches
        // floatToIntBits in hashCode.
        return Float.compare(textSize, other.textSize) == 0 && textColor == other.textColor
                && antiAliasing == other.antiAliasing
                && (typeface == null ? other.typeface == null : typeface.equals(other.typeface));
    }

    @Override
    public int hashCode() {
        // The hash is built from the same four fields as equals, with 31 as the multiplier, so
        // equal styles hash alike.
        int result = typeface != null ? typeface.hashCode() : 0;
        result = 31 * result + Float.floatToIntBits(textSize);
        result = 31 * result + textColor;
        result = 31 * result + (antiAliasing ? 1 : 0);
        return result;
    }
}
