/*
 * Common base for pie chart modifiers, which registers itself as IPieChartModifier in its own
 * services. attachTo captures the pie surface from the given container and applies the theme
 * provider found for that surface's theme; detach clears the surface again. The series,
 * modifier-surface and context accessors fall back to an empty list or null while detached. The
 * series and segment notification methods are empty hooks that subclasses override.
 */
package com.ixvevio.charting.modifiers;

import android.content.Context;
import android.graphics.PointF;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.charting.utility.ResizedMessage;
import com.ixvevio.charting.visuals.IChartModifierSurface;
import com.ixvevio.charting.visuals.IIxveVioSurfaceBase;
import com.ixvevio.charting.visuals.ISciPieChartSurface;
import com.ixvevio.charting.visuals.ISciPieChartSurfaceProvider;
import com.ixvevio.charting.visuals.PieChartRenderedMessage;
import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IPieSegment;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeriesCore;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IContextProvider;
import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.observable.CollectionChangedEventArgs;

import java.util.Collections;
import java.util.List;

public abstract class PieChartModifierBase extends ChartModifierCore implements IPieChartModifier, ISciPieChartSurfaceProvider
{
    private ISciPieChartSurface parentSurface;

    public PieChartModifierBase()
    {
        // services comes from ChartModifierCore.
        services.registerService(IPieChartModifier.class, this);
    }

    @Override
    public ISciPieChartSurface getParentSurface()
    {
        return parentSurface;
    }

    @Override
    public void onParentSurfaceResized(ResizedMessage message)
    {
    }

    @Override
    public void attachTo(IServiceContainer services)
    {
        super.attachTo(services);
        // super.attachTo runs first; the theme lookup below dereferences the surface, so the
        // container must supply an ISciPieChartSurface.
        parentSurface = services.getService(ISciPieChartSurface.class);

        final IThemeProvider provider = ThemeManager.getThemeProvider(this.parentSurface.getTheme());
        // When no provider matches the theme, applyThemeProvider is skipped, and subclass
        // overrides are skipped with it.
        if (provider != null)
        {
            this.applyThemeProvider(provider);
        }
    }

    @Override
    public void detach()
    {
        // The surface is cleared before super.detach, so subclasses must finish any work that
        // needs it before calling this method.
        this.parentSurface = null;
        super.detach();
    }

    @Override
    public void onPieRenderSurfaceRendered(PieChartRenderedMessage message)
    {

    }

    @Override
    public final List<IPieRenderableSeries> getRenderableSeries()
    {
        // While detached this returns an immutable empty list, not null.
        return services.isAttached() ? parentSurface.getRenderableSeries() : Collections.<IPieRenderableSeries>emptyList();
    }

    @Override
    public final IChartModifierSurface getModifierSurface()
    {
        // The cast requires the pie surface to also implement IIxveVioSurfaceBase.
        return services.isAttached() ? ((IIxveVioSurfaceBase) parentSurface).getModifierSurface() : null;
    }

    @Override
    public final Context getContext()
    {
        return services.isAttached() ? ((IContextProvider) this.parentSurface).getContext() : null;
    }

    @Override
    public final boolean getPointRelativeTo(PointF point, IHitTestable relativeTo)
    {
        // Unlike the accessors above, this does not check attachment and uses the surface
        // directly, so it may only be called while attached, as during touch handling.
        return ((IHitTestable) parentSurface).translatePoint(point, relativeTo);
    }

    @Override
    public void onRenderableSeriesDrasticallyChanged()
    {

    }

    @Override
    public void onRenderableSeriesCollectionChanged(CollectionChangedEventArgs<? extends IRenderableSeriesCore> args)
    {

    }

    @Override
    public void onSelectedSeriesCollectionChanged(CollectionChangedEventArgs<? extends IRenderableSeriesCore> args)
    {

    }


    @Override
    public void onSegmentCollectionDrasticallyChanged()
    {

    }

    @Override
    public void onSegmentsCollectionChanged(CollectionChangedEventArgs<IPieSegment> args)
    {

    }

    @Override
    public void onSelectedSegmentsCollectionChanged(CollectionChangedEventArgs<IPieSegment> args)
    {

    }

}
