/*
 * Themeable row contract; bindSource takes an Object because the same row type serves both series
 * infos and pie segments.
 */
package com.ixvevio.charting.visuals.legend;

import android.view.View;

import com.ixvevio.charting.themes.IThemeable;

/**
 * One row of a legend: its view, and the binding of a data item (a series info or a pie segment)
 * to that view.
 */
public interface ILegendItem extends IThemeable {
    void bindSource(Object source, IxveVioLegend parentLegend);

    View getItemView();
}
