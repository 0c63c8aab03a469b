/*
 * Static drawing helpers for series rendering, several of which hand arrays to native routines in
 * the charting library loaded when the class initializes. The Java side prepares the inputs, for
 * example by sizing the target collection or clipping index ranges, and the native side then fills
 * the arrays in place. The class also computes data point widths, pads axis ranges, and draws
 * error bars through an ISeriesDrawingManager.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.visuals.renderableSeries.data.ErrorBarsRenderPassData;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.core.model.IntegerValues;
import com.ixvevio.core.utility.DateIntervalUtil;
import com.ixvevio.core.utility.NativeLibraryHelper;
import com.ixvevio.core.utility.IxveVioDebugLogger;
import com.ixvevio.data.model.DateRange;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.IndexRange;
import com.ixvevio.drawing.common.IPen2D;

final class DrawingHelper {
    static {
        try {
            // A load failure is only logged, and the native methods below then throw
            // UnsatisfiedLinkError when called.
            NativeLibraryHelper.tryLoadChartingLibrary();
        } catch (UnsatisfiedLinkError e) {
            IxveVioDebugLogger.instance().writeLine("SeriesDrawingManager", "Native library failed to load");
        }
    }

    public static int loadAttempts;

    public static float getDataPointWidth(FloatValues xCoords, float dataPointWidth) {
        final int count = xCoords.size();
        // With zero or one coordinate, the given width is returned unchanged.
        if (count > 1) {
            final float[] xCoordsArray = xCoords.getItemsArray();
            if (count <= 3) {
                final float firstPoint = xCoordsArray[0];
                final float lastPoint = xCoordsArray[count - 1];
                if (firstPoint < 0f && lastPoint > dataPointWidth) {
                    // first point lies before the viewport and last point beyond its width
                    if (count == 2) {
                        // For example, x at -10 and 50 with width 40 gives 60. With three points
                        // at -10, 20 and 60, the smaller gap, 30, is used.
                        dataPointWidth = Math.abs(lastPoint - firstPoint);
                    } else {
                        dataPointWidth = Math.min(
                                Math.abs(xCoordsArray[1] - firstPoint),
                                Math.abs(lastPoint - xCoordsArray[1]));
                    }
                    return dataPointWidth;
                }

            }

            // All other cases, including more than three points, use the native calculation.
            dataPointWidth = calculateDataPointWidth(xCoordsArray, count, dataPointWidth);
        }

        return dataPointWidth;
    }

    private static native float calculateDataPointWidth(float[] values, int count, float dataPointWidth);

    public static void expandRange(IRange range, int dataSeriesCount, double amplitude) {
        final double minValue = range.getMinAsDouble();
        final double maxValue = range.getMaxAsDouble();

        double fullRatio;
        // Pads by half the average gap between points times amplitude. With min 0, max 10, six
        // points and amplitude 1, the padding is 10/5/2 = 1, so the range becomes -1 to 11.
        if (dataSeriesCount > 1)
            fullRatio = Math.abs(maxValue - minValue) / (dataSeriesCount - 1) / 2.0 * amplitude;
        else if (range instanceof DateRange) {
            // A single date point is padded by half a day on each side, and amplitude is ignored.
            fullRatio = DateIntervalUtil.fromDays(0.5);
        } else {
            fullRatio = amplitude / 2.0;
        }

        // The range object is modified in place; nothing new is returned.
        range.setMinMaxDouble(minValue - fullRatio, maxValue + fullRatio);
    }

    public static void lerpColors(IntegerValues targetColors, DoubleValues values, double min, double max, int[] pixels) {
        final int count = values.size();
        // The target is sized first so the native routine can write one colour per value; it
        // receives min, max and a pixels palette such as the 256 entries ColorMap builds.
        targetColors.setSize(count);
        final int[] target = targetColors.getItemsArray();
        final double[] data = values.getItemsArray();
        setColors(target, data, count, min, max, pixels);
    }

    private static native void setColors(int[] target, double[] data, int count, double min, double max, int[] pixels);

    public static void fillIndices(IntegerValues indices, IndexRange xRange, IndexRange yRange, int columns, int rows) {
        int xStart = xRange.getMin();
        int yStart = yRange.getMin();
        // A range that starts past the last column or row yields no indices.
        if (xStart >= columns || yStart >= rows) {
            indices.clear();
            return;
        }

        int xEnd = xRange.getMax();
        if (xEnd > columns - 1) {
            xEnd = columns - 1;
        }
        int yEnd = yRange.getMax();
        if (yEnd > rows - 1) {
            yEnd = rows - 1;
        }

        // Ends are clamped to the grid. With 10 columns and 5 rows, x 3..20 and y 1..2 give xEnd
        // 9, so 7 columns by 2 rows make 14 indices.
        int xCount = xEnd - xStart + 1;
        int yCount = yEnd - yStart + 1;
        indices.setSize(xCount * yCount);
        final int[] indicesArray = indices.getItemsArray();
        setIndices(indicesArray, xStart, xCount, yStart, yCount, columns);
    }

    private static native void setIndices(int[] indices, int xStart, int xCount, int yStart, int yCount, int columns);

    public static void drawErrorBars(ErrorBarsRenderPassData renderPassData, ISeriesDrawingManager drawingManager, IPen2D lowPen, IPen2D highPen) {
        int count = renderPassData.pointsCount();
        float[] xCoordsArray = renderPassData.xCoords.getItemsArray();
        float[] yCoordsArray = renderPassData.yCoords.getItemsArray();
        float[] highCoordsArray = renderPassData.highCoords.getItemsArray();
        float[] lowCoordsArray = renderPassData.lowCoords.getItemsArray();

        // Caps extend half the data point width on each side, for example 5 pixels for a width of
        // 10.
        float delta = renderPassData.dataPointWidthPx / 2;
        boolean isHorizontal = renderPassData.errorDirection == ErrorDirection.Horizontal;
        boolean isHighLow = renderPassData.errorMode == ErrorMode.Both;
        boolean isLow = isHighLow || renderPassData.errorMode == ErrorMode.Low;
        boolean isHigh = isHighLow || renderPassData.errorMode == ErrorMode.High;

        for (int i = 0; i < count; i++) {
            float x = xCoordsArray[i];
            float y = yCoordsArray[i];
            float low = lowCoordsArray[i];
            float high = highCoordsArray[i];
            float lineStartX, lineStartY, lineEndX, lineEndY;
            float lowCapX1, lowCapY1, lowCapX2, lowCapY2;
            float highCapX1, highCapY1, highCapX2, highCapY2;
            // Horizontal bars run along x from low to high at the point's y and get vertical caps;
            // vertical bars run along y at the point's x and get horizontal caps.
            if (isHorizontal) {
                lineStartX = low;
                lineStartY = y;
                lineEndX = high;
                lineEndY = y;
                lowCapX1 = low;
                lowCapY1 = y - delta;
                lowCapX2 = low;
                lowCapY2 = y + delta;
                highCapX1 = high;
                highCapY1 = y - delta;
                highCapX2 = high;
                highCapY2 = y + delta;
            } else {
                lineStartX = x;
                lineStartY = low;
                lineEndX = x;
                lineEndY = high;
                lowCapX1 = x - delta;
                lowCapY1 = low;
                lowCapX2 = x + delta;
                lowCapY2 = low;
                highCapX1 = x - delta;
                highCapY1 = high;
                highCapX2 = x + delta;
                highCapY2 = high;
            }

            if (isLow) {
                // In Low mode alone, the line stops at the data point, so it spans only from low
                // to (x, y).
                if (!isHighLow) {
                    lineEndX = x;
                    lineEndY = y;
                }
                drawingManager.drawLine(lineStartX, lineStartY, lineEndX, lineEndY, lowPen);
                drawingManager.drawLine(lowCapX1, lowCapY1, lowCapX2, lowCapY2, lowPen);
            }

            if (isHigh) {
                // Likewise, in High mode alone the line starts at the data point and ends at high.
                if (!isHighLow) {
                    lineStartX = x;
                    lineStartY = y;
                }
                drawingManager.drawLine(lineStartX, lineStartY, lineEndX, lineEndY, highPen);
                drawingManager.drawLine(highCapX1, highCapY1, highCapX2, highCapY2, highPen);
            }
        }
    }

    static native void setIntToDouble(int[] xValuesArray, double[] doublesArray, int count);

    static native int mergeIndices(int[] indicesArray1, int[] indicesArray2, int[] indicesArray3, int count1, int count2);
}
