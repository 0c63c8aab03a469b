/*
 * The one shared member is size; element access lives on each primitive buffer with unboxed types.
 */
package com.ixvevio.core.model;

/**
 * A sequence of values of type T. DoubleValues, FloatValues and IntegerValues are the primitive
 * buffers that implement it.
 */
public interface IValues<T> {
    int size();
}
