/*
 * One method, func, takes a T1 argument and returns a T2.
 */
package com.ixvevio.core.common;

/**
 * A function from T1 to T2.
 */
public interface Func1<T1, T2> {
    T2 func(T1 arg);
}
