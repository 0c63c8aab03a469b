/*
 * Feeds a RecyclerView with one row per SeriesInfo held in an observable collection, and redraws
 * every row whenever that collection reports a change or the legend calls onLegendPropertyChanged.
 * Rows come from a pluggable factory. Each row is bound to its series name, a visibility checkbox,
 * a colour marker and the legend's theme. Ticking a row's checkbox writes the visibility back to
 * the renderable series and redraws its parent surface.
 */
package com.ixvevio.charting.visuals;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixvevio.charting.R;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.SeriesInfo;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ICollectionObserver;
import com.ixvevio.core.observable.ObservableCollection;

public class LegendItemsAdapter extends RecyclerView.Adapter<LegendItemsAdapter.LegendItem> {
    private final IxveVioLegend legend;
    private final LegendItemsFactory itemsFactory;
    private ObservableCollection<SeriesInfo> dataSet;

    public LegendItemsAdapter(LegendItemsFactory itemsFactory, IxveVioLegend legend) {
        this.itemsFactory = itemsFactory;
        this.legend = legend;

        // Passing an empty collection rather than leaving the field null attaches the observer
        // from construction onward.
        setDataSet(new ObservableCollection<SeriesInfo>());
    }

    public LegendItemsAdapter(IxveVioLegend legend) {
        this(LegendItem.DEFAULT_FACTORY, legend);
    }

    /**
     * Moves the single observer from the old collection to the new one, so only the current
     * collection triggers refreshes. Passing the same instance does nothing, and null leaves the
     * list empty.
     */
    public final void setDataSet(ObservableCollection<SeriesInfo> dataSet) {
        if (this.dataSet == dataSet) {
            return;
        }

        if (this.dataSet != null) {
            this.dataSet.removeObserver(collectionObserver);
        }

        this.dataSet = dataSet;

        if (this.dataSet != null) {
            this.dataSet.addObserver(collectionObserver);
        }

        notifyDataSetChanged();
    }

    public final ObservableCollection<SeriesInfo> getDataSet() {
        return dataSet;
    }

    public void onLegendPropertyChanged(){
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null data set gives zero rows, so RecyclerView never binds a position against it.
        return dataSet != null ? dataSet.size() : 0;
    }

    @Override
    public LegendItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return itemsFactory.createLegendItem(parent, viewType);
    }

    @Override
    public void onBindViewHolder(LegendItem holder, int position) {
        holder.bindSeriesInfo(dataSet.get(position), legend);
    }

    /**
     * Every change refreshes all rows, whatever kind of change it is, instead of notifying only
     * the affected items.
     */
    private final ICollectionObserver<SeriesInfo> collectionObserver = new ICollectionObserver<SeriesInfo>() {
        @Override
        public void onCollectionChanged(ObservableCollection<SeriesInfo> sender, CollectionChangedEventArgs<SeriesInfo> eventArgs) throws Exception {
            notifyDataSetChanged();
        }
    };

    public interface LegendItemsFactory {
        LegendItem createLegendItem(ViewGroup parent, int viewType);
    }

    public static class LegendItem extends RecyclerView.ViewHolder implements IThemeable {
        private final TextView nameTextView;
        private final CheckBox visibilityCheckBox;
        private final LegendPointMarker pointMarker;

        public static final LegendItemsFactory DEFAULT_FACTORY = new LegendItemsFactory() {

            @Override
            public LegendItem createLegendItem(ViewGroup parent, int viewType) {
                // The view is inflated without a parent, so attaching it is left to the
                // RecyclerView.
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.legend_item, null);
                return new LegendItem(itemView);
            }
        };

        public LegendItem(@NonNull View itemView) {
            super(itemView);

            // The legend_item layout must contain these ids with matching view types, or the casts
            // and later calls fail.
            nameTextView = (TextView) itemView.findViewById(R.id.name);
            visibilityCheckBox = (CheckBox) itemView.findViewById(R.id.isVisible);
            pointMarker = (LegendPointMarker) itemView.findViewById(R.id.pointMarker);
        }

        public void bindSeriesInfo(final SeriesInfo seriesInfo, IxveVioLegend legend) {
            nameTextView.setText(seriesInfo.seriesName);

            visibilityCheckBox.setChecked(seriesInfo.isVisible());
            visibilityCheckBox.setVisibility(legend.getShowCheckboxes() ? View.VISIBLE : View.GONE);

            // The listener is replaced on each bind, so a recycled holder always acts on the
            // series it currently shows.
            visibilityCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IRenderableSeries rSeries = seriesInfo.renderableSeries;
                    // The click has already toggled the box, so its checked state is the new
                    // visibility.
                    rSeries.setIsVisible(((CheckBox) view).isChecked());
                    rSeries.getParentSurface().invalidateElement();
                }
            });

            pointMarker.setColor(seriesInfo.seriesColor);
            pointMarker.setVisibility(legend.getShowSeriesMarkers() ? View.VISIBLE : View.GONE);

            // This calls back into applyThemeProvider below, which styles the name text for the
            // legend's current theme.
            ThemeManager.applyTheme(this, legend.getTheme(), legend.getContext());
        }

        @Override
        public void applyThemeProvider(IThemeProvider themeProvider) {
            themeProvider.getDefaultLabelTextStyle().initTextView(nameTextView);
        }
    }
}
