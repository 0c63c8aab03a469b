/*
 * ImageView subtype used as the legend row marker; it adds no behavior of its own, so the rows'
 * cast to ImageView for the color swatch holds.
 */
package com.ixvevio.charting.visuals.legend;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LegendPointMarker extends ImageView {
    public LegendPointMarker(Context context) {
        super(context);
    }

    public LegendPointMarker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
