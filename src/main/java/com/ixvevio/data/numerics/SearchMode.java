package com.ixvevio.data.numerics;

/**
 * Which index a search returns when the value is not in the list.
 */
public enum SearchMode {
    /**
     * The index of an equal value, or -1.
     */
    Exact,
    /**
     * The index of the closest value.
     */
    Nearest,
    /**
     * The index of the largest value not above the searched one, or the first index when every
     * value is above it.
     */
    RoundDown,
    /**
     * The index of the smallest value not below the searched one, or the last index when every
     * value is below it.
     */
    RoundUp
}
