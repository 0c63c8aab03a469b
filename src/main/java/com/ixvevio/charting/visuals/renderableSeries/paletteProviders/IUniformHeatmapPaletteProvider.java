/*
 * Extends IPaletteProvider with a single boolean query, shouldSetColors; unlike the stroke and
 * point-marker providers it returns no colour buffer itself.
 */
package com.ixvevio.charting.visuals.renderableSeries.paletteProviders;

/**
 * A palette provider for the uniform heatmap series. When shouldSetColors returns false the series
 * leaves the cell colours to this provider instead of mapping the values through its colour map.
 */
public interface IUniformHeatmapPaletteProvider extends IPaletteProvider {
    boolean shouldSetColors();
}
