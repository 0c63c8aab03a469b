/*
 * Takes the X data range of a category axis from the first series bound to that axis that is
 * visible and valid for update. It uses that series' category X range and does not union the
 * ranges of all series. The Y data range and the windowed Y range always throw. An X axis still
 * gets its maximum range from the base data-range path.
 */
package com.ixvevio.charting.visuals.axes.rangeCalculators;

import com.ixvevio.charting.model.RenderableSeriesCollection;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.axes.IAxisCore;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.core.common.Predicate;
import com.ixvevio.core.utility.ListUtil;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.numerics.math.GenericMathFactory;

import java.security.InvalidParameterException;
import java.util.Map;

public class CategoryRangeCalculationHelper extends RangeCalculationHelper2DBase<Double> {

    public CategoryRangeCalculationHelper() {
        super(new DoubleRange(), new DoubleRange(), GenericMathFactory.DOUBLE_MATH);
    }

    @Override
    protected void updateXDataRange(RenderableSeriesCollection renderableSeries) {
        if (axis.isXAxis()) {
            // Reset to NaN, so the range stays undefined when no series matches.
            dataRange.setMinMaxDouble(Double.NaN, Double.NaN);
            final String axisId = ((IAxisCore) axis).getAxisId();
            // Only the first match counts, so later series on the same axis never widen the range.
            final IRenderableSeries series = ListUtil.firstOrDefault(parentSurface.getRenderableSeries(), new Predicate<IRenderableSeries>() {
                @Override
                public boolean select(IRenderableSeries rs) {
                    return isValidSeriesForXAxis(rs, axisId);
                }
            });
            if (series != null) {

                // dataRange is passed to the series rather than replaced by a returned range.
                series.getCategoryXRange(dataRange);

            }
        } else {
            throw new InvalidParameterException("CategoryDateAxis is only valid as an X-Axis");
        }
    }

    @Override
    protected void updateYDataRange(RenderableSeriesCollection renderableSeries) {
        // Every Y-axis path throws, because this helper supports only an X axis.
        throw new InvalidParameterException("CategoryDateAxis is only valid as an X-Axis");
    }

    @Override
    public IRange<Double> getWindowedYRange(Map<String, ICoordinateCalculator> xCoordCalcs) {
        throw new InvalidParameterException("CategoryDateAxis is only valid as an X-Axis");
    }

}
