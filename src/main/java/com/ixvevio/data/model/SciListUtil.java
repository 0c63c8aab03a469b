/*
 * Search and extremes over numeric data, reached two ways. SciList calls the package-level
 * findIndex with a double reader over its own array. Other code gets the shared provider, whose
 * array overloads wrap the array in such a reader, so both paths give the same SearchMode results.
 * The extremes exist only on the provider, as plain loops.
 */
package com.ixvevio.data.model;

import com.ixvevio.data.numerics.SearchMode;

import java.util.function.IntToDoubleFunction;

/**
 * Search and extremes over primitive arrays.
 */
public final class SciListUtil {
    private static final ISciListUtilProvider INSTANCE = new Provider();

    private SciListUtil() {
    }

    public static ISciListUtilProvider instance() {
        return INSTANCE;
    }

    /**
     * The methods work on values[startIndex .. startIndex + count - 1] and return indices into
     * the array.
     */
    public interface ISciListUtilProvider {
        int findIndex(float[] values, int startIndex, int count, boolean isSorted, float value, SearchMode searchMode);

        int findIndex(double[] values, int startIndex, int count, boolean isSorted, double value, SearchMode searchMode);

        int findIndex(long[] values, int startIndex, int count, boolean isSorted, long value, SearchMode searchMode);

        /**
         * Ignores NaN; negative infinity when there is no value.
         */
        float maximum(float[] values, int startIndex, int count);

        double maximum(double[] values, int startIndex, int count);

        /**
         * Ignores NaN; positive infinity when there is no value.
         */
        double minimum(double[] values, int startIndex, int count);
    }

    /**
     * Finds a value among values(start) .. values(start + count - 1) as {@link SearchMode} says:
     * by binary search when the values are sorted ascending, otherwise by a scan. Returns -1 when
     * count is 0.
     */
    static int findIndex(IntToDoubleFunction values, int start, int count, boolean isSorted, double value, SearchMode searchMode) {
        // isSorted must be true only for ascending data; the binary search on other data can stop
        // at any index. Returned indices are array indices, in the same frame as start.
        if (count <= 0) {
            return -1;
        }
        return isSorted
                ? findSorted(values, start, start + count, value, searchMode)
                : findUnsorted(values, start, start + count, value, searchMode);
    }

    private static int findSorted(IntToDoubleFunction values, int start, int end, double value, SearchMode searchMode) {
        // The first index whose value is not below the searched one, or end when there is none.
        int low = start, high = end;
        while (low < high) {
            final int middle = (low + high) >>> 1;
            if (values.applyAsDouble(middle) < value) {
                low = middle + 1;
            } else {
                high = middle;
            }
        }
        // With duplicates, low is the first of the equal values.
        final boolean isEqual = low < end && values.applyAsDouble(low) == value;

        switch (searchMode) {
            case Exact:
                // With 10, 20, 30 and the value 25: Exact gives -1 and RoundUp gives 2. RoundDown
                // gives 1, and 0 for the value 5. Nearest compares 5 with 5 and gives 1.
                return isEqual ? low : -1;
            case RoundUp:
                return low < end ? low : end - 1;
            case RoundDown:
                return isEqual || low == start ? low : low - 1;
            default:
                // Nearest clamps to the last index above every value and to the first index below
                // every value.
                if (low == end) return end - 1;
                if (low == start) return start;
                // On a tie the lower index wins.
                return value - values.applyAsDouble(low - 1) <= values.applyAsDouble(low) - value ? low - 1 : low;
        }
    }

    private static int findUnsorted(IntToDoubleFunction values, int start, int end, double value, SearchMode searchMode) {
        // Linear scan used when the data is not known to be sorted.
        int found = -1;
        double foundValue = 0;
        for (int i = start; i < end; i++) {
            final double current = values.applyAsDouble(i);
            final boolean better;
            switch (searchMode) {
                case Exact:
                    better = current == value;
                    break;
                case RoundDown:
                    // Strict comparisons keep the first of equal candidates, and NaN values never
                    // qualify.
                    better = current <= value && (found == -1 || current > foundValue);
                    break;
                case RoundUp:
                    better = current >= value && (found == -1 || current < foundValue);
                    break;
                default:
                    // Strict less-than keeps the earliest of equally near values.
                    better = Math.abs(current - value) < (found == -1 ? Double.POSITIVE_INFINITY : Math.abs(foundValue - value));
                    break;
            }
            if (better) {
                // Exact stops at the first match.
                if (searchMode == SearchMode.Exact) return i;
                found = i;
                foundValue = current;
            }
        }
        // As in the sorted search, a value below (above) all others rounds to the nearest one.
        if (found == -1 && (searchMode == SearchMode.RoundDown || searchMode == SearchMode.RoundUp)) {
            // Example: for the values 5 and 9, RoundDown for 2 finds nothing at or below 2, so
            // Nearest returns the index of 5.
            return findUnsorted(values, start, end, value, SearchMode.Nearest);
        }
        return found;
    }

    private static final class Provider implements ISciListUtilProvider {
        @Override
        public int findIndex(float[] values, int startIndex, int count, boolean isSorted, float value, SearchMode searchMode) {
            // Float values and the searched value are widened to double before comparing.
            return SciListUtil.findIndex(i -> values[i], startIndex, count, isSorted, value, searchMode);
        }

        @Override
        public int findIndex(double[] values, int startIndex, int count, boolean isSorted, double value, SearchMode searchMode) {
            return SciListUtil.findIndex(i -> values[i], startIndex, count, isSorted, value, searchMode);
        }

        @Override
        public int findIndex(long[] values, int startIndex, int count, boolean isSorted, long value, SearchMode searchMode) {
            return SciListUtil.findIndex(i -> values[i], startIndex, count, isSorted, value, searchMode);
        }

        @Override
        public float maximum(float[] values, int startIndex, int count) {
            // NaN entries are skipped because the comparison is false; a count of 0 returns
            // negative infinity.
            float maximum = Float.NEGATIVE_INFINITY;
            for (int i = startIndex, end = startIndex + count; i < end; i++) {
                if (values[i] > maximum) maximum = values[i];
            }
            return maximum;
        }

        @Override
        public double maximum(double[] values, int startIndex, int count) {
            double maximum = Double.NEGATIVE_INFINITY;
            for (int i = startIndex, end = startIndex + count; i < end; i++) {
                if (values[i] > maximum) maximum = values[i];
            }
            return maximum;
        }

        @Override
        public double minimum(double[] values, int startIndex, int count) {
            // A count of 0 returns positive infinity.
            double minimum = Double.POSITIVE_INFINITY;
            for (int i = startIndex, end = startIndex + count; i < end; i++) {
                if (values[i] < minimum) minimum = values[i];
            }
            return minimum;
        }
    }
}
