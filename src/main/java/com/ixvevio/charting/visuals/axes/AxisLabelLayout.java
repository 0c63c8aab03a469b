/*
 * Pooled, reusable record of one axis tick label: its text, its width and height without margins,
 * and the style that supplies margins and gravity. Callers take an instance with obtain, read
 * sizes and margins during layout, and hand it back with release or releaseAll. clear empties
 * every field, so a pooled instance keeps no label or style.
 */
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.core.common.Factory;
import com.ixvevio.core.framework.ICleanable;
import com.ixvevio.core.utility.objectPooling.ObjectPool;

import java.util.List;

final class AxisLabelLayout implements ICleanable {

    private static final ObjectPool<AxisLabelLayout> pool = new ObjectPool<>(new Factory<AxisLabelLayout>() {
        @Override
        public AxisLabelLayout create() {
            return new AxisLabelLayout();
        }

        @Override
        public AxisLabelLayout[] createArray(int length) {
            return new AxisLabelLayout[0];
        }
    });

    public static void release(AxisLabelLayout axisTickLabelLayout) {
        pool.put(axisTickLabelLayout);
    }

    public static void releaseAll(List<AxisLabelLayout> axisTickLabelLayouts) {

        for (int i = 0, size = axisTickLabelLayouts.size(); i < size; i++) {
            AxisLabelLayout labelLayout = axisTickLabelLayouts.get(i);
            release(labelLayout);
        }

        // Emptying the list after releasing its entries stops the caller from reading layouts that
        // now belong to the pool.
        axisTickLabelLayouts.clear();
    }

    /**
     * Reuses a pooled instance and overwrites all four fields, so nothing from its previous use
     * carries over.
     */
    public static AxisLabelLayout obtain(String label, float width, float height, AxisTickLabelStyle style) {
        AxisLabelLayout axisTickLabelLayout = pool.get();

        axisTickLabelLayout.text = label;
        axisTickLabelLayout.width = width;
        axisTickLabelLayout.height = height;
        axisTickLabelLayout.style = style;
        return axisTickLabelLayout;
    }

    private String text;
    private float width;
    private float height;
    private AxisTickLabelStyle style;

    private AxisLabelLayout() {
    }

    /**
     * The margin and gravity getters read the style, which clear sets to null, so they need an
     * instance filled by obtain.
     */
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

    public final float getWidth() {
        return width;
    }

    public final float getHeight() {
        return height;
    }

    /**
     * Margins plus content width: leftMargin 4, width 30 and rightMargin 6 give a measured width
     * of 40.
     */
    public final float getMeasuredWidth() {
        return style.leftMargin + width + style.rightMargin;
    }

    public final float getMeasuredHeight() {
        return style.topMargin + height + style.bottomMargin;
    }

    public final int getGravity() {
        return style.gravity;
    }

    public final String getText() {
        return text;
    }

    @Override
    public void clear() {
        text = null;
        height = 0.f;
        width = 0.f;
        style = null;
    }
}
