/*
 * Pairs a tick label's text layout with its label style's margins and gravity, and reuses
 * instances through a shared static pool. obtain takes an instance from the pool and fills it.
 * recycle and recycleAll hand instances back, so callers must not keep using one after recycling
 * it. clear drops both references.
 */
package com.ixvevio.charting.visuals.axes;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.ixvevio.core.common.Factory;
import com.ixvevio.core.framework.ICleanable;
import com.ixvevio.core.utility.objectPooling.ObjectPool;

import java.util.List;

final class TickLabelLayout implements ICleanable {

    /**
     * Instances only come from this factory, because the constructor is private.
     */
    private static final ObjectPool<TickLabelLayout> pool =
            new ObjectPool<>(new Factory<TickLabelLayout>() {
                @Override
                public TickLabelLayout create() {
                    return new TickLabelLayout();
                }
            });

    public static void recycle(final TickLabelLayout layout) {
        pool.put(layout);
    }

    public static void recycleAll(final List<TickLabelLayout> layouts) {
        // The list is emptied after recycling, so it holds no instances the pool may hand out
        // again.
        for (int i = 0, layoutsSize = layouts.size(); i < layoutsSize; i++) {
            recycle(layouts.get(i));
        }

        layouts.clear();
    }

    public static TickLabelLayout obtain(final CharSequence text,
                                         final TextPaint textPaint,
                                         final AxisTickLabelStyle labelStyle) {
        final TickLabelLayout obj = pool.get();
        // Rounding the natural width up keeps the text from wrapping, so 31.2 px gives a 32 px
        // layout.
        final float desiredWidth = Layout.getDesiredWidth(text, textPaint);
        // Only the wrapper is pooled; each obtain builds a fresh StaticLayout.
        obj.layout = new StaticLayout(text, textPaint,
                (int) Math.ceil(desiredWidth),
                Layout.Alignment.ALIGN_NORMAL,
                1.0f, 0f,
                false);
        obj.style = labelStyle;

        return obj;
    }

    private AxisTickLabelStyle style;
    private StaticLayout layout;

    private TickLabelLayout() {
    }

    public final int getLeftMargin() {
        return style.leftMargin;
    }

    public final int getRightMargin() {
        return style.rightMargin;
    }

    public final int getTopMargin() {
        return style.topMargin;
    }

    public final int getBottomMargin() {
        return style.bottomMargin;
    }

    public final float getLayoutWidth() {
        return layout.getWidth();
    }

    public final float getLayoutHeight() {
        return layout.getHeight();
    }

    public final float getTotalWidth() {
        // Margins of 4 and 6 around a 32 px layout give a total width of 42.
        return style.leftMargin + getLayoutWidth() + style.rightMargin;
    }

    public final float getTotalHeight() {
        return style.topMargin + getLayoutHeight() + style.bottomMargin;
    }

    public final int getGravity() {
        return style.gravity;
    }

    public final StaticLayout getLayout() {
        return layout;
    }

    @Override
    public void clear() {
        layout = null;
        style = null;
    }
}
