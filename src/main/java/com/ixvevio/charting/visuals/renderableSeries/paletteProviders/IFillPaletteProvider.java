/*
 * Adds the fill colour list to the palette contract; index i holds the fill colour of point i.
 */
package com.ixvevio.charting.visuals.renderableSeries.paletteProviders;

import com.ixvevio.core.model.IntegerValues;

/**
 * A palette provider that colours the filled areas of a series: one ARGB colour per point of the
 * render pass data.
 */
public interface IFillPaletteProvider extends IPaletteProvider {
    IntegerValues getFillColors();
}
