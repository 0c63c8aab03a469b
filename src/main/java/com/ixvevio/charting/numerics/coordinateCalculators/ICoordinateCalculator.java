/*
 * Declares conversion between data values and pixel coordinates, one at a time or over arrays,
 * plus queries for the axis range, viewport size, orientation, flipping, offset and axis kind.
 */
package com.ixvevio.charting.numerics.coordinateCalculators;

import com.ixvevio.data.model.IRange;

public interface ICoordinateCalculator {
    float getCoordinate(double dataValue);
    double getDataValue(float coordinate);

    void getCoordinates(double[] dataValues, float[] coordinates, int numberOfItems);
    void getDataValues(float[] coordinates, double[] dataValues, int numberOfItems);

    double getMinAsDouble();
    double getMaxAsDouble();

    int getViewportDimension();

    boolean isCategoryAxisCalculator();
    boolean isLogarithmicAxisCalculator();

    boolean isHorizontalAxisCalculator();
    boolean isXAxisCalculator();

    boolean hasFlippedCoordinates();
    int getCoordinatesOffset();

    void translateBy(IRange range, float pixels);
}
