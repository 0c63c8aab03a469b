/*
 * Single-getter contract that lets code reach the surface owning an element.
 */
package com.ixvevio.charting.visuals;

/**
 * An element that knows the surface it is attached to; null while detached.
 */
public interface IIxveVioSurfaceProvider {
    IIxveVioSurface getParentSurface();
}
