package com.ixvevio.data.numerics;

/**
 * How a series thins its points before drawing when there are more of them than pixel columns.
 */
public enum ResamplingMode {
    /**
     * Every point is kept.
     */
    None,
    /**
     * The lowest and the highest point of each pixel column are kept, so the outline of the data
     * stays as it would be drawn without resampling.
     */
    Auto,
    /**
     * The lowest point of each pixel column is kept.
     */
    Min,
    /**
     * The highest point of each pixel column is kept.
     */
    Max
}
