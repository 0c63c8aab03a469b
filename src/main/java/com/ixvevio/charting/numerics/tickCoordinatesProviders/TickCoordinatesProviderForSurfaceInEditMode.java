/*
 * Fills the same reused minor and major coordinate lists as the default provider, but converts one
 * tick value at a time with getCoordinate. Each list is first resized to the number of ticks, then
 * written index by index from the axis tick provider's current ticks.
 */
package com.ixvevio.charting.numerics.tickCoordinatesProviders;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.numerics.tickProviders.AxisTicks;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;

/**
 * Like {@link DefaultTickCoordinatesProvider}, but computes each tick coordinate one at a time
 * instead of converting whole arrays at once
 */
public final class TickCoordinatesProviderForSurfaceInEditMode extends TickCoordinatesProviderBase implements ITickCoordinatesProvider {

	private static void fillCoordinates(FloatValues coordinates, DoubleValues ticks, ICoordinateCalculator calculator) {
		int size = ticks.size();
		// Resizing before reading the backing array ensures that indices 0 to size-1 exist; the
		// array may be longer than size.
		coordinates.setSize(size);

		final double[] ticksItems = ticks.getItemsArray();
		final float[] coordinatesItems = coordinates.getItemsArray();

		for (int i = 0; i < size; ++i) {
			// Only the first size slots are written; any entries beyond that are left as they are
			// and fall outside the list's size.
			coordinatesItems[i] = calculator.getCoordinate(ticksItems[i]);
		}
	}

	@Override
	public void update() {
		AxisTicks ticks = axis.getTickProvider().getTicks();
		ICoordinateCalculator calculator = axis.getCurrentCoordinateCalculator();

		TickCoordinates tickCoordinates = getTickCoordinates();
		fillCoordinates(tickCoordinates.getMinorTickCoordinates(), ticks.getMinorTicks(), calculator);
		fillCoordinates(tickCoordinates.getMajorTickCoordinates(), ticks.getMajorTicks(), calculator);
	}
}
