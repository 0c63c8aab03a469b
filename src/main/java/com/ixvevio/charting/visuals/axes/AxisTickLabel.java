/*
 * Pooled tick label: obtain takes an instance from a shared pool, builds a StaticLayout as wide as
 * the text's desired width, and attaches a style that supplies margins and gravity. Size queries
 * add those margins to the layout's width and height. recycleAll puts every label in a list back
 * into the pool and empties the list, and clear drops the layout and style references.
 */
package com.ixvevio.charting.visuals.axes;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.ixvevio.core.common.Factory;
import com.ixvevio.core.framework.ICleanable;
import com.ixvevio.core.utility.objectPooling.ObjectPool;

import java.util.List;

final class AxisTickLabel implements ICleanable
{
    /**
     * Shared by all labels; the factory calls the private constructor, so instances are only
     * handed out through obtain.
     */
    private static final ObjectPool<AxisTickLabel> POOL = new ObjectPool<>(new Factory<AxisTickLabel>()
    {
        @Override
        public AxisTickLabel create()
        {
            return new AxisTickLabel();
        }
    });

    private StaticLayout layout;
    private AxisTickLabelStyle style;

    public static void recycleAll(List<AxisTickLabel> labels)
    {
        for (int i = 0, size = labels.size(); i < size; i++)
        {
            final AxisTickLabel label = labels.get(i);
            POOL.put(label);
        }

        // Emptied after pooling so the list holds no references to labels that are now back in the
        // pool.
        labels.clear();
    }

    public static AxisTickLabel obtain(CharSequence text, TextPaint textPaint, AxisTickLabelStyle style)
    {
        final AxisTickLabel label = POOL.get();
        // Rounded up so the text fits on one line without wrapping; e.g. a desired width of 37.2
        // px gives 38.
        final int desiredWidth = (int) Math.ceil(Layout.getDesiredWidth(text, textPaint));

        label.layout = new StaticLayout(text, textPaint, desiredWidth,
                style.textAlignment, 1.0f, 0.0f, false);
        label.style = style;

        return label;
    }

    private AxisTickLabel()
    {
    }

    public final int getLeftMargin()
    {
        return style.leftMargin;
    }

    public final int getRightMargin()
    {
        return style.rightMargin;
    }

    public final int getTopMargin()
    {
        return style.topMargin;
    }

    public final int getBottomMargin()
    {
        return style.bottomMargin;
    }

    public final float getWidth()
    {
        return layout.getWidth();
    }

    public final float getHeight()
    {
        return layout.getHeight();
    }

    public final float getTotalWidth()
    {
        // e.g. margins of 4 and 6 around a 38 px layout give a total width of 48.
        return style.leftMargin + getWidth() + style.rightMargin;
    }

    public final float getTotalHeight()
    {
        return style.topMargin + getHeight() + style.bottomMargin;
    }

    public final int getGravity()
    {
        return style.gravity;
    }

    public final StaticLayout getLayout()
    {
        return layout;
    }

    @Override
    public void clear()
    {
        layout = null;
        style = null;
    }
}
