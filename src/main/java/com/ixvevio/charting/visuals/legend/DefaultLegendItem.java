/*
 * Legend row for one chart series. After the base class sets checkbox and marker visibility and
 * applies the theme, binding shows the series name and copies its visibility into the checkbox. A
 * click on the checkbox sets the series visibility and invalidates the series. The color swatch is
 * tinted with the series color.
 */
package com.ixvevio.charting.visuals.legend;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.SeriesInfo;

public class DefaultLegendItem extends DefaultLegendItemBase {
    private final ColorDrawable colorDrawable;

    public DefaultLegendItem(View itemView) {
        super(itemView);
        // One drawable per row is recolored on every bind instead of being replaced. The cast
        // holds because the marker view is a LegendPointMarker, an ImageView.
        colorDrawable = new ColorDrawable();
        ((ImageView) pointMarker).setImageDrawable(colorDrawable);
    }

    @Override
    public void bindSource(Object source, final IxveVioLegend parentLegend) {
        super.bindSource(source, parentLegend);

        final SeriesInfo seriesInfo = (SeriesInfo)source;

        name.setText(seriesInfo.seriesName);

        checkBox.setChecked(seriesInfo.isVisible());
        // The click listener is replaced on each bind, so a reused row drives only the series it
        // was last bound to.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final IRenderableSeries renderableSeries = (IRenderableSeries) seriesInfo.renderableSeries;
                renderableSeries.setIsVisible(((CheckBox) v).isChecked());
                renderableSeries.invalidateElement();
            }
        });

        colorDrawable.setColor(seriesInfo.seriesColor);
    }
}
