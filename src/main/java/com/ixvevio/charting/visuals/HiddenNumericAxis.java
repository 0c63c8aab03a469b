/*
 * Defines a numeric axis that never shows on screen: it is set to GONE, always auto-ranges and
 * uses the edit-mode tick coordinates provider, with the caller's range applied as its grow-by
 * setting.
 */
package com.ixvevio.charting.visuals;

import android.content.Context;
import android.view.View;

import com.ixvevio.charting.numerics.tickCoordinatesProviders.TickCoordinatesProviderForSurfaceInEditMode;
import com.ixvevio.charting.visuals.axes.AutoRange;
import com.ixvevio.charting.visuals.axes.NumericAxis;
import com.ixvevio.data.model.IRange;

class HiddenNumericAxis extends NumericAxis {

    HiddenNumericAxis(Context context, IRange<Double> range) {
        this(context);

        // Runs after the private constructor has finished its setup, so the grow-by range is set
        // on an axis that is already configured.
        setGrowBy(range);
    }

    private HiddenNumericAxis(Context context) {
        super(context);
        setTickCoordinatesProvider(new TickCoordinatesProviderForSurfaceInEditMode());
        setVisibility(View.GONE);
        setAutoRange(AutoRange.Always);
    }
}
