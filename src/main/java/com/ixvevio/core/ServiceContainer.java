/*
 * Keeps one instance per service type in a HashMap keyed by the Class object.
 */
package com.ixvevio.core;

import java.util.HashMap;

/**
 * A plain IServiceContainer; registering a type again replaces its service.
 */
public class ServiceContainer implements IServiceContainer {
    private final HashMap<Class<?>, Object> services = new HashMap<>();

    @Override
    public <T> void registerService(Class<T> serviceType, T service) {
        services.put(serviceType, service);
    }

    @Override
    public <T> T getService(Class<T> serviceType) {
        // Only the exact Class matches, so a service registered under a subtype is not found by
        // its supertype; an unregistered type yields null.
        return serviceType.cast(services.get(serviceType));
    }

    public void deregisterService(Class<?> serviceType) {
        services.remove(serviceType);
    }
}
