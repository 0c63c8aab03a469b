/*
 * Creates ranges by value class and copies them; every range made here is a Range, which the cast
 * in clone relies on.
 */
package com.ixvevio.data.model;

import com.ixvevio.data.numerics.math.GenericMathFactory;

import java.util.Date;

public final class RangeFactory {
    private RangeFactory() {
    }

    /**
     * Returns an undefined range for the value class: a DoubleRange for Double, a DateRange for
     * Date, and a plain range over the type's math for the other types (an IndexRange is not used
     * for Integer values, as its indices cannot be negative).
     */
    @SuppressWarnings("unchecked")
    public static <T extends Comparable<T>> IRange<T> newRange(Class<T> type) {
        if (type == Double.class) {
            return (IRange<T>) new DoubleRange();
        }
        if (type == Date.class) {
            return (IRange<T>) new DateRange();
        }
        return new Range<>(GenericMathFactory.create(type), Double.NaN, Double.NaN);
    }

    public static <T extends Comparable<T>> IRange<T> newRange(Class<T> type, T min, T max) {
        final IRange<T> range = newRange(type);
        // Goes through setMinMax so the bounds are rounded to the type; the fresh range has no
        // observers, so nobody is told.
        range.setMinMax(min, max);
        return range;
    }

    /**
     * Returns a range of the same class with the same bounds, without the observers.
     */
    public static <T extends Comparable<T>> IRange<T> clone(IRange<T> range) {
        // Any other IRange implementation fails the cast with ClassCastException; copy keeps the
        // subclass, so a DateRange stays a DateRange.
        return ((Range<T>) range).copy();
    }
}
