/*
 * Draws error bars for an XY series, using one low and one high error amount held on the series
 * rather than per-point values. The error settings, including errorLow and errorHigh, live in
 * notifying properties and are copied into FixedErrorBarsRenderPassData by
 * internalUpdateRenderPassData. internalUpdate then derives the bar width in pixels and a half
 * width in data units, and internalDraw passes the pass data to DrawingHelper.drawErrorBars
 * between beginDraw and endDraw. getXRange and getYRange stretch the range along the error
 * direction by the fixed errors and pad the other axis by the half width.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.renderableSeries.data.ErrorBarsRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.FixedErrorBarsRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.DefaultFixedErrorBarsSeriesInfoProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.ErrorBarsHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.NearestHorizontalPointProvider;
import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.core.framework.NotifiableSmartProperty;
import com.ixvevio.core.framework.NotifiableSmartPropertyDouble;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyDouble;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.numerics.ResamplingMode;
import com.ixvevio.data.numerics.pointresamplers.IPointResamplerFactory;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;

public class FastFixedErrorBarsRenderableSeries extends XyRenderableSeriesBase {
    /**
     * Both stroke styles start from the base stroke style's value read at construction.
     * onStrokeStyleChanged later copies base changes in as weak values, while the public setters
     * store strong values.
     */
    protected final SmartProperty<PenStyle> strokeLowStyleProperty = new NotifiableSmartProperty<PenStyle>(
            invalidateElementCallback, strokeStyleProperty.getValue());
    protected final SmartProperty<PenStyle> strokeHighStyleProperty = new NotifiableSmartProperty<PenStyle>(
            invalidateElementCallback, strokeStyleProperty.getValue());
    /**
     * Defaults are vertical bars, error mode Both and relative errors; each property invalidates
     * the element through the shared callback when changed.
     */
    protected final SmartProperty<ErrorDirection> errorDirectionProperty = new NotifiableSmartProperty<ErrorDirection>(invalidateElementCallback, ErrorDirection.Vertical);
    protected final SmartProperty<ErrorMode> errorModeProperty = new NotifiableSmartProperty<ErrorMode>(invalidateElementCallback, ErrorMode.Both);
    /**
     * This is the fraction of the point spacing used as bar width, so 0.8 of a 50 px spacing draws
     * 40 px bars.
     */
    protected final SmartPropertyDouble dataPointWidthProperty = new NotifiableSmartPropertyDouble(invalidateElementCallback, 0.8);

    protected final SmartProperty<ErrorType> errorTypeProperty = new NotifiableSmartProperty<ErrorType>(invalidateElementCallback, ErrorType.Relative);
    /**
     * These are the error amounts for the whole series. Under Relative, 0.1 means a tenth of the
     * data value; under any other type, it is a distance in data units. The range getters negate
     * errorLow themselves, so both are given as magnitudes.
     */
    protected final SmartProperty<Double> errorHighProperty = new NotifiableSmartProperty<Double>(invalidateElementCallback, 0.1d);
    protected final SmartProperty<Double> errorLowProperty = new NotifiableSmartProperty<Double>(invalidateElementCallback, 0.1d);

    /**
     * Holds half of one point spacing in data units, set by internalUpdate and used by the range
     * getters; it is 0 until the first update.
     */
    private double dataPointHalfWidth;

    /**
     * Gets the line pen
     *
     * @return the pen
     */
    public final PenStyle getStrokeLowStyle() {
        return strokeLowStyleProperty.getValue();
    }

    /**
     * Sets the line pen
     *
     * @param strokeStyle the pen
     */
    public final void setStrokeLowStyle(PenStyle strokeStyle) {
        strokeLowStyleProperty.setStrongValue(strokeStyle);
    }

    /**
     * Gets the line pen
     *
     * @return the style
     */
    public final PenStyle getStrokeHighStyle() {
        return strokeHighStyleProperty.getValue();
    }

    /**
     * Sets the line pen
     *
     * @param strokeStyle the value
     */
    public final void setStrokeHighStyle(PenStyle strokeStyle) {
        strokeHighStyleProperty.setStrongValue(strokeStyle);
    }

    public final ErrorDirection getErrorDirection() {
        return errorDirectionProperty.getValue();
    }

    public final void setErrorDirection(ErrorDirection errorDirection) {
        errorDirectionProperty.setStrongValue(errorDirection);
    }

    public final ErrorMode getErrorMode() {
        return errorModeProperty.getValue();
    }

    public final void setErrorMode(ErrorMode errorMode) {
        errorModeProperty.setStrongValue(errorMode);
    }

    public final double getDataPointWidth() {
        return dataPointWidthProperty.getValue();
    }

    public final void setDataPointWidth(double dataPointWidth) {
        dataPointWidthProperty.setStrongValue(dataPointWidth);
    }

    public final ErrorType getErrorType() {
        return errorTypeProperty.getValue();
    }

    public final void setErrorType(ErrorType errorType) {
        errorTypeProperty.setStrongValue(errorType);
    }

    public final double getErrorLow() {
        return errorLowProperty.getValue();
    }

    public final void setErrorLow(double errorLow) {
        errorLowProperty.setStrongValue(errorLow);
    }

    public final double getErrorHigh() {
        return errorHighProperty.getValue();
    }

    public final void setErrorHigh(double errorHigh) {
        errorHighProperty.setStrongValue(errorHigh);
    }

    public FastFixedErrorBarsRenderableSeries() {
        // The default wiring uses fixed-error pass data, ErrorBarsHitProvider for hit tests and
        // NearestHorizontalPointProvider for nearest-point lookups.
        this(new FixedErrorBarsRenderPassData(), new ErrorBarsHitProvider(), new NearestHorizontalPointProvider());
    }

    /**
     * Although typed as ErrorBarsRenderPassData, the pass data given here must be a
     * FixedErrorBarsRenderPassData, because internalUpdateRenderPassData casts to that type on
     * every update.
     */
    protected FastFixedErrorBarsRenderableSeries(ErrorBarsRenderPassData currentRenderPassData, IHitProvider hitProvider, INearestPointProvider nearestPointProvider) {
        super(currentRenderPassData, hitProvider, nearestPointProvider);
        setSeriesInfoProvider(new DefaultFixedErrorBarsSeriesInfoProvider());
    }

    @Override
    protected void onStrokeStyleChanged(PenStyle oldStrokeStyle, PenStyle newStrokeStyle) {
        super.onStrokeStyleChanged(oldStrokeStyle, newStrokeStyle);
        // Forwards the new base stroke to both bar pens as weak values once the base has processed
        // it.
        strokeLowStyleProperty.setWeakValue(newStrokeStyle);
        strokeHighStyleProperty.setWeakValue(newStrokeStyle);
    }

    @Override
    protected void internalUpdateRenderPassData(ISeriesRenderPassData renderPassDataToUpdate, IDataSeries<?, ?> dataSeries, ResamplingMode resamplingMode, IPointResamplerFactory pointResamplerFactory) throws Exception {
        super.internalUpdateRenderPassData(renderPassDataToUpdate, dataSeries, resamplingMode, pointResamplerFactory);

        final FixedErrorBarsRenderPassData updateData = (FixedErrorBarsRenderPassData) renderPassDataToUpdate;
        // Snapshots every error setting, including the fixed amounts, into the pass data after the
        // base has filled it, so later stages read one consistent set for this pass.
        updateData.errorMode = this.getErrorMode();
        updateData.errorDirection = this.getErrorDirection();
        updateData.errorType = this.getErrorType();
        updateData.errorHigh = this.getErrorHigh();
        updateData.errorLow = this.getErrorLow();
    }

    @Override
    protected void internalUpdate(IAssetManager2D assetManager2D, RenderPassState renderPassState) {
        super.internalUpdate(assetManager2D, renderPassState);

        ErrorBarsRenderPassData currentRenderPassData = (ErrorBarsRenderPassData) getCurrentRenderPassData();

        final ICoordinateCalculator dimensionCalc;
        final FloatValues dataPointValues;

        // The bar width is measured across the error direction: Y calculator and Y coordinates for
        // horizontal bars, X for vertical ones.
        if (currentRenderPassData.errorDirection == ErrorDirection.Horizontal) {
            dimensionCalc = currentRenderPassData.getYCoordinateCalculator();
            dataPointValues = currentRenderPassData.yCoords;
        } else {
            dimensionCalc = currentRenderPassData.getXCoordinateCalculator();
            dataPointValues = currentRenderPassData.xCoords;
        }

        float viewportDimension = dimensionCalc.getViewportDimension();
        // Gives the pixel spacing between neighbouring points; multiplied by the dataPointWidth
        // fraction it gives the drawn bar width in pixels.
        float dataPointWidthCoordinate = DrawingHelper.getDataPointWidth(dataPointValues, viewportDimension);
        currentRenderPassData.dataPointWidthPx = (float) (getDataPointWidth() * dataPointWidthCoordinate);

        // Converts the unscaled pixel spacing to data units by comparing the data values at pixel
        // 0 and at the spacing, e.g. 50 px at 10 px per unit gives 5 units, so half width 2.5.
        final double dataPointWidth = Math.abs(dimensionCalc.getDataValue(0) - dimensionCalc.getDataValue(dataPointWidthCoordinate));
        dataPointHalfWidth = dataPointWidth / 2d;
    }

    @Override
    protected void internalDraw(IRenderContext2D renderContext, IAssetManager2D assetManager, ISeriesRenderPassData renderPassData) {

        float opacity = getOpacity();
        // Drawing stops early for zero opacity, a null pen style, or two invisible pens; with one
        // visible pen, both pens are still built and handed on.
        if (opacity == 0f) {
            return;
        }
        PenStyle penStyleHigh = getStrokeHighStyle();
        PenStyle penStyleLow = getStrokeLowStyle();
        if (penStyleHigh == null || penStyleLow == null) {
            return;
        }

        if (!penStyleHigh.isVisible() && !penStyleLow.isVisible()) {
            return;
        }

        ErrorBarsRenderPassData errorBarsRenderPassData = (ErrorBarsRenderPassData) renderPassData;

        // Both pens are created with the series opacity.
        final IPen2D penHigh = assetManager.createPen(penStyleHigh, opacity);
        final IPen2D penLow = assetManager.createPen(penStyleLow, opacity);

        // The drawing manager is looked up from the series services; the DrawingHelper call must
        // sit between beginDraw and endDraw.
        final ISeriesDrawingManager seriesDrawingManager = getServices().getService(ISeriesDrawingManager.class);
        seriesDrawingManager.beginDraw(renderContext, errorBarsRenderPassData);
        DrawingHelper.drawErrorBars(errorBarsRenderPassData, seriesDrawingManager, penLow, penHigh);
        seriesDrawingManager.endDraw();
    }

    @Override
    public IRange getXRange() {
        IRange xRange = super.getXRange();

        if (getErrorDirection() == ErrorDirection.Horizontal) {
            // Horizontal bars stretch X: the minimum moves down by errorLow and the maximum up by
            // errorHigh, e.g. Relative 0.1 on 0..100 gives 0..110, since a relative error on 0
            // adds nothing.
            xRange.setMinMaxDouble(
                    applyError(xRange.getMinAsDouble(),-getErrorLow()),
                    applyError(xRange.getMaxAsDouble(),getErrorHigh()));
        } else {
            // Vertical bars sit across X, so X is padded by half a point spacing at each end.
            xRange.setMinMaxDouble(xRange.getMinAsDouble() - dataPointHalfWidth, xRange.getMaxAsDouble() + dataPointHalfWidth);
        }

        return xRange;
    }

    @Override
    protected void updateCategoryXRangeInternal(IRange<Double> categoryXRange, IDataSeries<?, ?> dataSeries) {
        super.updateCategoryXRangeInternal(categoryXRange, dataSeries);

        // Widens the category range by half an index on each side, e.g. 0..9 becomes -0.5..9.5, so
        // the outermost bars fit.
        categoryXRange.setMinMaxDouble(
                categoryXRange.getMinAsDouble() - 0.5d,
                categoryXRange.getMaxAsDouble() + 0.5d);
    }

    @Override
    public IRange getYRange(ICoordinateCalculator xCoordCalc, boolean getPositiveRange) {
        IRange yRange = super.getYRange(xCoordCalc, getPositiveRange);

        // Vertical bars stretch Y the same way, e.g. Absolute errors of 2 on 5..20 give 3..22.
        if (getErrorDirection() == ErrorDirection.Vertical) {
            yRange.setMinMaxDouble(applyError(yRange.getMinAsDouble(),-getErrorLow()),applyError(yRange.getMaxAsDouble(),getErrorHigh()));
        } else {
            // Horizontal bars sit across Y, so Y is padded by the half width, which internalUpdate
            // measured along Y in this mode.
            yRange.setMinMaxDouble(yRange.getMinAsDouble() - dataPointHalfWidth, yRange.getMaxAsDouble() + dataPointHalfWidth);
        }

        return yRange;
    }

    // Relative errors are scaled by the data value; the sign of errorValue gives the direction
    private double applyError(double dataValue, double errorValue) {
        // Any type other than Relative takes errorValue as an absolute distance, so 10 with -2
        // gives 8, while Relative with -0.1 gives 10 - |10 * -0.1| = 9.
        boolean percentile = (getErrorType() == ErrorType.Relative);
        double value = Math.abs(errorValue);
        if (percentile) {
            value = Math.abs((dataValue * errorValue));
        }
        // The direction comes only from the sign of errorValue, so a relative 0.1 on -10 gives -9,
        // and a zero error leaves the value as it was.
        dataValue += Math.signum(errorValue) * value;

        return dataValue;
    }
}
