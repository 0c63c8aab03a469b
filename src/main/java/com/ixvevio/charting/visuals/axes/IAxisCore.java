/*
 * Declares what an axis exposes: its maximum, data, visible, limit and grow-by ranges, zoom
 * constraints, tick and label settings, drawing toggles and styles, and conversion between data
 * values and coordinates. It also takes on the service provider, suspendable, invalidatable,
 * themeable and attachable contracts, so one object carries axis state, rendering options and
 * lifecycle.
 */
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.numerics.labelProviders.ILabelProvider;
import com.ixvevio.charting.numerics.tickCoordinatesProviders.ITickCoordinatesProvider;
import com.ixvevio.charting.numerics.tickProviders.ITickProvider;
import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.core.IServiceProvider;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.framework.IInvalidatableElement;
import com.ixvevio.core.framework.ISuspendable;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.RangeClipMode;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.PenStyle;

public interface IAxisCore extends IServiceProvider, ISuspendable, IInvalidatableElement, IThemeable, IAttachable {
    IRange getMaximumRange();

    IRange getMaximumRange(boolean resetToDefault);

    IRange getDataRange();

    IRange getDataRange(boolean resetToDefault);

    void setVisibleRange(IRange value);

    IRange getVisibleRange();

    void setVisibleRangeChangeListener(VisibleRangeChangeListener visibleRangeChangeListener);

    void setDataRangeChangeListener(DataRangeChangeListener dataRangeChangeListener);

    /**
     * Grow-by is typed as a Double range whatever the axis value type, unlike the other ranges
     * here, which are raw IRange.
     */
    void setGrowBy(IRange<Double> growBy);

    IRange<Double> getGrowBy();

    void setAxisId(String axisId);

    String getAxisId();

    void setVisibleRangeLimit(IRange visibleRangeLimit);

    IRange getVisibleRangeLimit();

    void setVisibleRangeLimitMode(RangeClipMode visibleRangeLimitMode);

    RangeClipMode getVisibleRangeLimitMode();

    /**
     * Zoom constraints, deltas and data values pass as Comparable so one contract covers axes of
     * any value type; NumericAxis turns them into doubles through Number.doubleValue.
     */
    void setMinimalZoomConstrain(Comparable value);

    Comparable getMinimalZoomConstrain();

    Comparable getMaximumZoomConstrain();

    void setMaximumZoomConstrain(Comparable value);

    void setMajorDelta(Comparable value);

    Comparable getMajorDelta();

    void setMinorDelta(Comparable value);

    Comparable getMinorDelta();

    void setAutoTicks(boolean value);

    boolean getAutoTicks();

    void setMaxAutoTicks(int value);

    int getMaxAutoTicks();

    /**
     * NumericAxis sets a default of 5 here.
     */
    void setMinorsPerMajor(int value);

    int getMinorsPerMajor();

    void setFlipCoordinates(boolean value);

    boolean getFlipCoordinates();

    boolean getDrawMajorTicks();

    void setDrawMajorTicks(boolean value);

    boolean getDrawMajorGridLines();

    void setDrawMajorGridLines(boolean value);

    boolean getDrawMajorBands();

    void setDrawMajorBands(boolean value);

    boolean getDrawMinorTicks();

    void setDrawMinorTicks(boolean value);

    boolean getDrawMinorGridLines();

    void setDrawMinorGridLines(boolean value);

    boolean getDrawLabels();

    void setDrawLabels(boolean value);

    CharSequence getAxisTitle();

    void setAxisTitle(CharSequence value);

    AutoRange getAutoRange();

    void setAutoRange(AutoRange value);

    ITickProvider getTickProvider();

    void setTickProvider(ITickProvider value);

    ITickCoordinatesProvider getTickCoordinatesProvider();

    void setTickCoordinatesProvider(ITickCoordinatesProvider value);

    ILabelProvider getLabelProvider();

    void setLabelProvider(ILabelProvider value);

    /**
     * Format patterns; NumericAxis defaults them to 0.### and 0.##, and LogarithmicNumericAxis
     * replaces both with a scientific pattern.
     */
    String getTextFormatting();

    void setTextFormatting(String value);

    String getCursorTextFormatting();

    void setCursorTextFormatting(String cursorTextFormatting);

    PenStyle getMajorGridLineStyle();

    void setMajorGridLineStyle(PenStyle value);

    PenStyle getMinorGridLineStyle();

    void setMinorGridLineStyle(PenStyle minorGridLineStyle);

    void setAxisBandsStyle(BrushStyle axisBandsStyle);

    BrushStyle getAxisBandsStyle();

    PenStyle getMajorTickLineStyle();

    void setMajorTickLineStyle(PenStyle majorTickLineStyle);

    PenStyle getMinorTickLineStyle();

    void setMinorTickLineStyle(PenStyle minorTickLineStyle);

    float getMinorTickLineLength();

    void setMinorTickLineLength(float minorTickLineLength);

    float getMajorTickLineLength();

    void setMajorTickLineLength(float majorTickLineLength);

    /**
     * A coordinate calculator maps between data values and screen coordinates;
     * CoordinateCalculatorInteractivityHelper relies on one for zoom and scroll.
     */
    ICoordinateCalculator getCurrentCoordinateCalculator();

    ICoordinateCalculator createCoordinateCalculatorFrom(IRange visibleRange);

    void animateVisibleRangeTo(IRange range, long duration);

    /**
     * Subtypes may narrow this; LogarithmicNumericAxis also requires both ends of the range to
     * have the same sign.
     */
    boolean isValidRange(IRange visibleRange);

    boolean hasValidVisibleRange();

    boolean hasDefaultVisibleRange();

    IRange getDefaultNonZeroRange();

    void onDataRangeChanged();

    /**
     * Converts between a coordinate and a data value in each direction, the value again passed as
     * Comparable.
     */
    Comparable getDataValue(float coordinate);

    float getCoordinate(Comparable value);

    void setVisibility(int value);

    int getVisibility();

    int getAxisViewportDimension();

    IReadWriteLock getAxisParamsLock();

    CharSequence formatText(Comparable value);

    CharSequence formatCursorText(Comparable value);
}
