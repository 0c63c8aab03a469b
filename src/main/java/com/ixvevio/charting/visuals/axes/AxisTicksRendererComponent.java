/*
 * Turns an axis's tick positions into line segments and draws them. Each nested subclass serves
 * one axis side and chooses the stroke direction and the edge the ticks start from. measure must
 * run before arrange. measure sets the major and minor tick lengths, which are zero when that kind
 * is hidden or has no ticks, and reports the longer one as the component's thickness. arrange uses
 * those lengths to fill the two segment buffers, and onDraw draws the minor segments first and the
 * major ones over them.
 */
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.charting.numerics.tickCoordinatesProviders.TickCoordinates;
import com.ixvevio.charting.numerics.tickProviders.AxisTicks;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;

abstract class AxisTicksRendererComponent extends MeasuredDrawableBase {

    /**
     * Flat buffers of segment endpoints, four floats per tick (x0, y0, x1, y1), reused by every
     * arrange call.
     */
    private final FloatValues majorTickLines = new FloatValues();
    private final FloatValues minorTickLines = new FloatValues();

    /**
     * Written by measure and read by arrange; a value of zero makes every segment of that kind
     * zero-length.
     */
    private float minorTickLineLength;
    private float majorTickLineLength;

    private PenStyle majorTickLineStyle;
    private PenStyle minorTickLineStyle;

    public void measure(IAxis axis) {
        final AxisTicks axisTicks = axis.getTickProvider().getTicks();
        // A kind of tick counts only when the provider returned at least one tick of it and the
        // axis enables drawing it.
        boolean areMajorTicks = axisTicks.getMajorTicks().size() > 0 && axis.getDrawMajorTicks();
        boolean areMinorTicks = axisTicks.getMinorTicks().size() > 0 && axis.getDrawMinorTicks();
        minorTickLineLength = areMinorTicks ? axis.getMinorTickLineLength() : 0;
        majorTickLineLength = areMajorTicks ? axis.getMajorTickLineLength() : 0;
        // The thicker of the two is measured; for example, major 6 and minor 3 gives 6, and if
        // both kinds are off the size is 0.
        float measuredTickLineLength = Math.max(minorTickLineLength, majorTickLineLength);
        internalMeasure(measuredTickLineLength);
    }

    /**
     * Subclasses report this as their width or height; the int cast truncates, so 5.7 becomes 5.
     */
    protected abstract void internalMeasure(float maxTickLength);

    public void arrange(int availableWidth, int availableHeight, IAxis axis) {
        majorTickLineStyle = axis.getMajorTickLineStyle();
        minorTickLineStyle = axis.getMinorTickLineStyle();

        final TickCoordinates tickCoordinates = axis.getTickCoordinatesProvider().getTickCoordinates();
        final FloatValues majorTicks = tickCoordinates.getMajorTickCoordinates();
        final FloatValues minorTicks = tickCoordinates.getMinorTickCoordinates();
        float axisOffset = axis.getAxisOffset();

        this.majorTickLines.clear();
        this.minorTickLines.clear();

        updateTicks(majorTickLines, majorTicks, majorTickLineLength, availableWidth, availableHeight, axisOffset);
        updateTicks(minorTickLines, minorTicks, minorTickLineLength, availableWidth, availableHeight, axisOffset);
    }

    /**
     * Implementations pick the start and end of each segment across the axis, from the width or
     * height and the tick length.
     */
    protected abstract void updateTicks(FloatValues tickLines, FloatValues tickCoordinates, float maxTickLineLength, int width, int height, float axisOffset);

    // Each tick becomes one line segment stored as four values: x0, y0, x1, y1
    protected static void updateHorizontalTicks(FloatValues tickLines, FloatValues tickCoordinates, float start, float end, float axisOffset) {
        // The buffer is sized to four floats per tick, so 3 ticks give 12 values.
        int size = tickCoordinates.size();
        tickLines.setSize(size * 4);

        // Values are written straight into the backing arrays; the loop stops at size * 4, so any
        // spare capacity is left untouched.
        float[] items = tickCoordinates.getItemsArray();
        float[] linesData = tickLines.getItemsArray();

        int k = 0;
        for (int i = 0; i < size; i++) {
            // For example, coordinate 120 with offset 20 gives the segment (100, start) to (100,
            // end), a stroke across a horizontal axis.
            float coordinate = items[i] - axisOffset;

            linesData[k++] = coordinate;
            linesData[k++] = start;
            linesData[k++] = coordinate;
            linesData[k++] = end;
        }
    }

    /**
     * This mirrors updateHorizontalTicks: the coordinate becomes y and start/end become x, giving
     * strokes across a vertical axis.
     */
    protected static void updateVerticalTicks(FloatValues tickLines, FloatValues tickCoordinates, float start, float end, float axisOffset) {
        int size = tickCoordinates.size();
        tickLines.setSize(size * 4);

        float[] items = tickCoordinates.getItemsArray();
        float[] linesData = tickLines.getItemsArray();

        int k = 0;
        for (int i = 0; i < size; i++) {
            float coordinate = items[i] - axisOffset;

            linesData[k++] = start;
            linesData[k++] = coordinate;
            linesData[k++] = end;
            linesData[k++] = coordinate;
        }
    }

    @Override
    public void onDraw(IRenderContext2D renderContext, IAssetManager2D assetManager) {
        // Minor lines are drawn first, so major lines are painted on top where they overlap.
        drawTickLines(renderContext, assetManager, minorTickLines, minorTickLineStyle);
        drawTickLines(renderContext, assetManager, majorTickLines, majorTickLineStyle);
    }

    private static void drawTickLines(IRenderContext2D renderContext, IAssetManager2D assetManager, FloatValues tickLines, PenStyle tickLineStyle) {
        // Returns early on an empty buffer or an invisible style, so no pen is created.
        if (tickLines.size() <= 0 || !tickLineStyle.isVisible()) {
            return;
        }
        // The count passed is the number of floats in the buffer, not the number of segments.
        renderContext.drawLines(tickLines.getItemsArray(), 0, tickLines.size(), assetManager.createPen(tickLineStyle));
    }

    @Override
    public void dispose() {
        majorTickLines.disposeItems();
        minorTickLines.disposeItems();

        majorTickLineStyle = null;
        minorTickLineStyle = null;
    }

    public static class LeftAlignedAxisTicksRendererComponent extends AxisTicksRendererComponent {

        @Override
        protected void internalMeasure(float maxTickLength) {
            // A vertical axis claims only width from its tick length; height is reported as 0.
            setMeasuredDimensions((int) maxTickLength, 0);
        }

        @Override
        protected void updateTicks(FloatValues tickLines, FloatValues tickCoordinates, float maxTickLineLength, int width, int height, float axisOffset) {
            // Segments run from x 0 to the tick length.
            updateVerticalTicks(tickLines, tickCoordinates, 0, maxTickLineLength, axisOffset);
        }
    }

    public static class RightAlignedAxisTicksRendererComponent extends AxisTicksRendererComponent {

        @Override
        protected void internalMeasure(float maxTickLength) {
            setMeasuredDimensions((int) maxTickLength, 0);
        }

        @Override
        protected void updateTicks(FloatValues tickLines, FloatValues tickCoordinates, float maxTickLength, int width, int height, float axisOffset) {
            // Segments run from the right edge inward; for example, width 40 and length 6 gives x
            // 40 to 34.
            updateVerticalTicks(tickLines, tickCoordinates, width, width - maxTickLength, axisOffset);
        }
    }

    public static class TopAlignedAxisTicksRendererComponent extends AxisTicksRendererComponent {

        @Override
        protected void internalMeasure(float maxTickLength) {
            setMeasuredDimensions(0, (int) maxTickLength);
        }

        @Override
        protected void updateTicks(FloatValues tickLines, FloatValues tickCoordinates, float maxTickLength, int width, int height, float axisOffset) {
            // Segments run from y 0 to the tick length.
            updateHorizontalTicks(tickLines, tickCoordinates, 0, maxTickLength, axisOffset);
        }
    }

    public static class BottomAlignedAxisTicksRendererComponent extends AxisTicksRendererComponent {

        @Override
        protected void internalMeasure(float maxTickLength) {
            setMeasuredDimensions(0, (int) maxTickLength);
        }

        @Override
        protected void updateTicks(FloatValues tickLines, FloatValues tickCoordinates, float maxTickLength, int width, int height, float axisOffset) {
            // Segments run from the bottom edge upward; for example, height 30 and length 5 gives
            // y 30 to 25.
            updateHorizontalTicks(tickLines, tickCoordinates, height, height - maxTickLength, axisOffset);
        }
    }
}
