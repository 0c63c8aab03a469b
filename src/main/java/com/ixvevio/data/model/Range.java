/*
 * Implements IRange by keeping both bounds as doubles and converting to T through IMath only when
 * a typed value is read or given. Every mutator funnels into setBounds. It rounds the bounds to
 * the type, returns early when nothing changed unless forced, then tells each observer the typed
 * old and new bounds. NaN marks an unset bound throughout.
 */
package com.ixvevio.data.model;

import com.ixvevio.data.numerics.math.IMath;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Range over any value type of {@link IMath}. The bounds are kept as doubles rounded to the type,
 * so NaN marks an unset bound for every type, dates included.
 */
public class Range<T extends Comparable<T>> implements IRange<T>, Cloneable {
    private final IMath<T> math;
    /**
     * Always stored already rounded by toType, so setBounds can compare the rounded new bounds
     * with them exactly.
     */
    private double min, max;
    // Copied on write, so an observer may remove or add itself while it is being told.
    private List<IRangeChangeObserver<T>> observers;

    Range(IMath<T> math, double min, double max) {
        this.math = math;
        this.min = toType(min);
        this.max = toType(max);
    }

    @Override
    public final T getMin() {
        return math.fromDouble(min);
    }

    @Override
    public final T getMax() {
        return math.fromDouble(max);
    }

    @Override
    public final double getMinAsDouble() {
        return min;
    }

    @Override
    public final double getMaxAsDouble() {
        return max;
    }

    @Override
    public final T getDiff() {
        return math.fromDouble(max - min);
    }

    @Override
    public final IMath<T> getMath() {
        return math;
    }

    @Override
    public boolean getIsDefined() {
        // Example: NaN..5, 0..Infinity and 3..1 are undefined; 2..2 is defined.
        return isReal(min) && isReal(max) && min <= max;
    }

    @Override
    public final boolean getIsMinMaxValid() {
        // Unlike getIsDefined, this accepts infinite bounds; a NaN bound makes it false, as every
        // comparison with NaN is false.
        return min <= max;
    }

    @Override
    public final boolean getIsZero() {
        return max - min == 0;
    }

    @Override
    public final void setMin(T min) {
        // Keeps the current max even when the new min exceeds it; no setter reorders the bounds.
        setBounds(math.toDouble(min), max, false);
    }

    @Override
    public final void setMax(T max) {
        setBounds(min, math.toDouble(max), false);
    }

    @Override
    public final void setMinMax(T min, T max) {
        setBounds(math.toDouble(min), math.toDouble(max), false);
    }

    @Override
    public final void setMinMaxDouble(double min, double max) {
        setBounds(min, max, false);
    }

    @Override
    public final void setMinMaxDoubleForced(double min, double max) {
        setBounds(min, max, true);
    }

    @Override
    public final void setMinMaxWithLimit(double min, double max, IRange<T> limit) {
        setBounds(clipMin(min, limit), clipMax(max, limit), false);
    }

    @Override
    public final void set(IRange<T> range) {
        setBounds(range.getMinAsDouble(), range.getMaxAsDouble(), false);
    }

    @Override
    public final void growBy(double minFraction, double maxFraction) {
        double diff = max - min;
        if (diff == 0) {
            // A zero range grows by fractions of its value, or of 1 around zero, so it gets a size.
            diff = min == 0 ? 1 : Math.abs(min);
        }
        setBounds(min - diff * minFraction, max + diff * maxFraction, false);
    }

    @Override
    public final void clipTo(IRange<T> range) {
        clipTo(range, RangeClipMode.MinMax);
    }

    @Override
    public final void clipTo(IRange<T> range, RangeClipMode clipMode) {
        // MinMax, the only mode, clips both ends. A range wholly outside the limit comes out with
        // min above max.
        setBounds(clipMin(min, range), clipMax(max, range), false);
    }

    @Override
    public final void union(IRange<T> range) {
        // An undefined argument, such as one with an infinite bound, changes nothing.
        if (range.getIsDefined()) {
            unionDefined(range.getMinAsDouble(), range.getMaxAsDouble());
        }
    }

    @Override
    public final void union(T min, T max) {
        final double unionMin = math.toDouble(min);
        final double unionMax = math.toDouble(max);
        if (isReal(unionMin) && isReal(unionMax) && unionMin <= unionMax) {
            unionDefined(unionMin, unionMax);
        }
    }

    private void unionDefined(double unionMin, double unionMax) {
        // Math.min and Math.max return NaN when either side is NaN, so an undefined range takes
        // the new bounds directly. Example: 0..10 united with 5..20 gives 0..20.
        if (getIsDefined()) {
            setBounds(Math.min(min, unionMin), Math.max(max, unionMax), false);
        } else {
            setBounds(unionMin, unionMax, false);
        }
    }

    @Override
    public final void addRangeChangeObserver(IRangeChangeObserver<T> observer) {
        // Created on first use; duplicates are allowed, so an observer added twice is told twice.
        if (observers == null) {
            observers = new CopyOnWriteArrayList<>();
        }
        observers.add(observer);
    }

    @Override
    public final void removeRangeChangeObserver(IRangeChangeObserver<T> observer) {
        if (observers != null) {
            observers.remove(observer);
        }
    }

    private void setBounds(double newMin, double newMax, boolean force) {
        // Rounded before comparing, so a value that rounds to the stored bound counts as no
        // change.
        newMin = toType(newMin);
        newMax = toType(newMax);

        final double oldMin = min;
        final double oldMax = max;
        // Double.compare counts NaN as equal to NaN, so setting NaN bounds on an undefined range
        // is no change; with == it would always count as one.
        if (!force && Double.compare(oldMin, newMin) == 0 && Double.compare(oldMax, newMax) == 0) {
            return;
        }

        // Both bounds are written before any observer runs, so getters called inside
        // onRangeChanged see the new state.
        min = newMin;
        max = newMax;

        if (observers != null) {
            for (IRangeChangeObserver<T> observer : observers) {
                observer.onRangeChanged(math.fromDouble(oldMin), math.fromDouble(oldMax), math.fromDouble(newMin), math.fromDouble(newMax), 0);
            }
        }
    }

    /**
     * Rounds the value as the type stores it; NaN stays NaN.
     */
    private double toType(double value) {
        // NaN skips the round trip, so it stays the unset marker whatever the math makes of it.
        return Double.isNaN(value) ? value : math.toDouble(math.fromDouble(value));
    }

    // An unset (NaN) bound of the limit clips nothing.
    private static double clipMin(double value, IRange<?> limit) {
        // A NaN value also comes back unchanged, since every comparison with NaN is false.
        final double limitMin = limit.getMinAsDouble();
        return limitMin > value ? limitMin : value;
    }

    private static double clipMax(double value, IRange<?> limit) {
        final double limitMax = limit.getMaxAsDouble();
        return limitMax < value ? limitMax : value;
    }

    private static boolean isReal(double value) {
        return !Double.isNaN(value) && !Double.isInfinite(value);
    }

    /**
     * Returns a range of the same class with the same bounds and no observers.
     */
    @SuppressWarnings("unchecked")
    final Range<T> copy() {
        try {
            // The shallow clone shares math with this range; clearing observers makes the copy
            // start with none.
            final Range<T> copy = (Range<T>) super.clone();
            copy.observers = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Exact class match, so a DoubleRange never equals a plain Range with the same bounds;
        // math is not compared.
        if (obj == null || obj.getClass() != getClass()) return false;

        final Range<?> other = (Range<?>) obj;
        return Double.compare(min, other.min) == 0 && Double.compare(max, other.max) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Double.hashCode(min) + Double.hashCode(max);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{Min=" + getMin() + ", Max=" + getMax() + "}";
    }
}
