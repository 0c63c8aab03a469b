/*
 * Holds the screen positions of an axis's minor and major ticks in two lists that are reused
 * between updates. Tick coordinate providers resize and fill these lists in place.
 */
package com.ixvevio.charting.numerics.tickCoordinatesProviders;

import com.ixvevio.core.framework.ICleanable;
import com.ixvevio.core.model.FloatValues;

public final class TickCoordinates implements ICleanable {

    /**
     * Final and owned by this object, so the getters hand out the live lists rather than copies.
     */
    private final FloatValues minorTickCoordinates = new FloatValues();
    private final FloatValues majorTickCoordinates = new FloatValues();

    /**
     * Returns true for a null instance or one whose minor and major lists are both empty.
     */
    public static boolean isEmpty(TickCoordinates coordinates) {
        return coordinates == null
                || (coordinates.getMinorTickCoordinates().size() == 0
                && coordinates.getMajorTickCoordinates().size() == 0);
    }

    /**
     * Empties both lists, after which isEmpty returns true.
     */
    @Override
    public void clear() {
        minorTickCoordinates.clear();
        majorTickCoordinates.clear();
    }

    public FloatValues getMinorTickCoordinates() {
        return minorTickCoordinates;
    }

    public FloatValues getMajorTickCoordinates() {
        return majorTickCoordinates;
    }
}
