/*
 * Describes a mutable range that can be read either as typed values or as raw doubles, with
 * observers told of bound changes. Range implements it by storing doubles and converting them
 * through getMath.
 */
package com.ixvevio.data.model;

import com.ixvevio.data.numerics.math.IMath;

/**
 * A mutable min..max range of values. Every change of the bounds is reported to the observers.
 */
public interface IRange<T extends Comparable<T>> {
    T getMin();

    T getMax();

    /**
     * The bound as stored, NaN when unset, with no conversion to T.
     */
    double getMinAsDouble();

    double getMaxAsDouble();

    /**
     * Returns max - min.
     */
    T getDiff();

    /**
     * Converts between T and double; Range uses it for every typed getter and setter.
     */
    IMath<T> getMath();

    /**
     * True when both bounds are real numbers and min is not above max.
     */
    boolean getIsDefined();

    /**
     * True when min is not above max.
     */
    boolean getIsMinMaxValid();

    /**
     * True when min equals max.
     */
    boolean getIsZero();

    void setMin(T min);

    void setMax(T max);

    void setMinMax(T min, T max);

    /**
     * In Range, a setter that leaves both bounds unchanged tells no observer.
     */
    void setMinMaxDouble(double min, double max);

    /**
     * Like {@link #setMinMaxDouble(double, double)}, but the observers are told even when the
     * bounds do not change.
     */
    void setMinMaxDoubleForced(double min, double max);

    /**
     * Sets the bounds, each clipped to the limit.
     */
    void setMinMaxWithLimit(double min, double max, IRange<T> limit);

    /**
     * Copies the bounds of the range.
     */
    void set(IRange<T> range);

    /**
     * Widens the range by fractions of its size: min goes down by diff * minFraction and max up
     * by diff * maxFraction. Negative fractions shrink it.
     */
    void growBy(double minFraction, double maxFraction);

    /**
     * Same as clipTo(range, RangeClipMode.MinMax).
     */
    void clipTo(IRange<T> range);

    void clipTo(IRange<T> range, RangeClipMode clipMode);

    /**
     * Widens this range so it also covers the given one. An undefined range is empty: it adds
     * nothing, and an undefined range takes the other bounds as they are.
     */
    void union(IRange<T> range);

    void union(T min, T max);

    /**
     * In Range, observers are called synchronously inside the setter, in the order they were
     * added.
     */
    void addRangeChangeObserver(IRangeChangeObserver<T> observer);

    void removeRangeChangeObserver(IRangeChangeObserver<T> observer);
}
