/*
 * One creation method that returns a row; the legend then adds the row's view.
 */
package com.ixvevio.charting.visuals.legend;

import android.view.ViewGroup;

/**
 * Makes legend rows. root is the legend, given only as the parent for inflation; the legend adds
 * the row's view itself.
 */
public interface ILegendItemsFactory {
    ILegendItem createLegendItem(ViewGroup root);
}
