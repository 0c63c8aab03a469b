/*
 * Shows tooltips for chart series while the pointer moves, with the same structure as the pie
 * version. When the behavior is enabled, begin and update gestures ask the layout helper to update
 * tooltips at the pointer, and ending a gesture or clearing removes the tooltip. The callback
 * tryUpdateTooltip filters the series by source mode and holds read locks on the series' data and
 * render-pass data while it hit-tests into one shared HitTestInfo. The hit test goes through the
 * overridable updateHitTestInfo. On a valid hit the tooltip is updated, together with the
 * interpolation flag. Attach, detach and theme calls are forwarded to the helper.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.graphics.PointF;

import com.ixvevio.charting.modifiers.IChartModifier;
import com.ixvevio.charting.modifiers.TooltipPosition;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitTestInfoUpdatable;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.ISeriesTooltip;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.observable.ProjectionCollection;

public class TooltipBehavior<T extends IChartModifier> extends TooltipBehaviorBase<T>
        implements TooltipLayoutHelper.SeriesTooltipCallback<ISeriesTooltip> {

    private final TooltipLayoutHelper<IRenderableSeries, ISeriesTooltip> tooltipLayoutHelper;
    /**
     * Shared across calls and overwritten by each hit test, so it only describes the most recent
     * one.
     */
    private final HitTestInfo hitTestInfo;

    public TooltipBehavior(Class<T> modifierType, int tooltipContainerLayoutResId) {

        super(modifierType);

        this.hitTestInfo = new HitTestInfo();
        // The first this maps each series to its tooltip through the base class's func; the second
        // this is the callback that runs tryUpdateTooltip.
        this.tooltipLayoutHelper = new TooltipLayoutHelper<>(tooltipContainerLayoutResId, new ProjectionCollection<>(this), this);
    }

    public TooltipPosition getTooltipPosition() {
        return this.tooltipLayoutHelper.getTooltipPosition();
    }

    public void setTooltipPosition(TooltipPosition value) {
        this.tooltipLayoutHelper.setTooltipPosition(value);
    }

    @Override
    protected void onObservableSeriesDrasticallyChanged() {
        // Keeps the helper's tooltip projection in step whenever the base receives a different
        // series collection.
        this.tooltipLayoutHelper.setObservableSeries(this.getObservableSeries());
    }

    @Override
    public void attachTo(IServiceContainer services) {
        super.attachTo(services);
        // The base attaches before the helper, and detach reverses the order.
        this.tooltipLayoutHelper.attachTo(services);
    }

    @Override
    public void detach() {
        this.tooltipLayoutHelper.detach();
        super.detach();
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        super.applyThemeProvider(themeProvider);
        this.tooltipLayoutHelper.applyThemeProvider(themeProvider);
    }

    @Override
    public void onBeginUpdate(PointF point, boolean isMasterModifier) {
        super.onBeginUpdate(point, isMasterModifier);

        // The base still receives the event when the behavior is disabled; only the tooltip update
        // is skipped.
        if (this.getIsEnabled()) {
            this.tooltipLayoutHelper.tryUpdateTooltip(point);
        }
    }

    @Override
    public void onUpdate(PointF point, boolean isMasterModifier) {
        super.onUpdate(point, isMasterModifier);

        if (this.getIsEnabled()) {
            this.tooltipLayoutHelper.tryUpdateTooltip(point);
        }
    }

    @Override
    public void onEndUpdate(PointF point, boolean isMasterModifier) {
        super.onEndUpdate(point, isMasterModifier);
        // Removal does not check getIsEnabled, so a tooltip shown before the behavior was disabled
        // is still removed.
        this.tooltipLayoutHelper.tryRemoveTooltip();
    }

    @Override
    public void clear() {
        this.tooltipLayoutHelper.tryRemoveTooltip();
        super.clear();
    }

    @Override
    @SuppressWarnings("SuspiciousMethodCalls")
    public boolean tryUpdateTooltip(ISeriesTooltip tooltip, float x, float y) {

        // Every tooltip reaching this callback must implement IHitTestInfoUpdatable, or the cast
        // throws ClassCastException.
        final IRenderableSeries rs = ((IHitTestInfoUpdatable) tooltip).getRenderableSeries();

        if (this.isSeriesValid(rs)) {
            final IReadWriteLock dataSeriesLock = rs.getDataSeriesLock();
            final IReadWriteLock renderPassDataLock = rs.getRenderPassDataLock();

            //hold read locks on the data and render pass data while hit-testing
            dataSeriesLock.readLock();
            // The data lock is taken before the render-pass lock, and the finally block releases
            // them in reverse order. Both are released even when the hit test throws or when the
            // method returns true from inside the try.
            renderPassDataLock.readLock();

            try {
                // Subclasses can replace the hit test by overriding updateHitTestInfo, which is
                // always called while both read locks are held.
                this.updateHitTestInfo(this.hitTestInfo, rs, x, y);

                // The tooltip receives the shared info and getUseInterpolation, and the finally
                // block still runs before true is returned.
                if (this.isHitPointValid(this.hitTestInfo)) {
                    ((IHitTestInfoUpdatable) tooltip).update(this.hitTestInfo, this.getUseInterpolation());

                    return true;
                }
            } finally {
                renderPassDataLock.readUnlock();
                dataSeriesLock.readUnlock();
            }
        }

        // Reached when the series is null or filtered out, has no data series, or the hit is not
        // valid.
        return false;
    }

    /**
     * The default implementation passes the pointer straight to the series' own hitTest.
     */
    protected void updateHitTestInfo(HitTestInfo hitTestInfo, IRenderableSeries rs, float x, float y) {
        rs.hitTest(hitTestInfo, x, y);
    }
}
