/*
 * Shared 2D logic that builds an axis's data range and, for a Y axis, its windowed maximum range
 * from the surface's renderable series. Attach pulls the axis and surface from the service
 * container. The base class's cached getters then call updateDataRange and updateMaximumRange,
 * which branch on whether the axis is an X or a Y axis. The X data range unions each matching
 * series' X range, and the Y data range unions each series' full data Y range. The windowed Y
 * range unions each series' Y range as computed against its X coordinate calculator.
 */
package com.ixvevio.charting.visuals.axes.rangeCalculators;

import com.ixvevio.charting.model.RenderableSeriesCollection;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.axes.IAxisCore;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeriesCore;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.utility.ListUtil;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.numerics.math.IMath;

import java.util.Map;
import java.util.Objects;

public abstract class RangeCalculationHelper2DBase<T extends Comparable<T>>
        extends RangeCalculatorHelperBase<T, IAxis>
        implements IRangeCalculationHelper<T> {

    /**
     * Set on attach and cleared on detach. Each range pass checks it for null and leaves the range
     * undefined when it is missing or has no series.
     */
    protected IIxveVioSurface parentSurface;

    protected RangeCalculationHelper2DBase(IRange<T> maximumRange, IRange<T> dataRange, IMath<T> math) {
        super(IAxis.class, maximumRange, dataRange, math);
    }

    /**
     * A series counts only if its axis id matches, it is visible and it reports valid for update.
     * Objects.equals makes two null ids a match.
     */
    protected static boolean isValidSeriesForXAxis(IRenderableSeries rs, String xAxisId) {
        return Objects.equals(rs.getXAxisId(), xAxisId)
                && ((IRenderableSeriesCore) rs).getIsVisible()
                && ((IRenderableSeriesCore) rs).isValidForUpdate();
    }

    protected static boolean isValidSeriesForYAxis(IRenderableSeries rs, String yAxisId) {
        return Objects.equals(rs.getYAxisId(), yAxisId)
                && ((IRenderableSeriesCore) rs).getIsVisible()
                && ((IRenderableSeriesCore) rs).isValidForUpdate();
    }

    @Override
    public void attachTo(IServiceContainer services) {
        super.attachTo(services);
        this.axis = services.getService(IAxis.class);
        // The surface comes from the same container that supplies the axis.
        this.parentSurface = services.getService(IIxveVioSurface.class);
    }

    @Override
    public void detach() {
        // Cleared before super.detach(), which also clears axis and marks the helper as not
        // attached.
        this.axis = null;
        this.parentSurface = null;
        super.detach();
    }

    @Override
    protected void updateDataRange(IRange<T> dataRange) {
        // Starts as NaN, so the first matching series sets the range and later ones union into it.
        // With no surface or no series the range stays undefined.
        dataRange.setMinMaxDouble(Double.NaN, Double.NaN);

        if (parentSurface != null && !ListUtil.isNullOrEmpty(parentSurface.getRenderableSeries())) {
            RenderableSeriesCollection renderableSeries = parentSurface.getRenderableSeries();

            if (axis.isXAxis()) {
                updateXDataRange(renderableSeries);
            } else {
                updateYDataRange(renderableSeries);
            }
        }
    }

    protected void updateXDataRange(RenderableSeriesCollection renderableSeries) {
        final String axisId = axis.getAxisId();

        for (int i = 0, len = renderableSeries.size(); i < len; i++) {
            final IRenderableSeries rs = renderableSeries.get(i);

            if (!isValidSeriesForXAxis(rs, axisId)) {
                continue;
            }

            final IRange xRange = rs.getXRange();
            if (xRange != null && xRange.getIsDefined()) {
                // Values pass through doubles, so any series range type converts into T with this
                // helper's math, for example Date for date axes.
                T min = math.fromDouble(xRange.getMinAsDouble());
                T max = math.fromDouble(xRange.getMaxAsDouble());

                // Example: series ranges 0..5 and then 3..9 give 0..5 after the first series and
                // 0..9 after the second.
                if (dataRange.getIsDefined()) {
                    dataRange.union(min, max);
                } else {
                    dataRange.setMinMax(min, max);
                }
            }
        }
    }

    protected void updateYDataRange(RenderableSeriesCollection renderableSeries) {
        final String axisId = axis.getAxisId();

        for (int i = 0, len = renderableSeries.size(); i < len; i++) {
            final IRenderableSeries rs = renderableSeries.get(i);

            if (!isValidSeriesForYAxis(rs, axisId)) {
                continue;
            }

            // Uses the data series' whole Y range, not the part inside the current X view;
            // getWindowedYRange covers that case.
            final IRange yRange = rs.getDataSeries().getYRange();
            if (yRange != null && yRange.getIsDefined()) {
                T min = math.fromDouble(yRange.getMinAsDouble());
                T max = math.fromDouble(yRange.getMaxAsDouble());

                if (dataRange.getIsDefined()) {
                    dataRange.union(min, max);
                } else {
                    dataRange.setMinMax(min, max);
                }
            }
        }
    }

    @Override
    protected void updateMaximumRange(IRange<T> maximumRange, boolean forceCacheUpdate) {
        // For a Y axis, the maximum range is the windowed Y range. It is rebuilt on every dirty or
        // forced read, and forceCacheUpdate is not passed on. Before attach there is no axis, and
        // the base leaves the range undefined.
        if (!isAttached() || axis.isXAxis()) {
            super.updateMaximumRange(maximumRange, forceCacheUpdate);
        } else {
            // The result is written into maximumRange itself, so the return value is not needed
            // here.
            getWindowedYRange(null);
        }
    }

    /**
     * Recomputes maximumRange in place and returns it. Callers can supply X coordinate calculators
     * keyed by X axis id to override each axis's current one.
     */
    @Override
    public IRange<T> getWindowedYRange(Map<String, ICoordinateCalculator> xCoordCalcs) {
        maximumRange.setMinMaxDouble(Double.NaN, Double.NaN);

        if (parentSurface != null && !ListUtil.isNullOrEmpty(parentSurface.getRenderableSeries())) {
            RenderableSeriesCollection renderableSeries = parentSurface.getRenderableSeries();
            final String axisId = this.axis.getAxisId();

            for (int i = 0, length = renderableSeries.size(); i < length; i++) {
                final IRenderableSeries rs = renderableSeries.get(i);
                if (!isValidSeriesForYAxis(rs, axisId)) {
                    continue;
                }

                final String xAxisId = rs.getXAxisId();

                ICoordinateCalculator xCoordinateCalculator = null;
                // A map entry is used even when its value is null, and in that case the series is
                // skipped below.
                if (xCoordCalcs != null && xCoordCalcs.containsKey(xAxisId)) {
                    xCoordinateCalculator = xCoordCalcs.get(xAxisId);
                } else {
                    IAxisCore xAxis = rs.getXAxis();
                    if (xAxis == null) {
                        // When the series holds no X axis reference, the axis is looked up on the
                        // surface by the series' X axis id.
                        xAxis = parentSurface.getXAxes().getAxisById(rs.getXAxisId(), true);
                    }
                    xCoordinateCalculator = xAxis.getCurrentCoordinateCalculator();
                }

                if (xCoordinateCalculator != null) {
                    final IRange yRange = rs.getYRange(xCoordinateCalculator, false);
                    if (yRange != null && yRange.getIsDefined()) {
                        T min = math.fromDouble(yRange.getMinAsDouble());
                        T max = math.fromDouble(yRange.getMaxAsDouble());

                        if (maximumRange.getIsDefined()) {
                            maximumRange.union(min, max);
                        } else {
                            maximumRange.setMinMax(min, max);
                        }
                    }
                }
            }

            // A zero-width union is widened by coerceZeroRange before the axis growBy padding is
            // applied.
            if (maximumRange.getIsZero()) {
                coerceZeroRange(maximumRange);
            }

            final IRange<Double> growBy = axis.getGrowBy();
            if (growBy != null) {
                growBy(maximumRange, growBy);
            }
        }

        // With no surface, no series or no defined Y values, the range falls back to the visible
        // or default range.
        if (!maximumRange.getIsDefined()) {
            coerceUndefinedRange(maximumRange);
        }

        return maximumRange;
    }
}
