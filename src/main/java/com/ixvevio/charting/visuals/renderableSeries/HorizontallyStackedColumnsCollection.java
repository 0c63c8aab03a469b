/*
 * Lays out a group of stacked column series side by side at each x value, so that every visible
 * series gets its own column within the width of one data point. For range queries, the x range
 * and point count come from the series at index 0, and the y range is the union of the y ranges of
 * all series. During a render pass, updateStackedRenderPassDataValues gives each visible series a
 * slot index per point and counts the columns at each point. It then derives the shared pixel
 * column width and gap and hands them to every series. internalUpdate later pushes that width to
 * each series. The columnWidth field carries the result between the two calls and stays 0 until
 * the first layout has run.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.renderableSeries.data.StackedColumnRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HorizontallyStackedSeriesCollectionInfoProvider;
import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.core.common.Predicate;
import com.ixvevio.core.framework.NotifiableSmartProperty;
import com.ixvevio.core.framework.NotifiableSmartPropertyDouble;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyDouble;
import com.ixvevio.core.utility.ListUtil;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.data.model.IRange;
import com.ixvevio.drawing.common.IAssetManager2D;

public class HorizontallyStackedColumnsCollection extends StackedSeriesCollectionBase<IStackedColumnRenderableSeries> {
    /**
     * Shared filter that matches series whose getIsVisible is true. It is used to pick the first
     * visible series, which supplies the point count and x coordinates, and to count the columns
     * that share one data point's width.
     */
    private static final Predicate<IStackedColumnRenderableSeries> visibleSeriesFilter = new Predicate<IStackedColumnRenderableSeries>() {
        @Override
        public boolean select(final IStackedColumnRenderableSeries target) {
            return target.getIsVisible();
        }
    };
    
    public HorizontallyStackedColumnsCollection() {
        super(new HorizontallyStackedSeriesCollectionInfoProvider());
    }

    /*
     * Spacing
     */
    
    protected final SmartPropertyDouble spacing = new NotifiableSmartPropertyDouble(invalidateElementCallback, 0.1);
    /**
     * Gap between neighbouring columns: pixels in Absolute mode, or a fraction of the column width
     * in Relative mode. The default is 0.1, and a change goes through the inherited
     * invalidateElementCallback.
     */
    public double getSpacing() {
        return spacing.getValue();
    }
    public void setSpacing(final double spacing) {
        this.spacing.setStrongValue(spacing);
    }
    
    /*
     * Spacing mode
     */
    
    protected final SmartProperty<SpacingMode> spacingMode = new NotifiableSmartProperty<SpacingMode>(invalidateElementCallback, SpacingMode.Relative);
    /**
     * Chooses how spacing is read when the column width is computed; the default is Relative.
     */
    public SpacingMode getSpacingMode() {
        return spacingMode.getValue();
    }
    public void setSpacingMode(final SpacingMode spacingMode) {
        this.spacingMode.setStrongValue(spacingMode);
    }
    
    /*
     * Data point width
     */
    
    protected final SmartPropertyDouble dataPointWidthProperty = new NotifiableSmartPropertyDouble(invalidateElementCallback, 0.8);
    /**
     * Fraction of one data point's pixel width that the whole group fills, 0.8 by default. The
     * columns and gaps of all visible series add up to exactly this share.
     */
    public final double getDataPointWidth() {
        return dataPointWidthProperty.getValue();
    }
    public final void setDataPointWidth(final double dataPointWidth) {
        dataPointWidthProperty.setStrongValue(dataPointWidth);
    }
    
    @Override
    public IRange getXRange() {
        // Uses series 0 whether or not it is visible. Its x range is passed to expandRange
        // together with its point count and the data point width, and that same range object is
        // returned.
        final IStackedColumnRenderableSeries firstSeries = get(0);
        final IRange renderableSeriesXRange = firstSeries.getXRange();
        DrawingHelper.expandRange(renderableSeriesXRange, firstSeries.getFirstDataSeries().getCount(), getDataPointWidth());
        return renderableSeriesXRange;
    }

    @Override
    public void getCategoryXRange(IRange<Double> categoryXRange) {
        IStackedColumnRenderableSeries firstSeries = get(0);
        // Index-based range centred on each point. With 10 points it runs from -0.5 to 9.5, so
        // each index sits in the middle of a slot one unit wide.
        categoryXRange.setMinMaxDouble(-0.5, firstSeries.getFirstDataSeries().getCount() - 0.5);
    }
    
    @Override
    public IRange getYRange(final ICoordinateCalculator xCoordCalc, final boolean getPositiveRange) {
        final DoubleRange yRange = new DoubleRange();
        // Unions the ranges of every series, hidden ones included. A null or undefined range is
        // skipped, so if none is defined the fresh DoubleRange is returned untouched.
        for (int i = 0; i < size(); i++) {
            final IRange seriesYRange = get(i).getYRange(xCoordCalc, getPositiveRange);
            if (seriesYRange != null && seriesYRange.getIsDefined()) {
                final double seriesYMin = seriesYRange.getMinAsDouble();
                final double seriesYMax = seriesYRange.getMaxAsDouble();
                yRange.union(seriesYMin, seriesYMax);
            }
        }
        return yRange;
    }
    
    @Override
    protected void updateStackedRenderPassDataValues(final IAxis xAxis, final IAxis yAxis) {
        // Update XValuePositions list
        final int count = size();
        // Collects each series' per-point position array. These same arrays are rewritten below
        // and later handed to shiftColumnCenters.
        int[][] xValuesPositions = new int[count][];
        for (int i = 0; i < count; i++) {
            final IStackedColumnRenderableSeries series = get(i);
        	final StackedColumnRenderPassData renderPassData = (StackedColumnRenderPassData) series.getFirstRenderPassData();
        	xValuesPositions[i] = renderPassData.xValuesPositions.getItemsArray();
        }
        final StackedColumnRenderPassData firstVisibleRenderPassData = 
        		(StackedColumnRenderPassData) ListUtil.first(this, visibleSeriesFilter).getFirstRenderPassData();
        final StackedColumnRenderPassData renderPassData = firstVisibleRenderPassData;
        // One counter per data point, sized from the first visible series. Each counter ends as
        // the number of visible series that have a column at that point.
        final int[] stackedValuesPositions = new int[renderPassData.xValuesPositions.size()];

        for (int i = 0; i < count; i++) {
            if(get(i).getIsVisible()) {
                final int[] positions = xValuesPositions[i];

                for (int j = 0; j < stackedValuesPositions.length; j++) {
                    // Entries of -1 stay -1 and take no slot. With three visible series where only
                    // the first and third have an entry at point j, they get slots 0 and 1 and the
                    // counter ends at 2. Arrays of hidden series are left unchanged.
                    if(positions[j] != -1) {
                        positions[j] = stackedValuesPositions[j]++;
                    }
                }
            }
        }

        // Runs only after all slots are written. It signals the current render pass data of each
        // StackedColumnRenderableSeries; other implementations are not signalled.
        for (int i = 0; i < count; i++) {
            final IRenderableSeries renderableSeries = get(i);
            if (renderableSeries instanceof StackedColumnRenderableSeries) {
                ((StackedColumnRenderPassData)renderableSeries.getCurrentRenderPassData()).onEndStackedDataUpdate();
            }
        }

        // Calculate columnWidth and spacing between columns for each series
        final double dataPointPixelWidthOfOne = DrawingHelper.getDataPointWidth(renderPassData.xCoords, xAxis.getAxisViewportDimension());
        final float dataPointPixelWidth = (float)(dataPointPixelWidthOfOne * getDataPointWidth());
        final double spacing = getSpacing();
        final SpacingMode spacingMode = getSpacingMode();

        final int visibleSeriesCount = ListUtil.count(this, visibleSeriesFilter);

        // Splits the group width W among n visible columns and n-1 gaps. In Absolute mode it is (W
        // - gap*(n-1))/n, so W=80, spacing 5 and n=3 give 23.33. In Relative mode it is W/(n +
        // s*(n-1)), so W=80, s=0.1 and n=3 give 25, leaving gaps of 2.5, and 3*25+2*2.5=80.
        columnWidth = (float) (spacingMode == SpacingMode.Absolute
                ? (dataPointPixelWidth - (spacing * (visibleSeriesCount - 1))) / visibleSeriesCount
                : dataPointPixelWidth / (visibleSeriesCount + spacing * visibleSeriesCount - spacing));

        // Pixel gap passed to each series: the spacing itself in Absolute mode, or columnWidth
        // times spacing in Relative mode, which is 2.5 in the example above.
        float barCenterDx = (float) (getSpacingMode() == SpacingMode.Absolute ? getSpacing() : columnWidth * getSpacing());

        for (int i = 0; i < count; i++) {
            final IStackedColumnRenderableSeries series = get(i);
            // Each series receives the per-point column counts, its own slot indices, the width
            // and the gap.
            series.shiftColumnCenters(stackedValuesPositions, xValuesPositions[i], columnWidth, barCenterDx);
        }
    }

    @Override
    protected void internalUpdate(final IAssetManager2D assetManager2D, final RenderPassState renderPassState) {
        // Applies the width last computed by updateStackedRenderPassDataValues to every series,
        // hidden ones included.
        for (int i = 0; i < size(); i++) {
        	final IStackedColumnRenderableSeries renderableSeries = get(i);
            renderableSeries.updateColumnPixelWidth(columnWidth);
        }
    }
    
    /**
     * Shared by the two methods above and written only in updateStackedRenderPassDataValues.
     */
    private float columnWidth;
}
