/*
 * Builds the legend's entries from the parent surface's renderable series and keeps the legend's
 * placeholder container in the renderable series area. Each constructor inflates a container that
 * matches the legend orientation. With auto placement, the legend view is put into that container
 * on the UI thread and the container takes the shared legendLayoutParams. updateLegend rebuilds
 * the whole entry list when the series, the selection or the source mode change, while
 * onRenderSurfaceRendered only refreshes the existing entries after each render. attachTo adds the
 * container when showLegend is set, and detach empties the adapter's data and removes the
 * container.
 */
package com.ixvevio.charting.modifiers;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ixvevio.charting.R;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.legend.IxveVioLegend;
import com.ixvevio.charting.visuals.legend.SeriesInfoLegendAdapter;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeriesCore;
import com.ixvevio.charting.visuals.renderableSeries.IStackedRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.StackedSeriesCollectionBase;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.SeriesInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.StackedSeriesInfo;
import com.ixvevio.charting.visuals.rendering.RenderedMessage;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Predicate;
import com.ixvevio.core.framework.IViewContainer;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.utility.Dispatcher;
import com.ixvevio.core.utility.ListUtil;

import java.util.List;

/**
 * Shows series information for the parent surface's renderable series in a IxveVioLegend. The
 * legend sits inside a placeholder FrameLayout that is added to the renderable series area.
 */
public class LegendModifier extends ChartModifierBase {
    /**
     * When true, this class puts the legend inside its container and applies legendLayoutParams to
     * each container it creates; when false, the legend is not added to the container here.
     */
    private final boolean useAutoPlacement;
    /**
     * One instance is shared by every container created with auto placement, so setLegendPosition
     * edits it in place and the current container picks the change up. Both sizes default to wrap
     * content.
     */
    private final FrameLayout.LayoutParams legendLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

    final IxveVioLegend legend;
    private final SeriesInfoLegendAdapter legendAdapter;
    private boolean showLegend = true;
    private FrameLayout legendContainer;
    /**
     * The default lists only visible series; see isSeriesValid for how each mode filters.
     */
    private SourceMode sourceMode = SourceMode.AllVisibleSeries;

    /**
     * Filter used by updateLegend; it delegates to isSeriesValid, so a subclass that overrides
     * that method changes which series get entries.
     */
    private final Predicate<IRenderableSeries> seriesFilter = new Predicate<IRenderableSeries>() {
        @Override
        public boolean select(IRenderableSeries item) {
            return isSeriesValid(item);
        }
    };

    /**
     * Creates its own legend and adapter and turns auto placement on.
     */
    public LegendModifier(Context context) {
        this(new IxveVioLegend(context), new SeriesInfoLegendAdapter(), true);
    }

    /**
     * A legend supplied this way gets auto placement off unless the flag overload is used.
     */
    public LegendModifier(final IxveVioLegend legend) {
        this(legend, new SeriesInfoLegendAdapter(), false);
    }

    public LegendModifier(final IxveVioLegend legend, boolean autoPlacement) {
        this(legend, new SeriesInfoLegendAdapter(), autoPlacement);
    }

    public LegendModifier(final IxveVioLegend legend, final SeriesInfoLegendAdapter legendAdapter, boolean autoPlacement) {
        // The legend is cast to LinearLayout to reach its Context, and the container layout is
        // chosen from the legend's current orientation.
        this.legendContainer = createLegendContainer(legend.getLegendOrientation(), ((LinearLayout)legend).getContext());
        this.legend = legend;
        this.legendAdapter = legendAdapter;
        this.useAutoPlacement = autoPlacement;
        // The adapter is wired before any data exists; updateLegend later swaps the adapter's data
        // set.
        legend.setAdapter(legendAdapter);

        if (autoPlacement) {
            legendContainer.setLayoutParams(legendLayoutParams);

            // the legend view is added to its container on the UI thread
            Dispatcher.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    legendContainer.addView((LinearLayout)legend);
                }
            });
        }
    }

    /**
     * Applies one margin to all four sides.
     */
    public void setLegendPosition(int gravity, int margin) {
        setLegendPosition(gravity, margin, margin, margin, margin);
    }

    /**
     * Writes gravity and margins into the shared params. These only place the legend when auto
     * placement assigned the params to the container.
     */
    public void setLegendPosition(int gravity, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        legendLayoutParams.gravity = gravity;
        legendLayoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        ((LinearLayout)legend).requestLayout();
    }

    /**
     * A new placeholder is inflated because its layout depends on the orientation. With auto
     * placement the legend is moved from the old container to the new one by a task posted to the
     * UI thread. If attached, the old container is swapped for the new one in the series area. The
     * orientation is then set on the legend and the entries are rebuilt.
     */
    public final void setOrientation(int legendOrientation) {
        final FrameLayout newContainer = createLegendContainer(legendOrientation, ((LinearLayout)legend).getContext());
        final FrameLayout oldContainer = this.legendContainer;

        // The field is switched before the posted task runs, so calls made in between already see
        // the new container.
        this.legendContainer = newContainer;

        if (useAutoPlacement) {
            newContainer.setLayoutParams(legendLayoutParams);

            Dispatcher.postOnUiThread(new LegendLayoutSwitcher(this, oldContainer, newContainer));
        }

        // Replace viewgroup in RenderableSeriesArea hierarchy
        if (isAttached()) {
            IViewContainer viewContainer = getRenderableSeriesArea();

            if (viewContainer != null){
                viewContainer.safeRemove(oldContainer);
                viewContainer.safeAdd(newContainer);
            }
        }

        legend.setLegendOrientation(legendOrientation);

        updateLegend();
    }

    /**
     * Adds or removes the container at once when the series area exists; otherwise the flag takes
     * effect in attachTo.
     */
    public final void setShowLegend(boolean value) {
        showLegend = value;

        final IViewContainer viewContainer = getRenderableSeriesArea();
        if (viewContainer != null){
            if (showLegend) {
                viewContainer.safeAdd(legendContainer);
            }
            else {
                viewContainer.safeRemove(legendContainer);
            }
        }
    }

    public final void setShowCheckboxes(boolean value) {
        legend.setShowCheckboxes(value);
    }

    public final void setShowSeriesMarkers(boolean value) {
        legend.setShowSeriesMarkers(value);
    }

    /**
     * Rebuilds at once because the mode decides which series are listed.
     */
    public final void setSourceMode(SourceMode sourceMode) {
        this.sourceMode = sourceMode;
        updateLegend();
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        super.applyThemeProvider(themeProvider);

        legend.setTheme(themeProvider.getThemeId());
    }

    @Override
    public void attachTo(IServiceContainer services) {
        super.attachTo(services);

        // The container is added only if showLegend is set. updateLegend then fills the entries
        // now that the parent surface is reachable.
        IViewContainer viewContainer = getRenderableSeriesArea();
        if (showLegend && viewContainer != null)
            viewContainer.safeAdd(legendContainer);

        updateLegend();
    }

    @Override
    public void detach() {
        // Clearing before removal leaves no stale entries if the legend is shown again later.
        legendAdapter.getDataSet().clear();

        IViewContainer viewContainer = getRenderableSeriesArea();
        if (viewContainer != null)
            viewContainer.safeRemove(legendContainer);

        super.detach();
    }

    @Override
    public void onRenderSurfaceRendered(RenderedMessage message) {
        super.onRenderSurfaceRendered(message);

        // After each render, the current entries are refreshed in place through update() and the
        // adapter is notified. Which series are listed only changes through updateLegend.
        final ObservableCollection data = legendAdapter.getDataSet();

        for (int i = 0, size = data.size(); i < size; i++) {
            ((SeriesInfo)data.get(i)).update();
        }

        legendAdapter.notifyDataSetUpdated();
    }

    @Override
    public void onRenderableSeriesCollectionChanged(CollectionChangedEventArgs<? extends IRenderableSeriesCore> args) {
        super.onRenderableSeriesCollectionChanged(args);

        // The series collection, drastic series changes and selection changes each trigger a
        // rebuild, because the filter can depend on visibility and selection.
        updateLegend();
    }

    @Override
    public void onRenderableSeriesDrasticallyChanged() {
        super.onRenderableSeriesDrasticallyChanged();

        updateLegend();
    }

    @Override
    public void onSelectedSeriesCollectionChanged(CollectionChangedEventArgs<? extends IRenderableSeriesCore> args) {
        super.onSelectedSeriesCollectionChanged(args);

        updateLegend();
    }

    /**
     * Does nothing unless the modifier is enabled, attached and the parent surface has a render
     * surface; in that case the adapter keeps its current data. Otherwise it builds a new
     * collection and replaces the adapter's data set with it.
     */
    public void updateLegend() {
        final IIxveVioSurface parentSurface = getParentSurface();

        if (getIsEnabled() && isAttached() && parentSurface != null && parentSurface.getRenderSurface() != null) {
            List<IRenderableSeries> seriesList = ListUtil.where(parentSurface.getRenderableSeries(), seriesFilter);
            ObservableCollection data = new ObservableCollection();

            if (seriesList != null) {
                for (int i = 0, size = seriesList.size(); i < size; i++) {
                    final IRenderableSeries series = seriesList.get(i);

                    SeriesInfo seriesInfo = series.getSeriesInfoProvider().getSeriesInfo();

                    // A stacked series is expanded: each inner series gets its own entry and the
                    // group's own SeriesInfo is not added. For example, a stacked group holding
                    // three series contributes three entries.
                    if (seriesInfo instanceof StackedSeriesInfo) {

                        StackedSeriesCollectionBase<IStackedRenderableSeries> innerSeries =
                                ((StackedSeriesInfo)seriesInfo).renderableSeries;

                        for (int j = 0; j < innerSeries.size(); j++){
                            SeriesInfo innerSeriesInfo = innerSeries.get(j).getSeriesInfoProvider().getSeriesInfo();
                            // Each info is updated before it is added so that the new list starts
                            // with current values.
                            innerSeriesInfo.update();
                            data.add(innerSeriesInfo);
                        }
                    }
                    else {
                        seriesInfo.update();
                        data.add(seriesInfo);
                    }
                }
            }

            legendAdapter.setDataSet(data);
        }
    }

    /**
     * One clause per mode. AllSeries lets hidden series through. In SelectedSeries mode, a visible
     * but unselected series fails. A null series, or a series without a data series, is always
     * rejected.
     */
    protected boolean isSeriesValid(IRenderableSeries series) {
        if (series != null) {
            boolean seriesIsValid = sourceMode == SourceMode.AllSeries
                                 || series.getIsVisible() && sourceMode == SourceMode.AllVisibleSeries
                                 || series.getIsSelected() && sourceMode == SourceMode.SelectedSeries
                                 || !series.getIsSelected() && sourceMode == SourceMode.UnselectedSeries;
            return seriesIsValid && series.hasDataSeries();
        }
        return false;
    }

    /**
     * LinearLayout.HORIZONTAL selects the horizontal placeholder, and any other value selects the
     * vertical one. The container is inflated without a parent and is attached later through
     * safeAdd.
     */
    private static FrameLayout createLegendContainer(int legendOrientation, Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int layoutId = legendOrientation == LinearLayout.HORIZONTAL ? R.layout.horizontal_legend_placeholder_layout : R.layout.vertical_legend_placeholder_layout;
        return (FrameLayout)inflater.inflate(layoutId, null, false);
    }
}
