/*
 * Maps category-axis values through the flipped double calculator with fixed constructor flags,
 * and always reports itself as a category-axis calculator.
 */
package com.ixvevio.charting.numerics.coordinateCalculators;

final class CategoryCoordinateCalculator extends FlippedDoubleCoordinateCalculator implements ICoordinateCalculator {
    public CategoryCoordinateCalculator(int viewportDimension, double min, double max, boolean isHorizontalAxis, int coordinatesOffset) {
        // The literal true and false arguments are fixed here, so callers cannot change them.
        super(viewportDimension, min, max, true, isHorizontalAxis, false, coordinatesOffset);
    }

    @Override
    public boolean isCategoryAxisCalculator() {
        return true;
    }
}
