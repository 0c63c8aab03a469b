/*
 * Shows a legend for the segments of one pie series, inside a container view that is added to and
 * removed from the parent pie surface. Constructors inflate that container from a horizontal or
 * vertical placeholder layout, and with auto placement they also put the legend into it on the UI
 * thread. setSourceSeries, attachTo, setOrientation and the segment-change callbacks all end in
 * updateLegend, which reloads the adapter only while the modifier is enabled and attached and the
 * series is valid. setOrientation swaps in a freshly inflated container, and setShowLegend adds or
 * removes the current container on the surface.
 */
package com.ixvevio.charting.modifiers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ixvevio.charting.R;
import com.ixvevio.charting.model.PieSegmentCollection;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.legend.PieSegmentsLegendAdapter;
import com.ixvevio.charting.visuals.legend.IxveVioLegend;
import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IPieSegment;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IViewContainer;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.utility.Dispatcher;

public class PieChartLegendModifier extends PieChartModifierBase
{
    /**
     * When true, the modifier places the legend inside its own container using legendLayoutParams;
     * when false, the legend is never added to the container by this class.
     */
    private final boolean autoPlacement;
    /**
     * One shared instance: setLegendPosition changes it in place, so the legend, and after
     * setOrientation the new container, see new gravity and margins without receiving new params.
     */
    private final FrameLayout.LayoutParams legendLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    /**
     * Replaced by setOrientation, so every later safeAdd or safeRemove acts on whichever container
     * is current.
     */
    private FrameLayout legendContainer;
    private IPieRenderableSeries sourceSeries;

    private boolean showLegend = true;

    final IxveVioLegend legend;
    private final PieSegmentsLegendAdapter legendAdapter;

    public PieChartLegendModifier(Context context)
    {
        // A legend created here is also placed by the modifier, while the legend-only constructor
        // below leaves placement to the caller.
        this(new IxveVioLegend(context), true);
    }

    public PieChartLegendModifier(IxveVioLegend legend)
    {
        this(legend, false);
    }

    public PieChartLegendModifier(IxveVioLegend legend, boolean autoPlacement)
    {
        this(legend, new PieSegmentsLegendAdapter(), autoPlacement);
    }

    public PieChartLegendModifier(IxveVioLegend legend, PieSegmentsLegendAdapter adapter, boolean autoPlacement)
    {
        // The container is built from the legend parameter before the fields are assigned, so its
        // layout matches the legend's current orientation.
        legendContainer = createLegendContainer(legend.getLegendOrientation(), legend.getContext());
        this.legend = legend;
        this.legendAdapter = adapter;
        this.autoPlacement = autoPlacement;
        this.legend.setAdapter(adapter);
        if (autoPlacement)
        {
            this.legend.setLayoutParams(legendLayoutParams);
            // Android only lets the view hierarchy be changed on the UI thread, so the legend is
            // added to the container through the dispatcher.
            Dispatcher.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    legendContainer.addView(legend);
                }
            });

        }
    }

    private static FrameLayout createLegendContainer(int legendOrientation, Context context)
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // LinearLayout.HORIZONTAL picks the horizontal placeholder; any other value, VERTICAL
        // included, picks the vertical one.
        int layoutResId = (legendOrientation == LinearLayout.HORIZONTAL) ? R.layout.horizontal_legend_placeholder_layout : R.layout.vertical_legend_placeholder_layout;
        // Inflating with a null root and attachToRoot false leaves the container without a parent
        // until the surface adds it.
        return (FrameLayout) inflater.inflate(layoutResId, null, false);
    }

    public void setLegendPosition(int gravity, int margin)
    {
        // Uses the same margin on all four sides, so a margin of 10 becomes setMargins(10, 10, 10,
        // 10).
        setLegendPosition(gravity, margin, margin, margin, margin);
    }

    public void setLegendPosition(int gravity, int left, int top, int right, int bottom)
    {
        legendLayoutParams.gravity = gravity;
        legendLayoutParams.setMargins(left, top, right, bottom);
        // A relayout is requested because the params object was changed in place rather than set
        // again.
        legend.requestLayout();
    }

    public final void setOrientation(int orientation)
    {
        // The old container is kept so it can be removed from the surface once the new one
        // replaces it.
        FrameLayout newLegendContainer = createLegendContainer(orientation, this.legend.getContext());
        FrameLayout oldLegendContainer = legendContainer;
        legendContainer = newLegendContainer;
        if (autoPlacement)
        {
            newLegendContainer.setLayoutParams(legendLayoutParams);
            // With auto placement, the old and new containers are handed to a
            // PieChartLegendLayoutSwitcher, which is posted to run later on the UI thread.
            Dispatcher.postOnUiThread(new PieChartLegendLayoutSwitcher(this, oldLegendContainer, newLegendContainer));
        }

        // The old container is replaced on the surface by the new one only while the modifier is
        // attached.
        if(isAttached())
        {
            final IViewContainer parentSurface = getParentSurface();
            if (parentSurface != null)
            {
                parentSurface.safeRemove(oldLegendContainer);
                parentSurface.safeAdd(newLegendContainer);
            }
        }
        legend.setLegendOrientation(orientation);
        updateLegend();
    }

    public final void setShowLegend(boolean showLegend)
    {
        // The flag is stored even when there is no surface, because attachTo reads it later to
        // decide whether to add the container.
        this.showLegend = showLegend;
        final IViewContainer parentSurface = getParentSurface();
        if (parentSurface != null)
        {
            if(this.showLegend)
                parentSurface.safeAdd(legendContainer);
            else
                parentSurface.safeRemove(legendContainer);
        }
    }

    public final void setShowCheckboxes(boolean showCheckboxes)
    {
        legend.setShowCheckboxes(showCheckboxes);
    }

    public final void setShowSeriesMarkers(boolean showSeriesMarkers)
    {
        legend.setShowSeriesMarkers(showSeriesMarkers);
    }

    public final void setSourceSeries(IPieRenderableSeries series)
    {
        sourceSeries = series;
        // The adapter gets the series' segments at once, even when detached or disabled; series
        // must not be null, since it is dereferenced here.
        legendAdapter.setDataSet(series.getSegmentsCollection());
        updateLegend();
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider)
    {
        super.applyThemeProvider(themeProvider);
        // The base attachTo calls this method, so the legend also takes the surface's theme each
        // time the modifier is attached.
        legend.setTheme(themeProvider.getThemeId());
    }

    @Override
    public void attachTo(IServiceContainer services)
    {
        // super.attachTo runs first so that getParentSurface returns the new surface.
        super.attachTo(services);
        final IViewContainer parentSurface = getParentSurface();
        if (this.showLegend && parentSurface != null)
        {
            parentSurface.safeAdd(legendContainer);
        }
        updateLegend();
    }

    @Override
    public void detach()
    {
        // The legend is emptied before the container leaves the surface. Its data set is the
        // source series' own segments collection, so it is replaced, not cleared.
        legendAdapter.setDataSet(new PieSegmentCollection());
        // This step must come before super.detach, which clears the parent surface; in the other
        // order, the container would stay on the surface.
        final IViewContainer parentSurface = getParentSurface();
        if (parentSurface != null)
        {
            parentSurface.safeRemove(legendContainer);
        }
        super.detach();
    }

    @Override
    public void onSegmentCollectionDrasticallyChanged()
    {
        super.onSegmentCollectionDrasticallyChanged();
        updateLegend();
    }

    @Override
    public void onSegmentsCollectionChanged(CollectionChangedEventArgs<IPieSegment> args)
    {
        super.onSegmentsCollectionChanged(args);
        updateLegend();
    }

    @Override
    public void onSelectedSegmentsCollectionChanged(CollectionChangedEventArgs<IPieSegment> args)
    {
        super.onSelectedSegmentsCollectionChanged(args);
        updateLegend();
    }

    public void updateLegend()
    {
        // When any check fails, the adapter keeps whatever data set it had before, for example the
        // one given by setSourceSeries.
        if (getIsEnabled() && isAttached() && isSeriesValid(sourceSeries))
        {
            PieSegmentCollection segments = sourceSeries.getSegmentsCollection();
            legendAdapter.setDataSet(segments);
        }
    }

    protected boolean isSeriesValid(IPieRenderableSeries series)
    {
        // A series is rejected when it is null or when hasSegments returns false.
        return series != null && series.hasSegments();
    }

}
