/*
 * Turns category-axis positions, which are bar indices, into dates and back by looking them up in
 * the x values of the first series bound to this axis. update caches that series' x values and x
 * math, lets the subclass derive the bar time frame from them, and then runs the formatter and
 * tick-label update. Every tick and cursor label is therefore formatted from the date at its
 * rounded index. The index and date lookups read the cached values, so they reflect the most
 * recent update.
 */
package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.charting.model.dataSeries.IXDataSeriesValues;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.axes.CategoryAxisBase;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.core.utility.ListUtil;
import com.ixvevio.core.utility.NumberUtil;
import com.ixvevio.data.model.ISmartList;
import com.ixvevio.data.numerics.SearchMode;
import com.ixvevio.data.numerics.math.IMath;

import java.util.Date;

public abstract class CategoryLabelProviderBase<T extends CategoryAxisBase> extends FormatterLabelProviderBase<T> implements ICategoryLabelProvider {
    /**
     * Set from the matched series on each update; if no series matches, the values from the
     * previous update stay in place.
     */
    private ISmartList xValues;
    private IMath xMath;
    private double barTimeFrame;

    protected CategoryLabelProviderBase(Class<T> axisType, ILabelFormatter<T> labelFormatter) {
        super(axisType, labelFormatter);
    }

    @Override
    public final double getBarTimeFrame() {
        return barTimeFrame;
    }

    @Override
    public void update() {
        final T axis = this.axis;

        final IIxveVioSurface parentSurface;
        if ((parentSurface = axis.getParentSurface()) != null && parentSurface.getRenderableSeries() != null) {
            final String axisId = axis.getAxisId();

            final IRenderableSeries series;
            // The first renderable series accepted by XAxisIdPredicate for this axis id supplies
            // the x values, and its data series is cast to IXDataSeriesValues.
            if ((series = ListUtil.firstOrDefault(parentSurface.getRenderableSeries(), new XAxisIdPredicate(this, axisId))) != null && series.hasDataSeries()) {
                final IXDataSeriesValues dataSeries = (IXDataSeriesValues) series.getDataSeries();
                this.xValues = dataSeries.getXValues();
                this.xMath = dataSeries.getXMath();
            }
        }

        // Computed before super.update, so formatters that call getBarTimeFrame or
        // transformIndexToData during their own update see the current series, and so do the tick
        // labels built there.
        this.barTimeFrame = updateBarTimeFrame(axis, xValues, xMath);

        super.update();
    }

    protected abstract <TValue extends Comparable<TValue>> double updateBarTimeFrame(T axis, ISmartList<TValue> xValues, IMath<TValue> xMath);

    @Override
    public CharSequence formatLabel(double dataValue) {
        // Positions on this axis are indices: 3.6 rounds to index 4, and the x value stored at
        // index 4 is what gets formatted.
        return super.formatLabel(transformIndexToDataValue((int) Math.round(dataValue)));
    }

    @Override
    public CharSequence formatCursorLabel(double dataValue) {
        return super.formatCursorLabel(transformIndexToDataValue((int) Math.round(dataValue)));
    }

    private double transformIndexToDataValue(int index) {
        return transformIndexToDataInternal(index, this.xValues, this.xMath);
    }

    @Override
    public final int transformDataToIndex(Date dataValue) {
        // A date is searched by its millisecond time, using the nearest match unless a search mode
        // is given.
        return transformDataToIndexInternal(dataValue.getTime(), SearchMode.Nearest, xValues, xMath);
    }

    @Override
    public final int transformDataToIndex(Date dataValue, SearchMode searchMode) {
        return transformDataToIndexInternal(dataValue.getTime(), searchMode, xValues, xMath);
    }

    protected <TDataValue extends Comparable<TDataValue>> int transformDataToIndexInternal(double dataValue, SearchMode searchMode, ISmartList<TDataValue> xValues, IMath<TDataValue> xMath) {
        return xValues.findIndex(xMath.fromDouble(dataValue), searchMode);
    }

    @Override
    public final Date transformIndexToData(int index) {
        double timestamp = transformIndexToDataInternal(index, xValues, xMath);
        return new Date((long) timestamp);
    }

    protected <TDataValue extends Comparable<TDataValue>> double transformIndexToDataInternal(int index, ISmartList<TDataValue> xValues, IMath<TDataValue> xMath) {
        // The index is clamped into the list: with 10 values, index 12 reads the last value (index
        // 9) and -3 reads the first.
        return xMath.toDouble(xValues.get(NumberUtil.constrain(index, 0, xValues.size() - 1)));
    }
}
