/*
 * Base for chart modifiers that are bound to a chart surface. attachTo takes the IIxveVioSurface
 * from the given service container, keeps it as parentSurface and applies the theme provider for
 * the surface's theme. detach clears parentSurface. Accessors for series, axes, the modifier
 * surface, the series area and the context read through parentSurface only while the own service
 * container reports attached, and return empty lists or null otherwise. The surface-change
 * callbacks are empty hooks, and two helpers match a modifier to its counterpart in a
 * ModifierGroup and choose which surface a touch is tested against.
 */
package com.ixvevio.charting.modifiers;

import android.content.Context;
import android.graphics.PointF;

import com.ixvevio.charting.model.AxisCollection;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.charting.utility.Predicates;
import com.ixvevio.charting.utility.ResizedMessage;
import com.ixvevio.charting.visuals.IChartModifierSurface;
import com.ixvevio.charting.visuals.IRenderableSeriesArea;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.IIxveVioSurfaceBase;
import com.ixvevio.charting.visuals.annotations.IAnnotation;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.rendering.RenderedMessage;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IContextProvider;
import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.ListUtil;
import com.ixvevio.core.utility.touch.IReceiveMotionEvents;

import java.util.Collections;
import java.util.List;

public abstract class ChartModifierBase extends ChartModifierCore implements IChartModifier {

    /**
     * Set by attachTo and cleared by detach; most accessors below check services.isAttached()
     * before reading it.
     */
    private IIxveVioSurface parentSurface;

    public ChartModifierBase() {
        super();
        // Registers under IChartModifier in addition to the IChartModifierCore registration made
        // by the superclass constructor, so the container can resolve this modifier through either
        // interface.
        services.registerService(IChartModifier.class, this);
    }

    /**
     * Looks up, in a ModifierGroup source, the child filed under localModifier's events group tag,
     * and returns it only if its runtime class is exactly that of localModifier, so a subclass
     * instance does not match. Returns null when the source is not a ModifierGroup, when no child
     * has that tag, or when the classes differ. Example: a CursorModifier tagged "A" and a group
     * child CursorModifier tagged "A" yields that child.
     */
    @SuppressWarnings("unchecked")
    protected static <T extends IChartModifier> T getMasterModifier(T localModifier, IReceiveMotionEvents sourceModifier) {
        final ModifierGroup modifierGroup = Guard.as(sourceModifier, ModifierGroup.class);

        if (modifierGroup != null) {
            final IChartModifier chartModifier = modifierGroup.getChildModifierByTag(
                    ((IChartModifierCore) localModifier).getEventsGroupTag());

            if (chartModifier != null && chartModifier.getClass() == localModifier.getClass()) {
                return (T) chartModifier;
            }
        }

        return null;
    }

    @Override
    public final IIxveVioSurface getParentSurface() {
        return parentSurface;
    }

    @Override
    public void attachTo(IServiceContainer serviceContainer) {
        // The own container is attached first, so the guarded accessors report attached once
        // parentSurface is set on the next line.
        super.attachTo(serviceContainer);

        // The surface comes from the container passed in, not from the own container, and is
        // stored in parentSurface; the local of base-interface type is only used to read the
        // theme.
        IIxveVioSurfaceBase surfaceBase = parentSurface = serviceContainer.getService(IIxveVioSurface.class);

        final IThemeProvider themeProvider = ThemeManager.getThemeProvider(surfaceBase.getTheme());

        // A theme is applied here only when ThemeManager returns a provider for the surface's
        // theme.
        if (themeProvider != null) {
            applyThemeProvider(themeProvider);
        }
    }

    @Override
    public void detach() {
        // Cleared before the container detaches; after detach the guarded accessors return empty
        // lists or null.
        parentSurface = null;

        super.detach();
    }

    /**
     * These surface callbacks do nothing here; subclasses override only the ones they react to.
     */
    @Override
    public void onParentSurfaceResized(ResizedMessage resizedMessage) { }

    @Override
    public void onXAxesDrasticallyChanged() { }

    @Override
    public void onYAxesDrasticallyChanged() { }

    @Override
    public void onAnnotationsDrasticallyChanged() { }

    @Override
    public void onXAxesCollectionChanged(CollectionChangedEventArgs<IAxis> args) { }

    @Override
    public void onYAxesCollectionChanged(CollectionChangedEventArgs<IAxis> args) { }

    @Override
    public void onAnnotationsCollectionChanged(CollectionChangedEventArgs<IAnnotation> args) { }

    @Override
    public void onRenderSurfaceRendered(RenderedMessage renderedMessage) { }

    /**
     * A master tests the point against its own modifier surface. A non-master tests against the
     * ModifierGroup source's surface when the event came through a group, and otherwise against
     * its own. Returns false when the chosen surface is null, for example while detached.
     */
    protected boolean isWithinSourceBounds(float x, float y, boolean isMaster, IReceiveMotionEvents sourceModifier) {
        IHitTestable bounds = getModifierSurface();

        if (!isMaster) {
            if (sourceModifier instanceof ModifierGroup) {
                bounds = ((ModifierGroup) sourceModifier).getModifierSurface();
            }
        }

        return bounds != null && bounds.isPointWithinBounds(x, y);
    }

    @Override
    public final List<IRenderableSeries> getRenderableSeries() {
        // A detached modifier gets an empty immutable list rather than null, so callers can
        // iterate without a check; the same holds for both axis lists below.
        return services.isAttached() ? parentSurface.getRenderableSeries() : Collections.<IRenderableSeries>emptyList();
    }

    @Override
    public final List<IAxis> getXAxes() {
        return services.isAttached() ? parentSurface.getXAxes() : Collections.<IAxis>emptyList();
    }

    @Override
    public final List<IAxis> getYAxes() {
        return services.isAttached() ? parentSurface.getYAxes() : Collections.<IAxis>emptyList();
    }

    /**
     * Returns the X axis that ListUtil.single picks with PRIMARY_AXIS_PREDICATE; returns null when
     * detached or when the surface has no X axes.
     */
    @Override
    public IAxis getXAxis() {
        if (!services.isAttached()) {
            return null;
        }
        final AxisCollection xAxes = parentSurface.getXAxes();
        if (ListUtil.isNullOrEmpty(xAxes)) {
            return null;
        }
        return ListUtil.single(xAxes, Predicates.PRIMARY_AXIS_PREDICATE);
    }

    /**
     * Same steps as getXAxis, applied to the Y axes.
     */
    @Override
    public IAxis getYAxis() {
        if (!services.isAttached()) {
            return null;
        }
        final AxisCollection yAxes = parentSurface.getYAxes();
        if (ListUtil.isNullOrEmpty(yAxes)) {
            return null;
        }
        return ListUtil.single(yAxes, Predicates.PRIMARY_AXIS_PREDICATE);
    }

    /**
     * Returns null when detached or when the X axis collection is null; otherwise returns whatever
     * getAxisById gives for the id.
     */
    protected final IAxis getXAxis(String id) {
        if (!services.isAttached()) {
            return null;
        }
        final AxisCollection xAxes = parentSurface.getXAxes();
        return xAxes != null ? xAxes.getAxisById(id) : null;
    }

    protected final IAxis getYAxis(String id) {
        if (!services.isAttached()) {
            return null;
        }
        final AxisCollection yAxes = parentSurface.getYAxes();
        return yAxes != null ? yAxes.getAxisById(id) : null;
    }

    @Override
    public final IChartModifierSurface getModifierSurface() {
        return services.isAttached() ? parentSurface.getModifierSurface() : null;
    }

    protected final IRenderableSeriesArea getRenderableSeriesArea() {
        return services.isAttached() ? parentSurface.getRenderableSeriesArea() : null;
    }

    @Override
    public final Context getContext() {
        // The attached surface is cast to IContextProvider, so it must implement that interface.
        return services.isAttached() ? ((IContextProvider) parentSurface).getContext() : null;
    }

    /**
     * Translates point in place into destinationLayout's coordinates through the surface. It reads
     * parentSurface without the attached check, so call it only while attached.
     */
    public final boolean getPointRelativeTo(PointF point, IHitTestable destinationLayout) {
        return parentSurface.translatePoint(point, destinationLayout);
    }
}
