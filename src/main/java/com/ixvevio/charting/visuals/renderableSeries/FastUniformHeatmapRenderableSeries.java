/*
 * Renders a heatmap whose cells lie on a uniform grid. internalUpdateRenderPassData reads the z
 * values of the visible index ranges into the render pass data, turns them into colors, and
 * computes the data-space bounds of the visible block. internalDraw uploads those colors as a
 * texture with one pixel per visible cell and stretches it between the bounds; it can also write
 * each cell's value centred in the cell. Draw reads the zColors, zValues, ranges and start/step
 * values that update stored, so update must run on the same render pass data first.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.graphics.Color;
import android.graphics.Rect;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.model.dataSeries.IUniformHeatmapDataSeriesValues;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.SeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.UniformHeatmapRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.DefaultUniformHeatmapSeriesInfoProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.NearestUniformHeatmapPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.UniformHeatmapHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IUniformHeatmapPaletteProvider;
import com.ixvevio.core.framework.NotifiableSmartProperty;
import com.ixvevio.core.framework.NotifiableSmartPropertyBoolean;
import com.ixvevio.core.framework.NotifiableSmartPropertyDouble;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.core.framework.SmartPropertyDouble;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.data.model.IndexRange;
import com.ixvevio.data.numerics.ResamplingMode;
import com.ixvevio.data.numerics.math.IMath;
import com.ixvevio.data.numerics.pointresamplers.IPointResamplerFactory;
import com.ixvevio.drawing.common.FontStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IFont;
import com.ixvevio.drawing.common.IPixelTexture2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.ITextDrawingContext;
import com.ixvevio.drawing.common.ResourceId;
import com.ixvevio.drawing.utility.AssetManagerUtil;
import com.ixvevio.drawing.utility.ColorUtil;

public class FastUniformHeatmapRenderableSeries extends BaseRenderableSeries {
    /**
     * These static defaults are shared as the starting values for every instance; a setter
     * replaces the value for that series only.
     */
    private static final FontStyle defaultCellTextStyle = new FontStyle(12f, Color.WHITE);
    private static final ColorMap defaultColorMap = new ColorMap(Color.BLUE, Color.RED);

    /**
     * Minimum and maximum give the z range that is spread across the color map when colors are
     * interpolated in internalUpdateRenderPassData.
     */
    protected final SmartPropertyDouble minimumProperty = new NotifiableSmartPropertyDouble(this.invalidateElementCallback, 0d);
    protected final SmartPropertyDouble maximumProperty = new NotifiableSmartPropertyDouble(this.invalidateElementCallback, 1d);
    protected final SmartProperty<ColorMap> colorMapProperty = new NotifiableSmartProperty<>(invalidateElementCallback, defaultColorMap);

    protected final SmartPropertyBoolean drawTextInCellProperty = new NotifiableSmartPropertyBoolean(this.invalidateElementCallback, false);
    protected final SmartProperty<FontStyle> cellTextStyleProperty = new NotifiableSmartProperty<>(invalidateElementCallback, defaultCellTextStyle);

    /**
     * This key caches the texture in the asset manager across draws, so a new texture is made only
     * when no cached one has the needed size.
     */
    private final ResourceId textureResourceId = new ResourceId();

    public FastUniformHeatmapRenderableSeries() {
        this(new UniformHeatmapRenderPassData(), new UniformHeatmapHitProvider(), new NearestUniformHeatmapPointProvider());
    }

    /**
     * The series info provider is set after the base constructor runs, so it replaces any default
     * that the base class installs.
     */
    protected FastUniformHeatmapRenderableSeries(final UniformHeatmapRenderPassData currentRenderPassData, final IHitProvider hitProvider, final INearestPointProvider nearestPointProvider) {
        super(currentRenderPassData, hitProvider, nearestPointProvider);

        setSeriesInfoProvider(new DefaultUniformHeatmapSeriesInfoProvider());
    }

    public final double getMinimum() {
        return minimumProperty.getValue();
    }

    public final void setMinimum(double minimum) {
        minimumProperty.setStrongValue(minimum);
    }

    public final double getMaximum() {
        return maximumProperty.getValue();
    }

    public final void setMaximum(double maximum) {
        maximumProperty.setStrongValue(maximum);
    }

    public final ColorMap getColorMap() {
        return colorMapProperty.getValue();
    }

    public final void setColorMap(final ColorMap colorMap) {
        colorMapProperty.setStrongValue(colorMap);
    }

    public final boolean getDrawTextInCell() {
        return drawTextInCellProperty.getValue();
    }

    public final void setDrawTextInCell(final boolean drawTextInCell) {
        drawTextInCellProperty.setStrongValue(drawTextInCell);
    }

    public final FontStyle getCellTextStyle() {
        return cellTextStyleProperty.getValue();
    }

    public final void setCellTextStyle(FontStyle cellTextStyle) {
        this.cellTextStyleProperty.setStrongValue(cellTextStyle);
    }

    @Override
    protected final boolean isOfValidType(final IDataSeries dataSeries) {
        // Only uniform heatmap values are accepted, because internalUpdateRenderPassData casts the
        // data series to that interface without a check.
        return dataSeries instanceof IUniformHeatmapDataSeriesValues;
    }

    @Override
    protected void internalDraw(final IRenderContext2D renderContext, final IAssetManager2D assetManager, final ISeriesRenderPassData renderPassData) {
        final float opacity = getOpacity();

        // At zero opacity, drawing returns before the texture upload, so no texture or text work
        // is done.
        if (opacity == 0)
            return;
        final UniformHeatmapRenderPassData renderData = (UniformHeatmapRenderPassData) renderPassData;

        final IndexRange xPointRange = renderData.xPointRange;
        final IndexRange yPointRange = renderData.yPointRange;
        // Index ranges are inclusive, hence the +1: an x range of 3..7 gives 5 columns.
        final int xRange = xPointRange.getDiff() + 1;
        final int yRange = yPointRange.getDiff() + 1;

        // The cached texture is reused only if its size is exactly xRange by yRange; otherwise a
        // new one is created and stored under the same id, replacing the old entry.
        IPixelTexture2D texture = AssetManagerUtil.tryGetTextureWithSize(assetManager, textureResourceId, xRange, yRange, IPixelTexture2D.class);
        if (texture == null) {
            texture = assetManager.createTexture(xRange, yRange);
            assetManager.storeResource(textureResourceId, texture);
        }

        // The texture takes one pixel per visible cell, in rows of length xRange, starting at
        // offset 0 of zColors.
        renderContext.setTexturePixels(texture, renderData.zColors.getItemsArray(), 0);

        final ICoordinateCalculator xCoordinateCalculator = renderData.getXCoordinateCalculator();
        final ICoordinateCalculator yCoordinateCalculator = renderData.getYCoordinateCalculator();
        // xEnd and yEnd already include one extra step, so the stretched texture covers the far
        // edge of the last cell and not just its start.
        final float x1 = xCoordinateCalculator.getCoordinate(renderData.xStart);
        final float x2 = xCoordinateCalculator.getCoordinate(renderData.xEnd);
        final float y1 = yCoordinateCalculator.getCoordinate(renderData.yStart);
        final float y2 = yCoordinateCalculator.getCoordinate(renderData.yEnd);

        final ISeriesDrawingManager drawingManager = getServices().getService(ISeriesDrawingManager.class);

        drawingManager.beginDraw(renderContext, renderData);
        drawingManager.drawTexture(texture, x1, y1, x2, y2, opacity);
        drawingManager.endDraw();

        // Cell text is drawn only when it is enabled and the style is non-null and visible.
        if (getDrawTextInCell()) {
            final FontStyle cellTextStyle = getCellTextStyle();
            if (cellTextStyle != null && cellTextStyle.isVisible()) {
                final IFont font = assetManager.createFont(cellTextStyle);

                final Rect rect = new Rect();

                final DoubleValues zValues = renderData.zValues;

                final ICoordinateCalculator cellXCalculator = renderData.getXCoordinateCalculator();
                final ICoordinateCalculator cellYCalculator = renderData.getYCoordinateCalculator();

                final double[] itemsArray = zValues.getItemsArray();

                double xStart = renderData.xStart;
                double yStart = renderData.yStart;
                final double dataSeriesStepX = renderData.dataSeriesStepX;
                final double dataSeriesStepY = renderData.dataSeriesStepY;
                // Cell size in pixels is the distance covered by one step, measured from data
                // value 0; abs handles flipped axes. For example, if 0 maps to 100 and the step
                // maps to 80, the width is 20.
                final float cellWidth = Math.abs(cellXCalculator.getCoordinate(0) - cellXCalculator.getCoordinate(dataSeriesStepX));
                final float cellHeight = Math.abs(cellYCalculator.getCoordinate(0) - cellYCalculator.getCoordinate(dataSeriesStepY));
                // A half step is added to each cell's start to reach its centre before it is
                // converted to pixels.
                final double epsX = dataSeriesStepX / 2.0;
                final double epsY = dataSeriesStepY / 2.0;

                final boolean isVertical = renderData.isVerticalChart();

                ITextDrawingContext textDrawingContext = renderContext.beginTextDrawing(font, ColorUtil.argb(cellTextStyle.textColor, opacity));

                // On a vertical chart the axes swap screen roles: the Y calculator gives the
                // horizontal pixel and the X calculator the vertical one, which is why drawText
                // gets centerY first.
                if (isVertical) {
                    for (int i = 0; i < yRange; i++) {
                        double innerXStart = xStart;
                        for (int j = 0; j < xRange; j++) {
                            // The flat index is row i, column j, with rows of xRange values. For
                            // example, xRange 5, i 2, j 3 gives index 13.
                            final String formattedCellValue = formatCellToString(itemsArray[i * xRange + j]);
                            font.measureText(formattedCellValue, rect);
                            final int textWidth = rect.width();
                            final int textHeight = rect.height();
                            // Text is drawn only if it fits strictly inside the cell; cells too
                            // small for their label are left blank.
                            if (textWidth < cellWidth && textHeight < cellHeight) {
                                final float centerOffsetX = textWidth / 2f;
                                final float centerOffsetY = textHeight / 2f;
                                final float centerX = cellXCalculator.getCoordinate(innerXStart + epsX);
                                final float centerY = cellYCalculator.getCoordinate(yStart + epsY);
                                textDrawingContext.drawText(centerY - centerOffsetX, centerX - centerOffsetY, formattedCellValue);
                            }
                            // The data position advances whether or not text was drawn, so later
                            // cells in the row stay aligned.
                            innerXStart += dataSeriesStepX;
                        }
                        // The outer loop walks rows along y; innerXStart restarts at xStart for
                        // each row.
                        yStart += dataSeriesStepY;
                    }
                } else {
                    for (int i = 0; i < yRange; i++) {
                        double innerXStart = xStart;
                        for (int j = 0; j < xRange; j++) {
                            final String formattedCellValue = formatCellToString(itemsArray[i * xRange + j]);
                            font.measureText(formattedCellValue, rect);
                            final int textWidth = rect.width();
                            final int textHeight = rect.height();
                            if (textWidth < cellWidth && textHeight < cellHeight) {
                                final float centerOffsetX = textWidth / 2f;
                                final float centerOffsetY = textHeight / 2f;
                                final float centerX = cellXCalculator.getCoordinate(innerXStart + epsX);
                                final float centerY = cellYCalculator.getCoordinate(yStart + epsY);
                                textDrawingContext.drawText(centerX - centerOffsetX, centerY - centerOffsetY, formattedCellValue);
                            }
                            innerXStart += dataSeriesStepX;
                        }
                        yStart += dataSeriesStepY;
                    }
                }

                // The text drawing context is closed once, after all cells are done.
                textDrawingContext.end();
            }
        }
    }

    protected String formatCellToString(final double cellValue) {
        // Subclasses can override this to change the label. String.format uses the default locale,
        // so the decimal separator follows device settings.
        return String.format("%.2f", cellValue);
    }

    @Override
    protected void internalUpdateRenderPassData(final ISeriesRenderPassData renderPassDataToUpdate, final IDataSeries<?, ?> dataSeries, final ResamplingMode resamplingMode, final IPointResamplerFactory pointResamplerFactory) throws Exception {
        final UniformHeatmapRenderPassData renderData = (UniformHeatmapRenderPassData) renderPassDataToUpdate;
        final IUniformHeatmapDataSeriesValues heatmapValues = (IUniformHeatmapDataSeriesValues) dataSeries;

        // Minimum, maximum and the gradient are copied into the render data so that drawing uses
        // the values in force at update time.
        renderData.minimum = getMinimum();
        renderData.maximum = getMaximum();
        renderData.colorMapArray = getColorMap().gradientPixels;

        final IndexRange xPointRange = renderData.xPointRange;
        final IndexRange yPointRange = renderData.yPointRange;

        // whole size
        renderData.xSize = heatmapValues.getXSize();
        renderData.ySize = heatmapValues.getYSize();

        // zColors first receives the flat indices of the visible cells in the xSize by ySize grid
        // and serves as the index list for reading z values.
        DrawingHelper.fillIndices(renderData.zColors, xPointRange, yPointRange, renderData.xSize, renderData.ySize);

        // zValues now holds the z value of each visible cell, in the same order as the indices in
        // zColors.
        heatmapValues.getZValues().getDoubleValues(renderData.zValues, renderData.zColors);

        final IUniformHeatmapPaletteProvider paletteProvider = Guard.as(getPaletteProvider(), IUniformHeatmapPaletteProvider.class);
        // Interpolation between minimum and maximum over the gradient overwrites zColors with
        // colors; it runs when there is no uniform heatmap palette provider or when that provider
        // returns true from shouldSetColors.
        if (paletteProvider == null || paletteProvider.shouldSetColors()) {
            DrawingHelper.lerpColors(renderData.zColors, renderData.zValues, renderData.minimum, renderData.maximum, renderData.colorMapArray);
        }

        final IMath xMath = heatmapValues.getXMath();

        renderData.dataSeriesStartX = xMath.toDouble(heatmapValues.getStartX());
        renderData.dataSeriesStepX = xMath.toDouble(heatmapValues.getStepX());

        // The visible block runs from the start of its first cell to the end of its last. For
        // example, start 10, step 2 and range 3..7 give xStart 16 and xEnd 10 + 14 + 2 = 26.
        renderData.xStart = renderData.dataSeriesStartX + (xPointRange.getMin() * renderData.dataSeriesStepX);
        renderData.xEnd = renderData.dataSeriesStartX + (xPointRange.getMax() * renderData.dataSeriesStepX) + renderData.dataSeriesStepX;

        final IMath yMath = heatmapValues.getYMath();

        renderData.dataSeriesStartY = yMath.toDouble(heatmapValues.getStartY());
        renderData.dataSeriesStepY = yMath.toDouble(heatmapValues.getStepY());

        // Y bounds follow the same rule as x, one step past the last visible row's start.
        renderData.yStart = renderData.dataSeriesStartY + (yPointRange.getMin() * renderData.dataSeriesStepY);
        renderData.yEnd = renderData.dataSeriesStartY + (yPointRange.getMax() * renderData.dataSeriesStepY) + renderData.dataSeriesStepY;
    }
}
