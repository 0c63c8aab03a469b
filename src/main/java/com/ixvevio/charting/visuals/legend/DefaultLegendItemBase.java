/*
 * Common part of the default legend rows. The constructor finds the name text, checkbox and point
 * marker by id in the inflated row. Each bind shows or hides the checkbox and marker from the
 * legend's flags, then hands the row and the legend's theme to ThemeManager. Theming styles the
 * name with the theme's default label text style.
 */
package com.ixvevio.charting.visuals.legend;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixvevio.charting.R;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.ThemeManager;

public abstract class DefaultLegendItemBase extends LegendItemBase {
    protected final TextView name;
    protected final CheckBox checkBox;
    protected final LegendPointMarker pointMarker;

    protected DefaultLegendItemBase(View itemView) {
        super(itemView);
        // findViewById returns null when an id is absent, so the row layout must contain all three
        // ids.
        name = (TextView) itemView.findViewById(R.id.name);
        checkBox = (CheckBox) itemView.findViewById(R.id.isVisible);
        pointMarker = (LegendPointMarker) itemView.findViewById(R.id.pointMarker);
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        themeProvider.getDefaultLabelTextStyle().initTextView(name);
    }

    @Override
    public void bindSource(Object source, final IxveVioLegend parentLegend) {
        // GONE rather than INVISIBLE, so a hidden checkbox or marker takes no space in the row.
        checkBox.setVisibility(convertToVisibility(parentLegend.getShowCheckboxes()));
        pointMarker.setVisibility(convertToVisibility(parentLegend.getShowSeriesMarkers()));

        ThemeManager.applyTheme(this, parentLegend.getTheme(), parentLegend.getContext());
    }

    protected static int convertToVisibility(boolean flag) {
        return flag ? View.VISIBLE : View.GONE;
    }
}
