/*
 * Template for legend item factories: the public entry inflates the shared row layout and passes
 * the view to the subclass, which wraps it in a legend item.
 */
package com.ixvevio.charting.visuals.legend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvevio.charting.R;

public abstract class DefaultLegendItemFactoryBase implements ILegendItemsFactory {
    @Override
    public final ILegendItem createLegendItem(ViewGroup root) {
        return createLegendItem(createLegendItemView(root));
    }

    protected View createLegendItemView(ViewGroup parent) {
        // With a null root, the row's own root layout params are not applied; the parent supplies
        // only the context.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.legend_item, null);
    }

    protected abstract LegendItemBase createLegendItem(View itemView);
}
