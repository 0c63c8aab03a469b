/*
 * Declares one method, clear, with no arguments and no result.
 */
package com.ixvevio.core.framework;

/**
 * An object whose state can be reset for reuse.
 */
public interface ICleanable {
    void clear();
}
