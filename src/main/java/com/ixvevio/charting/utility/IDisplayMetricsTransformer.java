/*
 * Declares conversions of a float measurement in device-independent pixels, scaled pixels, points,
 * inches or millimetres into an int.
 */
package com.ixvevio.charting.utility;

public interface IDisplayMetricsTransformer {
    int transformFromDeviceIndependentPixels(float value);

    int transformFromScaledPixels(float value);

    int transformFromPoints(float value);

    int transformFromInches(float value);

    int transformFromMillimeters(float value);
}
