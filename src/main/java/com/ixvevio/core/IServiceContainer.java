package com.ixvevio.core;

/**
 * Services registered by type: getService(IFoo.class) returns what registerService(IFoo.class, impl)
 * stored, or null.
 */
public interface IServiceContainer {
    <T> void registerService(Class<T> serviceType, T service);

    <T> T getService(Class<T> serviceType);
}
