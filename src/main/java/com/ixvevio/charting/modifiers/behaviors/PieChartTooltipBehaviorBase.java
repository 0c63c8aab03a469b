/*
 * Base for pie tooltip behaviors that holds the series collection and a source-mode filter, and
 * supplies the checks that subclasses run while hit-testing. As a Func1 it turns a pie series into
 * the tooltip that the series info provider returns. Assigning a different collection instance
 * triggers onObservableSeriesDrasticallyChanged, and the subclass uses that call to rewire its
 * tooltips.
 */
package com.ixvevio.charting.modifiers.behaviors;

import com.ixvevio.charting.modifiers.IPieChartModifier;
import com.ixvevio.charting.modifiers.SourceMode;
import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PieHitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.IPieSeriesTooltip;
import com.ixvevio.core.common.Func1;
import com.ixvevio.core.observable.ObservableCollection;

public abstract class PieChartTooltipBehaviorBase<T extends IPieChartModifier> extends ModifierBehavior<T>
        implements Func1<IPieRenderableSeries, IPieSeriesTooltip> {

    protected static final float CURSOR_XY_OFFSET = 6.f;

    private SourceMode sourceMode;
    private ObservableCollection<IPieRenderableSeries> observableSeries;

    protected PieChartTooltipBehaviorBase(Class<T> modifierType) {
        super(modifierType);

        // Defaults to AllVisibleSeries, so hidden series get no tooltip unless the mode is
        // changed.
        this.sourceMode = SourceMode.AllVisibleSeries;
    }

    public final ObservableCollection<IPieRenderableSeries> getObservableSeries() {
        return this.observableSeries;
    }

    public final void setObservableSeries(ObservableCollection<IPieRenderableSeries> value) {

        // The comparison is by reference: passing the same instance again skips the change
        // callback, while null is accepted and does trigger it when it replaces a collection.
        if (this.observableSeries == value) {
            return;
        }

        this.observableSeries = value;

        this.onObservableSeriesDrasticallyChanged();
    }

    public final SourceMode getSourceMode() {
        return this.sourceMode;
    }

    public final void setSourceMode(SourceMode sourceMode) {
        this.sourceMode = sourceMode;
    }

    protected abstract void onObservableSeriesDrasticallyChanged();

    @Override
    public IPieSeriesTooltip func(IPieRenderableSeries renderableSeries) {
        return renderableSeries.getSeriesInfoProvider().getSeriesTooltip();
    }

    protected boolean isHitPointValid(PieHitTestInfo hitTestInfo) {
        // A hit counts only when the info is not empty and isHit is set; either condition alone is
        // not enough.
        return !hitTestInfo.isEmpty() && hitTestInfo.isHit;
    }

    protected boolean isSeriesValid(IPieRenderableSeries rs) {
        if (rs != null) {

            final SourceMode mode = this.getSourceMode();

            // Only AllSeries and AllVisibleSeries can pass this filter. For example, a hidden
            // series passes under AllSeries but fails under AllVisibleSeries, and every series
            // fails under any other mode.
            final boolean passesFilter = mode == SourceMode.AllSeries
                    || (rs.getIsVisible() && mode == SourceMode.AllVisibleSeries);

            // Even when the series passes the filter, it must have segments, so an empty pie shows
            // no tooltip.
            return passesFilter && rs.hasSegments();
        }

        return false;
    }
}
