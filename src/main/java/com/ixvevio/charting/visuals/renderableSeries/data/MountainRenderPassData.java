/*
 * Extends the line data with one public float that marks the lower edge of the filled area.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

/**
 * Mountain data: the line flags plus the y coordinate of the zero line the area is filled down to.
 */
public class MountainRenderPassData extends LineRenderPassData {
    public float zeroLineCoord;
}
