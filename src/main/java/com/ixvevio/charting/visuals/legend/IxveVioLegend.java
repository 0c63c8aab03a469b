/*
 * A LinearLayout that shows one row per item in an adapter's observable data set. The adapter
 * calls back through IAdapterDataObserver. A "changed" call posts a task that grows or shrinks the
 * rows to the data set's size and then rebinds them all; an "updated" call posts a task that only
 * rebinds the existing rows. Both tasks go through Dispatcher.postOnUiThread and read the data set
 * when they run. Changing the theme, orientation, checkbox or marker setting posts a layout
 * request and a full resync, so every row is rebound with the new flags.
 */
package com.ixvevio.charting.visuals.legend;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ixvevio.charting.R;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.utility.Dispatcher;

import java.util.ArrayList;
import java.util.List;

public class IxveVioLegend extends LinearLayout implements IThemeable, LegendItemsAdapter.IAdapterDataObserver {
    /**
     * Row views are added and removed at the same indices as this list, so the holder expects this
     * layout's children to be exactly its rows, in order.
     */
    private final LegendItemsHolder itemsHolder = new LegendItemsHolder(this);

    private boolean showCheckboxes = true;
    private boolean showSeriesMarkers = true;
    /**
     * Holds the raw requested value; the LinearLayout orientation itself is only HORIZONTAL or
     * VERTICAL.
     */
    private int legendOrientation = LinearLayout.VERTICAL;
    /**
     * Updated only from a theme provider, so getTheme reports the theme actually applied.
     */
    private int themeId = ThemeManager.DEFAULT_THEME;

    private LegendItemsAdapter adapter;
    private Runnable layoutRequestRunnable;

    /**
     * Both runnables are null while no adapter is set, which makes the data set callbacks no-ops.
     * They are rebuilt for each adapter.
     */
    private Runnable dataSetChangedRunnable;
    private Runnable dataSetUpdatedRunnable;

    public IxveVioLegend(Context context) {
        super(context);
        initialize(context);
    }

    public IxveVioLegend(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
        applyStyledAttributes(context, attrs, 0, 0);
    }

    public IxveVioLegend(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
        applyStyledAttributes(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public IxveVioLegend(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context);
        applyStyledAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initialize(Context context) {
        this.setOrientation(VERTICAL);
        // Created once and reused by every refreshLegend.
        layoutRequestRunnable = new Dispatcher.RequestLayoutRunnable(this);
        ThemeManager.applyDefaultTheme(this, context);
    }

    private void applyStyledAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IxveVioLegend, defStyleAttr, defStyleRes);
        try {
            // The default of -1 marks the attribute as absent; any non-negative value is stored
            // and passed on as is.
            int orientation = typedArray.getInt(R.styleable.IxveVioLegend_android_orientation, -1);
            if (orientation >= 0) {
                legendOrientation = orientation;
                setOrientation(orientation);
            }
        } finally {
            typedArray.recycle();
        }
    }

    private void refreshLegend() {
        // View.post queues the layout request on the UI thread; the resync is then posted through
        // the adapter callback.
        post(layoutRequestRunnable);
        onDataSetChanged();
    }

    public final void setTheme(int themeId) {
        // The field is not set here; applyThemeProvider stores the id once the theme is applied.
        if (this.themeId == themeId) {
            return;
        }

        ThemeManager.applyTheme(this, themeId, getContext());
    }

    public final int getTheme() {
        return themeId;
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        // Keeping the provider's id makes the early return in setTheme compare against what is
        // actually shown.
        this.themeId = themeProvider.getThemeId();
        this.setBackgroundResource(themeProvider.getLegendBackground());

        refreshLegend();
    }

    public final void setLegendOrientation(int legendOrientation) {
        if (this.legendOrientation == legendOrientation) {
            return;
        }

        this.legendOrientation = legendOrientation;
        // Any value other than HORIZONTAL lays the rows out vertically, while the getter still
        // returns the raw value.
        setOrientation(legendOrientation == HORIZONTAL ? HORIZONTAL : VERTICAL);

        refreshLegend();
    }

    public final int getLegendOrientation() {
        return legendOrientation;
    }

    public final void setAdapter(LegendItemsAdapter adapter) {
        // Setting an adapter does not build rows by itself; rows appear on the adapter's next
        // change notification or the next refreshLegend.
        if (this.adapter == adapter) {
            return;
        }

        if (this.adapter != null) {
            // Tasks already posted keep a reference to the old adapter and still run against it.
            this.adapter.unregisterAdapterDataObserver(this);
            dataSetUpdatedRunnable = null;
            dataSetChangedRunnable = null;
        }
        this.adapter = adapter;
        if (this.adapter != null) {
            dataSetUpdatedRunnable = new BindItemsRunnable(itemsHolder, this.adapter);
            dataSetChangedRunnable = new SyncItemsRunnable(itemsHolder, this.adapter);
            this.adapter.registerAdapterDataObserver(this);
        }
    }

    public final LegendItemsAdapter getAdapter() {
        return adapter;
    }

    public final void setShowCheckboxes(boolean showCheckboxes) {
        if (this.showCheckboxes == showCheckboxes) {
            return;
        }

        this.showCheckboxes = showCheckboxes;
        refreshLegend();
    }

    public final boolean getShowCheckboxes() {
        return showCheckboxes;
    }

    public final void setShowSeriesMarkers(boolean showSeriesMarkers) {
        if (this.showSeriesMarkers == showSeriesMarkers) {
            return;
        }

        this.showSeriesMarkers = showSeriesMarkers;
        refreshLegend();
    }

    public final boolean getShowSeriesMarkers() {
        return showSeriesMarkers;
    }

    /**
     * Static runnables hold the holder and the adapter, not the adapter current at run time.
     */
    private static abstract class LegendUpdateRunnable implements Runnable {
        final LegendItemsHolder itemsHolder;
        final LegendItemsAdapter adapter;

        LegendUpdateRunnable(LegendItemsHolder itemsHolder, LegendItemsAdapter adapter) {
            this.itemsHolder = itemsHolder;
            this.adapter = adapter;
        }
    }

    private static final class BindItemsRunnable extends LegendUpdateRunnable {
        BindItemsRunnable(LegendItemsHolder itemsHolder, LegendItemsAdapter adapter) {
            super(itemsHolder, adapter);
        }

        @Override
        public void run() {
            // The data set is read when the task runs, so it sees the latest collection; a null
            // set skips binding.
            final ObservableCollection dataSet = adapter.getDataSet();
            if (dataSet != null) {
                itemsHolder.bindItems(dataSet);
            }
        }
    }

    private static final class SyncItemsRunnable extends LegendUpdateRunnable {
        SyncItemsRunnable(LegendItemsHolder itemsHolder, LegendItemsAdapter adapter) {
            super(itemsHolder, adapter);
        }

        @Override
        public void run() {
            final ObservableCollection dataSet = adapter.getDataSet();
            if(dataSet != null) {
                itemsHolder.syncItems(dataSet);
            }
        }
    }

    @Override
    public final void onDataSetUpdated() {
        // The field is read into a local once, so clearing it in setAdapter between the check and
        // the post cannot pass null.
        final Runnable runnable = dataSetUpdatedRunnable;
        if(runnable != null) {
            Dispatcher.postOnUiThread(runnable);
        }
    }

    @Override
    public final void onDataSetChanged() {
        final Runnable runnable = dataSetChangedRunnable;
        if(runnable != null) {
            Dispatcher.postOnUiThread(runnable);
        }
    }

    private static final class LegendItemsHolder {
        private final IxveVioLegend owner;
        final ArrayList<ILegendItem> items = new ArrayList<ILegendItem>();

        private LegendItemsHolder(IxveVioLegend owner) {
            this.owner = owner;
        }

        /**
         * Requires at least as many rows as items; items.get throws otherwise. The finally block
         * requests layout even when a bind fails.
         */
        final void bindItems(List<?> renderableSeries) {
            try {
                for (int i = 0, size = renderableSeries.size(); i < size; i++) {
                    Object seriesInfo = renderableSeries.get(i);
                    ILegendItem item = items.get(i);

                    item.bindSource(seriesInfo, owner);
                }
            } finally {
                owner.requestLayout();
            }
        }

        /**
         * Example: 5 rows and 3 items removes indices 4 then 3; 2 rows and 4 items creates 2 new
         * rows. All rows are rebound afterwards.
         */
        final void syncItems(List<?> dataSet) {
            final int size = dataSet.size();
            final int itemsSize = items.size();

            if(size != itemsSize) {
                if (size > itemsSize) {
                    // The factory comes from the legend's current adapter, not the adapter the
                    // task holds.
                    final ILegendItemsFactory legendItemsFactory = owner.adapter.legendItemsFactory;

                    for (int i = itemsSize; i < size; i++) {
                        final ILegendItem item = legendItemsFactory.createLegendItem(owner);
                        items.add(item);
                        owner.addView(item.getItemView());
                    }
                } else {
                    // Removing from the end keeps the lower indices of both the list and the child
                    // views valid.
                    for (int i = itemsSize - 1; i >= size; i--) {
                        items.remove(i);
                        owner.removeViewAt(i);
                    }
                }
            }
            bindItems(dataSet);
        }
    }
}
