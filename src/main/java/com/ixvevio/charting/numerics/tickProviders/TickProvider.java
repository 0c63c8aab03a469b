/*
 * Holds one reusable AxisTicks and refills it on each update. If the axis draws anything
 * tick-related, the lists are cleared, a subclass fills them through updateTicks, culling
 * priorities are reset from the major count and the parity flag is set; otherwise the ticks are
 * only cleared.
 */
package com.ixvevio.charting.numerics.tickProviders;

import com.ixvevio.charting.numerics.AxisProviderBase;
import com.ixvevio.charting.visuals.axes.IAxisCore;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IntegerValues;

import java.util.Arrays;

public abstract class TickProvider extends AxisProviderBase<IAxisCore> implements ITickProvider {

    /**
     * getTicks always returns this same object, so callers see each refill in place.
     */
    private final AxisTicks ticks = new AxisTicks();

    public TickProvider() {
        super(IAxisCore.class);
    }

    @Override
    public final AxisTicks getTicks() {
        return ticks;
    }

    @Override
    public final void update() {
        if (shouldUpdateTicks()) {
            updateInternal();
        } else {
            ticks.clear();
        }
    }

    protected boolean shouldUpdateTicks() {
        // With all six flags off, update clears the ticks rather than computing them.
        return axis.getDrawMajorTicks()
                || axis.getDrawMinorTicks()
                || axis.getDrawMajorBands()
                || axis.getDrawMajorGridLines()
                || axis.getDrawMinorGridLines()
                || axis.getDrawLabels();
    }

    protected void updateInternal() {
        final DoubleValues majorTicks = ticks.getMajorTicks();
        final DoubleValues minorTicks = ticks.getMinorTicks();
        majorTicks.clear();
        minorTicks.clear();
        updateTicks(minorTicks, majorTicks);

        final IntegerValues cullingPriorities = ticks.getCullingPriorities();
        cullingPriorities.clear();
        // Must follow updateTicks, because the size comes from the refilled major list.
        updateCullingPriorities(cullingPriorities, majorTicks);

        final boolean isFirstMajorTickEven = isFirstMajorTickEven(majorTicks);
        ticks.setIsFirstMajorTickEven(isFirstMajorTickEven);
    }

    protected abstract void updateTicks(final DoubleValues minorTicks, final DoubleValues majorTicks);

    protected void updateCullingPriorities(final IntegerValues cullingPriorities, final DoubleValues majorTicks) {
        final int count = majorTicks.size();

        cullingPriorities.setSize(count);

        // For 5 major ticks this yields five -1 entries.
        Arrays.fill(cullingPriorities.getItemsArray(), 0, count, -1);
    }

    protected boolean isFirstMajorTickEven(final DoubleValues majorTicks) { return true; }
}
