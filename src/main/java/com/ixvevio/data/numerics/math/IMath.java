package com.ixvevio.data.numerics.math;

/**
 * Arithmetic over a boxed value type, so generic code can compute with X, Y and Z values.
 */
public interface IMath<T extends Comparable<T>> {
    T getMinValue();

    T getMaxValue();

    T getZeroValue();

    T add(T a, T b);

    /**
     * Returns the value plus one unit of the type.
     */
    T inc(T value);

    T mult(T value, int factor);

    T min(T a, T b);

    T max(T a, T b);

    int compare(T a, T b);

    double toDouble(T value);

    T fromDouble(double value);
}
