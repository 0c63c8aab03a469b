/*
 * Picks a resampler from the X and Y value classes.
 */
package com.ixvevio.data.numerics.pointresamplers;

public interface IPointResamplerFactory {
    /**
     * Returns the resampler for series with these X and Y value classes.
     */
    IPointResampler get(Class<?> xType, Class<?> yType);
}
