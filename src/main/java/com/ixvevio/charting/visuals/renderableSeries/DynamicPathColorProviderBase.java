/*
 * Caches one path colour per integer colour code. The constructor seeds the cache with the default
 * colour under the palette default key. createFromColor returns a cached entry or asks the
 * subclass to build one. dispose disposes every cached entry and empties the cache.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.util.SparseArray;

import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.PaletteProviderBase;
import com.ixvevio.core.framework.DisposableBase;
import com.ixvevio.drawing.common.IPathColor;

abstract class DynamicPathColorProviderBase<T extends IPathColor> extends DisposableBase implements IDynamicPathColorProvider {

    private final SparseArray<T> colorCache = new SparseArray<>();

    protected DynamicPathColorProviderBase(final T color) {
        colorCache.put(PaletteProviderBase.DEFAULT_COLOR, color);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final T createFromColor(final int colorCode) {
        // A miss calls createPathColor once per code, and later calls for the same code return
        // that same instance.
        T pathColor = colorCache.get(colorCode);
        if (pathColor == null) {
            pathColor = createPathColor(colorCode);
            colorCache.put(colorCode, pathColor);
        }

        return pathColor;
    }

    @Override
    public void dispose() {
        for (int i = 0; i < colorCache.size(); i++) {
            final IPathColor pathColor = colorCache.valueAt(i);
            pathColor.dispose();
        }

        colorCache.clear();
    }

    protected abstract T createPathColor(final int colorCode);
}
