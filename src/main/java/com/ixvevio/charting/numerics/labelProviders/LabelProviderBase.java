/*
 * Keeps one list of formatted tick labels for each provider and refills it on every update from
 * the axis's current major ticks.
 */
package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.charting.numerics.AxisProviderBase;
import com.ixvevio.charting.visuals.axes.IAxisCore;
import com.ixvevio.core.model.DoubleValues;

import java.util.ArrayList;
import java.util.List;

public abstract class LabelProviderBase<T extends IAxisCore> extends AxisProviderBase<T> implements ILabelProvider {
    private final ArrayList<CharSequence> formattedTickLabels = new ArrayList<>();

    protected LabelProviderBase(Class<T> axisType) {
        super(axisType);
    }

    @Override
    public final List<CharSequence> getFormattedTickLabels() {
        // Returns the live list itself, which the next update clears and refills.
        return formattedTickLabels;
    }

    @Override
    public void update() {
        // Cleared first, so when there are no major ticks or labels are turned off, the list stays
        // empty instead of keeping old labels.
        formattedTickLabels.clear();

        DoubleValues majorTicks;
        if (shouldUpdateTickLabels(majorTicks = this.axis.getTickProvider().getTicks().getMajorTicks())) {
            updateTickLabels(formattedTickLabels, majorTicks);
        }
    }

    protected boolean shouldUpdateTickLabels(DoubleValues majorTicks) {
        return majorTicks.size() > 0 && this.axis.getDrawLabels();
    }

    protected void updateTickLabels(List<CharSequence> formattedTickLabels, DoubleValues majorTicks) {
        final int size = majorTicks.size();
        final double[] items = majorTicks.getItemsArray();
        for (int i = 0; i < size; i++) {
            // formatLabel dispatches to subclass overrides, such as the category provider's
            // mapping from index to date.
            formattedTickLabels.add(this.formatLabel(items[i]));
        }
    }
}
