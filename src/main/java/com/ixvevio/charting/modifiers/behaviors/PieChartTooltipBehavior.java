/*
 * Shows tooltips for pie series while the pointer moves: when the behavior is enabled, begin and
 * update gestures ask the layout helper to update tooltips at the pointer, and ending a gesture or
 * clearing removes the tooltip. The helper gets a projection collection that turns each series
 * into its tooltip through the base class's func. It also gets this object as its callback, whose
 * tryUpdateTooltip decides for one tooltip whether it shows a hit. That check filters the
 * tooltip's series by source mode, hit-tests it into one shared PieHitTestInfo, and pushes the
 * result into the tooltip only on a valid hit. Attach, detach and theme calls are forwarded to the
 * helper.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.graphics.PointF;

import com.ixvevio.charting.modifiers.IPieChartModifier;
import com.ixvevio.charting.modifiers.TooltipPosition;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IPieHitTestInfoUpdatable;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PieHitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.IPieSeriesTooltip;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.observable.ProjectionCollection;

public class PieChartTooltipBehavior<T extends IPieChartModifier> extends PieChartTooltipBehaviorBase<T>
        implements TooltipLayoutHelper.SeriesTooltipCallback<IPieSeriesTooltip> {

    private final TooltipLayoutHelper<IPieRenderableSeries, IPieSeriesTooltip> tooltipLayoutHelper;
    /**
     * Reused by every hit test instead of being allocated per call, so its contents are
     * overwritten each time and only describe the most recent hitTest.
     */
    private final PieHitTestInfo hitTestInfo;

    public PieChartTooltipBehavior(Class<T> modifierType, int tooltipContainerLayoutResId) {

        super(modifierType);

        this.hitTestInfo = new PieHitTestInfo();
        // The first this is the Func1 from the base class that maps a series to its tooltip; the
        // second this is the SeriesTooltipCallback that the helper uses to run tryUpdateTooltip.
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
        // Called when the base class receives a different series collection, so the helper's
        // tooltip projection follows the new collection; setting the same instance again never
        // reaches here.
        this.tooltipLayoutHelper.setObservableSeries(this.getObservableSeries());
    }

    @Override
    public void attachTo(IServiceContainer services) {
        super.attachTo(services);
        // The base attaches first and the helper second; detach undoes this in reverse order.
        this.tooltipLayoutHelper.attachTo(services);
    }

    @Override
    public void detach() {
        // The helper is detached before the base, which mirrors the order in attachTo.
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

        // The base still receives the begin event when the behavior is disabled; only the tooltip
        // update is skipped.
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
        // is still taken down when the gesture ends.
        this.tooltipLayoutHelper.tryRemoveTooltip();
    }

    @Override
    public void clear() {
        this.tooltipLayoutHelper.tryRemoveTooltip();
        super.clear();
    }

    @Override
    @SuppressWarnings("SuspiciousMethodCalls")
    public boolean tryUpdateTooltip(IPieSeriesTooltip tooltip, float x, float y) {

        // The cast requires every tooltip produced for a pie series to also implement
        // IPieHitTestInfoUpdatable; any other tooltip type throws ClassCastException here.
        final IPieRenderableSeries rs = ((IPieHitTestInfoUpdatable) tooltip).getRenderableSeries();

        if (this.isSeriesValid(rs)) {

            // The hit test writes into the shared hitTestInfo, and the tooltip is updated from
            // that object just below.
            rs.hitTest(this.hitTestInfo, x, y);

            if (this.isHitPointValid(this.hitTestInfo)) {
                ((IPieHitTestInfoUpdatable) tooltip).update(this.hitTestInfo);

                return true;
            }
        }

        // Reached when the series is null, is filtered out by source mode, has no segments, or the
        // point does not hit it.
        return false;
    }
}
