/*
 * Declares one method, dispose, with no arguments and no result.
 */
package com.ixvevio.core.framework;

/**
 * An object that holds resources (textures, buffers) which dispose releases.
 */
public interface IDisposable {
    void dispose();
}
