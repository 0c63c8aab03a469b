/*
 * Converts an axis's current major and minor tick values into screen coordinates, converting each
 * whole list with a single calculator call. It reads the ticks from the axis tick provider, so
 * that provider must already be up to date. The results are written into the reused
 * TickCoordinates lists owned by the base class.
 */
package com.ixvevio.charting.numerics.tickCoordinatesProviders;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.numerics.tickProviders.AxisTicks;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;

public class DefaultTickCoordinatesProvider extends TickCoordinatesProviderBase implements ITickCoordinatesProvider {

    @Override
    public void update() {
        final AxisTicks ticks = axis.getTickProvider().getTicks();
        final ICoordinateCalculator calculator = axis.getCurrentCoordinateCalculator();

        final DoubleValues minor = ticks.getMinorTicks();
        final DoubleValues major = ticks.getMajorTicks();

        final int minorSize = minor.size();
        final int majorSize = major.size();

        final TickCoordinates tickCoordinates = getTickCoordinates();
        final FloatValues minorCoordinates = tickCoordinates.getMinorTickCoordinates();
        final FloatValues majorCoordinates = tickCoordinates.getMajorTickCoordinates();

        // Sizing first guarantees that each backing array holds at least as many slots as the
        // calculator writes.
        majorCoordinates.setSize(majorSize);
        minorCoordinates.setSize(minorSize);


        // Only the first minorSize entries are converted; any spare capacity in the arrays is
        // ignored.
        calculator.getCoordinates(minor.getItemsArray(), minorCoordinates.getItemsArray() , minorSize );
        calculator.getCoordinates(major.getItemsArray(), majorCoordinates.getItemsArray() , majorSize );


    }
}
