/*
 * Caches one path color per int color in a SparseArray, so the subclass builds each distinct color
 * once and later requests get the same instance.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.util.SparseArray;

import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.PaletteProviderBase;
import com.ixvevio.drawing.common.IPathColor;

abstract class CachedPathColorProvider<T extends IPathColor> implements IDynamicPathColorProvider {
    private final SparseArray<T> colorCache;

    protected CachedPathColorProvider(T defaultColor) {
        colorCache = new SparseArray<T>();
        // Seeding under the default-color key means that key never reaches createColor and always
        // yields the supplied default.
        colorCache.put(PaletteProviderBase.DEFAULT_COLOR, defaultColor);
    }

    @Override
    public final T createFromColor(int color) {
        IPathColor result = colorCache.get(color);
        if (result == null) {
            result = createColor(color);
            colorCache.put(color, (T) result);
        }
        return (T) result;
    }

    protected abstract T createColor(int color);
}
