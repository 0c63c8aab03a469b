/*
 * Adds one public float to the xy data; each stem runs between a point and this line.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

/**
 * Impulse data that also holds the y coordinate of the zero line each stem starts from.
 */
public class ImpulseRenderPassData extends XyRenderPassData {
    public float zeroLineCoord;
}
