package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.charting.visuals.axes.IAxisCore;

/**
 * update(axis) sets the patterns that both format methods then use.
 */
public interface ILabelFormatter<T extends IAxisCore> {
    void update(T axis);
    CharSequence formatLabel(double dataValue);
    CharSequence formatCursorLabel(double dataValue);
}
