/*
 * Caches path colors by integer color key. createFromColor returns the cached entry, or builds one
 * through the subclass's createPathColor and stores it, so each key is built at most once. The
 * constructor seeds the default color under the palette's default key. dispose disposes every
 * cached entry, including the default, and then empties the cache.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.util.SparseArray;

import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.PaletteProviderBase;
import com.ixvevio.core.framework.DisposableBase;
import com.ixvevio.drawing.common.IPathColor;

abstract class PathColorProviderBase<T extends IPathColor> extends DisposableBase implements IDynamicPathColorProvider {
    private final SparseArray<T> colorCache = new SparseArray<>();

    protected PathColorProviderBase(final T defaultColor) {
        colorCache.put(PaletteProviderBase.DEFAULT_COLOR, defaultColor);
    }

    @Override
    public final T createFromColor(int color) {
        T cachedColor = colorCache.get(color);
        // A null entry counts as missing. If createPathColor returned null, it would be called
        // again for the same key on the next request.
        if(cachedColor == null) {
            cachedColor = createPathColor(color);
            colorCache.put(color, cachedColor);
        }
        return cachedColor;
    }

    @Override
    public void dispose() {

        // Runs over the entries in the cache, so path colors returned by a subclass outside the
        // cache are left alone.
        for(int count = 0; count < colorCache.size(); ++count) {
            T pathColor = colorCache.valueAt(count);
            pathColor.dispose();
        }
        colorCache.clear();
    }

    protected abstract T createPathColor(int key);
}
