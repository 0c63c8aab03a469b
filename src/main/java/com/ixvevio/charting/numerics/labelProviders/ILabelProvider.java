package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.charting.numerics.IAxisProviderBase;

import java.util.List;

/**
 * Turns axis data values into tick-label and cursor-label text.
 */
public interface ILabelProvider extends IAxisProviderBase {
    /**
     * Rebuilds the tick labels from the axis's current ticks and formats.
     */
    void update();

    CharSequence formatLabel(Comparable dataValue);

    CharSequence formatCursorLabel(Comparable dataValue);

    List<CharSequence> getFormattedTickLabels();
}
