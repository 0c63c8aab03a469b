/*
 * Colour lookup used while drawing: each distinct palette colour code maps to a path colour
 * object.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.drawing.common.IPathColor;

/**
 * Gives the path color (pen, brush, texture or pair) for a palette color code, so a drawing
 * context can draw each range of points in its own color.
 */
public interface IDynamicPathColorProvider
{
    IPathColor createFromColor(int colorCode);
}
