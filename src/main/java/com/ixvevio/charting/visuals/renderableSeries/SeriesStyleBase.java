/*
 * Base for series styles that keep a per-series map of named values for subclasses to store while
 * a series is styled. applyStyle ensures the series has a map and then calls applyStyleInternal.
 * discardStyle calls discardStyleInternal and then drops the map. Both hooks run inside
 * UpdateSuspender.using on the series, after Guard.instanceOf checks it against the stored series
 * type.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.core.framework.UpdateSuspender;
import com.ixvevio.core.utility.Guard;

import java.util.HashMap;

public abstract class SeriesStyleBase<T extends IRenderableSeries> implements ISeriesStyle {

    private final Class<T> seriesType;

    /**
     * Keyed by series through HashMap equals/hashCode; an entry exists from applyStyle until
     * discardStyle removes it.
     */
    private final HashMap<IRenderableSeries, HashMap<String, Object>> stylePropertiesBySeries = new HashMap<IRenderableSeries, HashMap<String, Object>>();

    protected SeriesStyleBase(Class<T> renderableSeriesType) {
        seriesType = renderableSeriesType;
    }

    @Override
    public final Class<? extends IRenderableSeries> getSeriesType() {
        return seriesType;
    }

    @Override
    public final void applyStyle(final IRenderableSeries renderableSeries) {
        HashMap<String, Object> stylePropertiesForTheSeries = stylePropertiesBySeries.get(renderableSeries);
        // A second applyStyle on the same series reuses its existing map, so values stored earlier
        // are kept.
        if (stylePropertiesForTheSeries == null) {

            stylePropertiesForTheSeries = new HashMap<String, Object>();
            stylePropertiesBySeries.put(renderableSeries, stylePropertiesForTheSeries);
        }

        UpdateSuspender.using(renderableSeries, new Runnable() {
            @Override
            public void run() {
                T rsToStyle = Guard.instanceOf(renderableSeries, seriesType);
                SeriesStyleBase.this.applyStyleInternal(rsToStyle);
            }
        });
    }

    protected abstract void applyStyleInternal(T rsToStyle);

    @Override
    public final void discardStyle(final IRenderableSeries renderableSeries) {
        UpdateSuspender.using(renderableSeries, new Runnable() {
            @Override
            public void run() {
                T rsToStyle = Guard.instanceOf(renderableSeries, seriesType);
                SeriesStyleBase.this.discardStyleInternal(rsToStyle);
            }
        });

        // The map is removed only after discardStyleInternal has run, so the subclass can still
        // read stored values inside that hook.
        final HashMap<String, Object> stylePropertiesForTheSeries = stylePropertiesBySeries.get(renderableSeries);
        if (stylePropertiesForTheSeries != null) {
            stylePropertiesForTheSeries.clear();
            stylePropertiesBySeries.remove(renderableSeries);
        }
    }

    protected abstract void discardStyleInternal(T rsToStyle);

    protected final <TProperty> void putPropertyValue(IRenderableSeries rsToStyle, String propertyName, TProperty propertyValue) {
        // Precondition: applyStyle must already have created this series' map; otherwise get
        // returns null and put throws a NullPointerException.
        stylePropertiesBySeries.get(rsToStyle).put(propertyName, propertyValue);
    }

    protected final <TProperty> TProperty getPropertyValue(IRenderableSeries rsToStyle, String propertyName, Class<TProperty> propertyType) {
        final HashMap<String, Object> properties = stylePropertiesBySeries.get(rsToStyle);
        Object value = null;

        // A series never styled, or already discarded, has no map, so null is returned without
        // calling Guard.as.
        if (properties != null) {
            value = properties.get(propertyName);
            return Guard.as(value, propertyType);
        }

        return null;
    }
}
