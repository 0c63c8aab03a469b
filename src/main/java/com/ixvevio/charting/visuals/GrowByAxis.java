/*
 * A hidden numeric axis that always auto-ranges and carries a growBy range, so its range can be
 * computed while the axis itself is never shown.
 */
package com.ixvevio.charting.visuals;

import android.content.Context;
import android.view.View;

import com.ixvevio.charting.numerics.tickCoordinatesProviders.TickCoordinatesProviderForSurfaceInEditMode;
import com.ixvevio.charting.visuals.axes.AutoRange;
import com.ixvevio.charting.visuals.axes.NumericAxis;
import com.ixvevio.data.model.IRange;

class GrowByAxis extends NumericAxis {

    GrowByAxis(Context context, IRange<Double> range) {
        // The private constructor configures ticks, visibility and auto-range before the growBy
        // range is applied.
        this(context);
        setGrowBy(range);
    }

    private GrowByAxis(Context context) {
        super(context);
        setTickCoordinatesProvider(new TickCoordinatesProviderForSurfaceInEditMode());
        setVisibility(View.GONE);
        setAutoRange(AutoRange.Always);
    }
}
