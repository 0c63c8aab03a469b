/*
 * Immutable value holder for tick-label placement: a gravity bit mask, a text alignment and four
 * margins. Equality and hashing cover all six fields, so styles built from the same arguments
 * compare equal and hash alike.
 */
package com.ixvevio.charting.visuals.axes;

import android.text.Layout;

import java.util.Objects;

public final class AxisTickLabelStyle {
    public final int gravity;
    public final Layout.Alignment textAlignment;
    public final int leftMargin, topMargin, rightMargin, bottomMargin;

    public AxisTickLabelStyle(final int gravity,
                              final Layout.Alignment textAlignment,
                              final int leftMargin,
                              final int topMargin,
                              final int rightMargin,
                              final int bottomMargin) {
        this.gravity = gravity;
        this.textAlignment = textAlignment;
        this.leftMargin = leftMargin;
        this.topMargin = topMargin;
        this.rightMargin = rightMargin;
        this.bottomMargin = bottomMargin;
    }

    public AxisTickLabelStyle(final int gravity,
                              final int leftMargin,
                              final int topMargin,
                              final int rightMargin,
                              final int bottomMargin) {
        // Defaults the text alignment to ALIGN_NORMAL.
        this(gravity, Layout.Alignment.ALIGN_NORMAL, leftMargin, topMargin, rightMargin, bottomMargin);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final AxisTickLabelStyle that = (AxisTickLabelStyle) o;

        // textAlignment is an enum, so reference comparison is exact.
        return gravity == that.gravity && leftMargin == that.leftMargin && topMargin == that.topMargin &&
                rightMargin == that.rightMargin && bottomMargin == that.bottomMargin && textAlignment == that.textAlignment;
    }

    @Override
    public int hashCode() {
        return Objects.hash(gravity, textAlignment, leftMargin, topMargin, rightMargin, bottomMargin);
    }
}
