/*
 * A singleton factory that holds one PointResampler and returns that same instance for every pair
 * of value classes, so every series shares it.
 */
package com.ixvevio.data.numerics.pointresamplers;

/**
 * The default resampler factory. One resampler, written in Java, serves every value type, as it
 * reads the values as doubles.
 */
public final class NativePointResamplerFactory implements IPointResamplerFactory {
    private static final NativePointResamplerFactory INSTANCE = new NativePointResamplerFactory();

    private final IPointResampler resampler = new PointResampler();

    private NativePointResamplerFactory() {
    }

    public static IPointResamplerFactory instance() {
        return INSTANCE;
    }

    @Override
    public IPointResampler get(Class<?> xType, Class<?> yType) {
        return resampler;
    }
}
