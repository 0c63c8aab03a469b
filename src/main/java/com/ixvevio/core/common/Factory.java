/*
 * One abstract method, create, that each subclass implements to build a new T.
 */
package com.ixvevio.core.common;

/**
 * Creates new instances of T, for example for an object pool.
 */
public abstract class Factory<T> {
    public abstract T create();
}
