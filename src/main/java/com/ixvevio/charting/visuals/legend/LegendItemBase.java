/*
 * Keeps the row's view from construction onward; getItemView is final, so subclasses cannot swap
 * the view.
 */
package com.ixvevio.charting.visuals.legend;

import android.view.View;

/**
 * A legend row over a view made by its factory.
 */
public abstract class LegendItemBase implements ILegendItem {
    private final View itemView;

    protected LegendItemBase(View itemView) {
        this.itemView = itemView;
    }

    @Override
    public final View getItemView() {
        return itemView;
    }
}
