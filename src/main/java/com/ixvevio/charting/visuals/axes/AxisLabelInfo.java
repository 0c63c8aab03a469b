/*
 * Holds one axis tick label's text, measured width and height, and the style that supplies its
 * margins and gravity. Instances are reused through a shared static pool: obtain takes one and
 * fills every field, recycle or recycleAll hands it back, and clear drops its references. Total
 * sizes add the style's margins to the measured text size.
 */
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.core.common.Factory;
import com.ixvevio.core.framework.ICleanable;
import com.ixvevio.core.utility.objectPooling.ObjectPool;

import java.util.List;

/**
 * @exclude
 */
final class AxisLabelInfo implements ICleanable {

    /**
     * One pool is shared by every label; when it needs a new instance, the factory calls the
     * private constructor.
     */
    private static final ObjectPool<AxisLabelInfo> pool = new ObjectPool<AxisLabelInfo>(new Factory<AxisLabelInfo>() {
        @Override
        public AxisLabelInfo create() {
            return createLabelInfo();
        }
    });

    public static void recycle(AxisLabelInfo labelInfo) {
        pool.put(labelInfo);
    }

    /**
     * Each label goes back to the pool, then the list is emptied so it no longer points at pooled
     * instances.
     */
    public static void recycleAll(List<AxisLabelInfo> labels) {
        final int size = labels.size();
        for (int i = 0; i < size; i++) {
            recycle(labels.get(i));
        }
        labels.clear();
    }

    /**
     * Every field is overwritten here, so a reused instance keeps nothing from its previous use.
     */
    public static AxisLabelInfo obtain(CharSequence text, float textWidth, float textHeight, AxisTickLabelStyle labelStyle) {
        AxisLabelInfo labelInfo = pool.get();
        labelInfo.text = text;
        labelInfo.width = textWidth;
        labelInfo.height = textHeight;
        labelInfo.labelStyle = labelStyle;
        return labelInfo;
    }

    private static AxisLabelInfo createLabelInfo() {
        return new AxisLabelInfo();
    }

    private AxisTickLabelStyle labelStyle;
    private CharSequence text;

    private float width;
    private float height;

    private AxisLabelInfo() {
    }

    public final int getLeftMargin() {
        return labelStyle.leftMargin;
    }

    public final int getRightMargin() {
        return labelStyle.rightMargin;
    }

    public final int getTopMargin() {
        return labelStyle.topMargin;
    }

    public final int getBottomMargin() {
        return labelStyle.bottomMargin;
    }

    public final float getWidth() {
        return width;
    }

    public final float getHeight() {
        return height;
    }

    /**
     * The margins come from the style. For example, leftMargin 4, width 20 and rightMargin 6 give
     * 30.
     */
    public final float getTotalWidth() {
        return labelStyle.leftMargin + width + labelStyle.rightMargin;
    }

    public final float getTotalHeight() {
        return labelStyle.topMargin + height + labelStyle.bottomMargin;
    }

    public final int getGravity(){
        return labelStyle.gravity;
    }

    public final CharSequence getText() {
        return text;
    }

    /**
     * After this, labelStyle is null, so the margin, gravity and total-size getters throw
     * NullPointerException until obtain assigns a new style.
     */
    @Override
    public void clear() {
        text = null;
        width = height = 0;
        labelStyle = null;
    }
}
