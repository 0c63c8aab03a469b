/*
 * Binds a palette provider to the renderable series held in a service container, requiring it to
 * match the series type given at construction. Detaching clears that series, and isAttached
 * reports whether one is held.
 */
package com.ixvevio.charting.visuals.renderableSeries.paletteProviders;

import android.support.annotation.NonNull;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.drawing.utility.ColorUtil;

/**
 * @exclude
 */
public abstract class PaletteProviderBase<T extends IRenderableSeries> implements IPaletteProvider {

    protected T renderableSeries;
    private final Class<T> renderableSeriesType;

    /**
     * Alpha is zero, so this default is fully transparent white.
     */
    public static final int DEFAULT_COLOR = ColorUtil.argb(0, 255, 255, 255);

    protected PaletteProviderBase(Class<T> renderableSeriesType) {
        this.renderableSeriesType = renderableSeriesType;
    }

    @Override
    public final void attachTo(@NonNull IServiceContainer services) {
        IRenderableSeries service = services.getService(IRenderableSeries.class);
        // Rebinding to the series already held returns early, so the type check runs only when the
        // series changes.
        if(this.renderableSeries == service)
            return;

        this.renderableSeries = Guard.instanceOf(service, renderableSeriesType);
    }

    @Override
    public final void detach() {
        this.renderableSeries = null;
    }

    @Override
    public final boolean isAttached() {
        return renderableSeries != null;
    }
}
