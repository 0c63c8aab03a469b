package com.ixvevio.charting.numerics.tickCoordinatesProviders;

import com.ixvevio.charting.numerics.AxisProviderBase;
import com.ixvevio.charting.visuals.axes.IAxisCore;

/**
 * Base for tick coordinate providers: keeps one TickCoordinates instance that update() refills.
 */
public abstract class TickCoordinatesProviderBase extends AxisProviderBase<IAxisCore> implements ITickCoordinatesProvider {
    private final TickCoordinates tickCoordinates = new TickCoordinates();

    protected TickCoordinatesProviderBase() {
        super(IAxisCore.class);
    }

    @Override
    public final TickCoordinates getTickCoordinates() {
        return tickCoordinates;
    }
}
