/*
 * Base for column series. It adds a fill brush, a fill mapping mode and a data point width to the
 * inherited XY series. Its range overrides widen the x range for column width and pad category
 * ranges by half a slot. They also stretch the y range to include the zero line, so columns are
 * not clipped. Theme values arrive as weak values; setters store strong ones.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.graphics.Color;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.core.framework.NotifiableSmartProperty;
import com.ixvevio.core.framework.NotifiableSmartPropertyDouble;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyDouble;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.numerics.math.IMath;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.drawing.common.TextureMappingMode;

public abstract class BaseColumnRenderableSeries extends XyRenderableSeriesBase
{
    protected final SmartProperty<BrushStyle> fillBrushStyleProperty;
    protected final SmartProperty<TextureMappingMode> fillBrushMappingModeProperty;
    protected final SmartPropertyDouble dataPointWidthProperty;

    protected BaseColumnRenderableSeries(XyRenderPassData currentRenderPassData, IHitProvider hitProvider, INearestPointProvider nearestPointProvider)
    {
        super(currentRenderPassData, hitProvider, nearestPointProvider);

        fillBrushStyleProperty = new NotifiableSmartProperty<BrushStyle>(invalidateElementCallback, new SolidBrushStyle(Color.WHITE));
        // Columns map the fill brush per primitive by default, so each column gets its own brush
        // extent.
        fillBrushMappingModeProperty = new NotifiableSmartProperty<TextureMappingMode>(invalidateElementCallback, TextureMappingMode.PerPrimitive);
        // The default data point width is 0.4, passed to expandRange when widening the x range.
        dataPointWidthProperty = new NotifiableSmartPropertyDouble(invalidateElementCallback, 0.4d);
    }

    public final BrushStyle getFillBrushStyle()
    {
        return fillBrushStyleProperty.getValue();
    }

    public final void setFillBrushStyle(BrushStyle fillBrushStyle)
    {
        fillBrushStyleProperty.setStrongValue(fillBrushStyle);
    }

    public final TextureMappingMode getFillBrushMappingMode()
    {
        return fillBrushMappingModeProperty.getValue();
    }

    public final void setFillBrushMappingMode(TextureMappingMode value)
    {
        fillBrushMappingModeProperty.setStrongValue(value);
    }

    public final double getDataPointWidth()
    {
        return dataPointWidthProperty.getValue();
    }

    public final void setDataPointWidth(double value)
    {
        dataPointWidthProperty.setStrongValue(value);
    }

    @Override
    public int getSeriesColor()
    {
        BrushStyle brush;
        // The series colour comes from the fill brush; a null brush gives white.
        return (brush = getFillBrushStyle()) != null ? brush.getColor() : Color.WHITE;
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider)
    {
        super.applyThemeProvider(themeProvider);
        // Fill and stroke both take the theme's column defaults after the base theme has been
        // applied.
        fillBrushStyleProperty.setWeakValue(themeProvider.getDefaultColumnFillStyle());
        strokeStyleProperty.setWeakValue(themeProvider.getDefaultColumnLineStyle());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public IRange getXRange()
    {
        IRange xRange = super.getXRange();

        // Widens the inherited range in place using the point count and the data point width, then
        // returns that same range object.
        DrawingHelper.expandRange(xRange, getDataSeries().getCount(), getDataPointWidth());

        return xRange;
    }

    @Override
    protected void updateCategoryXRangeInternal(IRange<Double> outXRange, IDataSeries<?, ?> dataSeries)
    {
        super.updateCategoryXRangeInternal(outXRange, dataSeries);
        // Category indices are padded by half a slot on each side: indices 0 to 9 become -0.5 to
        // 9.5, leaving room for the first and last columns.
        outXRange.setMinMaxDouble(outXRange.getMinAsDouble() - 0.5d, outXRange.getMaxAsDouble() + 0.5d);
    }

    @SuppressWarnings("unchecked")
    @Override
    public IRange getYRange(ICoordinateCalculator xCoordCalc, boolean getPositiveRange)
    {
        IRange yRange = super.getYRange(xCoordCalc, getPositiveRange);

        IMath yMath = yRange.getMath();
        // The zero line is converted into the axis's value type so it can be compared with the
        // range bounds.
        Comparable<?> zeroLineY = yMath.fromDouble(getZeroLineY());

        // The range is stretched to include the baseline: 5..20 with a zero line of 0 becomes
        // 0..20, and -3..-1 becomes -3..0.
        yRange.setMinMax(yMath.min(yRange.getMin(), zeroLineY), yMath.max(yRange.getMax(), zeroLineY));

        return yRange;
    }
}
