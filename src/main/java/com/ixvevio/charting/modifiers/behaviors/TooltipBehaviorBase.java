/*
 * Base for chart tooltip behaviors that holds the series collection, a source-mode filter and an
 * interpolation flag, and supplies the checks used during hit-testing. As a Func1 it turns a
 * series into the tooltip that the series info provider returns for this behavior's modifierType.
 * Assigning a different collection instance triggers onObservableSeriesDrasticallyChanged.
 */
package com.ixvevio.charting.modifiers.behaviors;

import com.ixvevio.charting.modifiers.IChartModifier;
import com.ixvevio.charting.modifiers.SourceMode;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.ISeriesTooltip;
import com.ixvevio.core.common.Func1;
import com.ixvevio.core.observable.ObservableCollection;

public abstract class TooltipBehaviorBase<T extends IChartModifier> extends ModifierBehavior<T>
        implements Func1<IRenderableSeries, ISeriesTooltip> {

    public static final float CURSOR_XY_OFFSET = 6.f;

    /**
     * Defaults to false; when true it both changes how tooltips are updated and tightens
     * isHitPointValid.
     */
    private boolean useInterpolation;
    private SourceMode sourceMode;
    private ObservableCollection<IRenderableSeries> observableSeries;

    protected TooltipBehaviorBase(Class<T> modifierType) {
        super(modifierType);

        // Defaults to AllVisibleSeries, so hidden series are excluded unless the mode changes.
        this.sourceMode = SourceMode.AllVisibleSeries;
    }

    public final boolean getUseInterpolation() {
        return this.useInterpolation;
    }

    public final void setUseInterpolation(boolean value) {
        this.useInterpolation = value;
    }

    public final ObservableCollection<IRenderableSeries> getObservableSeries() {
        return this.observableSeries;
    }

    public final void setObservableSeries(ObservableCollection<IRenderableSeries> value) {

        // The comparison is by reference, so setting the same instance again fires no change
        // callback.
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
    public ISeriesTooltip func(IRenderableSeries renderableSeries) {
        // The modifier type is passed along, so the tooltip a series supplies can depend on which
        // kind of modifier asks for it.
        return renderableSeries.getSeriesInfoProvider().getSeriesTooltip(this.modifierType);
    }

    protected boolean isHitPointValid(HitTestInfo hitTestInfo) {

        boolean valid = !hitTestInfo.isEmpty() && hitTestInfo.isHit;

        // With interpolation on, a hit must also lie within the data bounds: a hit with
        // isWithinDataBounds false is accepted when interpolation is off and rejected when it is
        // on.
        if (this.useInterpolation) {
            valid = valid && hitTestInfo.isWithinDataBounds;
        }

        return valid;
    }

    protected boolean isSeriesValid(IRenderableSeries rs) {
        if (rs != null) {

            final SourceMode mode = this.getSourceMode();

            // Each mode has its own test. For example, a hidden but selected series passes under
            // SelectedSeries but fails under AllVisibleSeries, and UnselectedSeries ignores
            // visibility.
            final boolean pretty = mode == SourceMode.AllSeries
                    || (rs.getIsVisible() && mode == SourceMode.AllVisibleSeries)
                    || (rs.getIsSelected() && mode == SourceMode.SelectedSeries)
                    || (!rs.getIsSelected() && mode == SourceMode.UnselectedSeries);

            // A series that passes the filter still needs a data series to get a tooltip.
            return pretty && rs.hasDataSeries();
        }

        return false;
    }
}
