package com.ixvevio.data.numerics.math;

import java.util.Date;
import java.util.function.DoubleFunction;
import java.util.function.ToDoubleFunction;

/**
 * Gives the {@link IMath} for a value class. Arithmetic runs through double, which is exact for
 * every type here except longs (and dates) beyond 2^53.
 */
public final class GenericMathFactory {
    /**
     * Floating types use -MAX_VALUE as the minimum, because MIN_VALUE in Java is the smallest
     * positive value.
     */
    public static final IMath<Double> DOUBLE_MATH = new TypeMath<>(-Double.MAX_VALUE, Double.MAX_VALUE, d -> d, Double::doubleValue);
    private static final IMath<Float> FLOAT_MATH = new TypeMath<>(-Float.MAX_VALUE, Float.MAX_VALUE, d -> (float) d, Float::doubleValue);
    /**
     * Casting a double to int or long truncates toward zero, clamps out-of-range results to the
     * type bounds and turns NaN into 0.
     */
    private static final IMath<Integer> INTEGER_MATH = new TypeMath<>(Integer.MIN_VALUE, Integer.MAX_VALUE, d -> (int) d, Integer::doubleValue);
    private static final IMath<Long> LONG_MATH = new TypeMath<>(Long.MIN_VALUE, Long.MAX_VALUE, d -> (long) d, Long::doubleValue);
    /**
     * Casts from double to short or byte narrow through int, so out-of-range results wrap:
     * fromDouble(40000) gives -25536 for shorts.
     */
    private static final IMath<Short> SHORT_MATH = new TypeMath<>(Short.MIN_VALUE, Short.MAX_VALUE, d -> (short) d, Short::doubleValue);
    private static final IMath<Byte> BYTE_MATH = new TypeMath<>(Byte.MIN_VALUE, Byte.MAX_VALUE, d -> (byte) d, Byte::doubleValue);
    /**
     * Dates count in milliseconds.
     */
    public static final IMath<Date> DATE_MATH = new TypeMath<>(new Date(Long.MIN_VALUE), new Date(Long.MAX_VALUE), d -> new Date((long) d), Date::getTime);

    private GenericMathFactory() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends Comparable<T>> IMath<T> create(Class<T> type) {
        final IMath<?> math;
        if (type == Double.class) {
            math = DOUBLE_MATH;
        } else if (type == Float.class) {
            math = FLOAT_MATH;
        } else if (type == Integer.class) {
            math = INTEGER_MATH;
        } else if (type == Long.class) {
            math = LONG_MATH;
        } else if (type == Short.class) {
            math = SHORT_MATH;
        } else if (type == Byte.class) {
            math = BYTE_MATH;
        } else if (type == Date.class) {
            math = DATE_MATH;
        } else {
            throw new UnsupportedOperationException("There is no math for the type " + type);
        }
        return (IMath<T>) math;
    }

    private static final class TypeMath<T extends Comparable<T>> implements IMath<T> {
        private final T minValue, maxValue;
        private final DoubleFunction<T> fromDouble;
        private final ToDoubleFunction<T> toDouble;

        TypeMath(T minValue, T maxValue, DoubleFunction<T> fromDouble, ToDoubleFunction<T> toDouble) {
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.fromDouble = fromDouble;
            this.toDouble = toDouble;
        }

        @Override
        public T getMinValue() {
            return minValue;
        }

        @Override
        public T getMaxValue() {
            return maxValue;
        }

        @Override
        public T getZeroValue() {
            // Dates get a new Date(0) on every call.
            return fromDouble(0);
        }

        @Override
        public T add(T a, T b) {
            return fromDouble(toDouble(a) + toDouble(b));
        }

        @Override
        public T inc(T value) {
            return fromDouble(toDouble(value) + 1);
        }

        @Override
        public T mult(T value, int factor) {
            // Integer results are computed in double and then cast, so an overflow follows the
            // clamp or wrap rules of the cast.
            return fromDouble(toDouble(value) * factor);
        }

        @Override
        public T min(T a, T b) {
            // On a tie, min and max return the first argument.
            return compare(a, b) <= 0 ? a : b;
        }

        @Override
        public T max(T a, T b) {
            return compare(a, b) >= 0 ? a : b;
        }

        @Override
        public int compare(T a, T b) {
            return a.compareTo(b);
        }

        @Override
        public double toDouble(T value) {
            return toDouble.applyAsDouble(value);
        }

        @Override
        public T fromDouble(double value) {
            return fromDouble.apply(value);
        }
    }
}
