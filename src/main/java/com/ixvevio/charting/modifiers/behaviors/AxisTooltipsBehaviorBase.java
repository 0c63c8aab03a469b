/*
 * Keeps one tooltip per X axis and per Y axis. Each observable axis collection is projected
 * through func, with this behavior acting as the factory, so tooltips appear and disappear with
 * their axes. Begin and update events refresh X tooltips on every call and Y tooltips only for the
 * master. End and clear remove all of them. Subclasses decide how a single tooltip is updated.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.graphics.PointF;

import com.ixvevio.charting.modifiers.IChartModifier;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.charting.visuals.ITooltip;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.axes.IAxisInfoUpdatable;
import com.ixvevio.charting.visuals.axes.IAxisTooltip;
import com.ixvevio.core.common.Func1;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.observable.ProjectionCollection;

public abstract class AxisTooltipsBehaviorBase<T extends IChartModifier> extends ModifierBehavior<T> implements
        Func1<IAxis, IAxisTooltip> {
    private ObservableCollection<IAxis> observableXAxes;
    private ObservableCollection<IAxis> observableYAxes;

    /**
     * The projection calls func for each axis. func reads parentSurface, so it works only while
     * the behavior is attached.
     */
    private final ProjectionCollection<IAxisTooltip, IAxis> xTooltips = new ProjectionCollection<IAxisTooltip, IAxis>(this);
    private final ProjectionCollection<IAxisTooltip, IAxis> yTooltips = new ProjectionCollection<IAxisTooltip, IAxis>(this);

    protected AxisTooltipsBehaviorBase(Class<T> modifierType) {
        super(modifierType);
    }

    private void updateTooltips(PointF pt, boolean isMaster) {
        // Detached or disabled behaviors ignore pointer events completely.
        if (!this.isAttached() || !this.getIsEnabled()) {
            return;
        }

        for (final IAxisTooltip tooltip : xTooltips) {
            this.updateXAxisTooltip(tooltip, pt);
        }

        // Y-axis tooltips follow only the master event, while X-axis tooltips follow every event.
        if (isMaster) {
            for (final IAxisTooltip tooltip : yTooltips) {
                this.updateYAxisTooltip(tooltip, pt);
            }
        }
    }

    private void removeTooltips() {
        for (final IAxisTooltip tooltip : xTooltips) {
            tryRemoveTooltip(tooltip);
        }

        for (final IAxisTooltip tooltip : yTooltips) {
            tryRemoveTooltip(tooltip);
        }
    }

    public final ObservableCollection<IAxis> getObservableXAxes() {
        return observableXAxes;
    }

    public final void setObservableXAxes(ObservableCollection<IAxis> observableXAxes) {
        // Passing the same collection instance is a no-op. Any other value, null included, is
        // handed to the projection as its new source.
        if (this.observableXAxes == observableXAxes)
            return;

        this.observableXAxes = observableXAxes;
        this.xTooltips.setSourceCollection(observableXAxes);
    }

    public final ObservableCollection<IAxis> getObservableYAxes() {
        return observableYAxes;
    }

    public final void setObservableYAxes(ObservableCollection<IAxis> observableYAxes) {
        if (this.observableYAxes == observableYAxes)
            return;

        this.observableYAxes = observableYAxes;
        this.yTooltips.setSourceCollection(observableYAxes);
    }

    @Override
    public IAxisTooltip func(IAxis axis) {
        // Each new tooltip is requested from the axis info provider for this modifier type. It is
        // then themed with the surface's current theme, so it matches tooltips created earlier.
        final IAxisTooltip tooltip = axis.getAxisInfoProvider().getAxisTooltip(this.modifierType);
        final IThemeProvider provider = ThemeManager.getThemeProvider(this.parentSurface.getTheme());

        this.applyThemeProvider(provider, tooltip);

        return tooltip;
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        // Besides the base behaviour, tooltips that already exist are re-themed, because func only
        // themes new ones.
        super.applyThemeProvider(themeProvider);

        for (final IAxisTooltip tooltip : xTooltips) {
            this.applyThemeProvider(themeProvider, tooltip);
        }

        for (final IAxisTooltip tooltip : yTooltips) {
            this.applyThemeProvider(themeProvider, tooltip);
        }
    }

    /**
     * Overridable per-tooltip hook. The cast means every tooltip must implement IThemeable.
     */
    protected void applyThemeProvider(IThemeProvider themeProvider, IAxisTooltip tooltip) {
        ((IThemeable) tooltip).applyThemeProvider(themeProvider);
    }

    @Override
    public void onBeginUpdate(PointF point, boolean isMaster) {
        super.onBeginUpdate(point, isMaster);

        this.updateTooltips(point, isMaster);
    }

    @Override
    public void onUpdate(PointF point, boolean isMaster) {
        super.onUpdate(point, isMaster);

        this.updateTooltips(point, isMaster);
    }

    protected abstract void updateXAxisTooltip(IAxisTooltip tooltip, PointF pt);

    protected abstract void updateYAxisTooltip(IAxisTooltip tooltip, PointF pt);

    @Override
    public void onEndUpdate(PointF point, boolean isMaster) {
        super.onEndUpdate(point, isMaster);

        // The tooltips are removed from their axes but remain in the projections, ready for the
        // next begin update.
        this.removeTooltips();
    }

    @Override
    public void clear() {
        super.clear();

        this.removeTooltips();
    }

    /**
     * The tooltip must also be an IAxisInfoUpdatable and an ITooltip. It is placed on the modifier
     * surface of its own axis.
     */
    protected void tryAddTooltip(IAxisTooltip tooltip) {
        final IAxis axis = ((IAxisInfoUpdatable) tooltip).getAxis();
        ((ITooltip) tooltip).placeInto(axis.getAxisModifierSurface());
    }

    protected void tryRemoveTooltip(IAxisTooltip tooltip) {
        final IAxis axis = ((IAxisInfoUpdatable) tooltip).getAxis();
        ((ITooltip) tooltip).removeFrom(axis.getAxisModifierSurface());
    }
}
