/*
 * Builds and draws an axis's alternating bands and its minor and major grid lines. onLayout, only
 * for the primary axis, clears three coordinate buffers and refills them from the axis tick
 * coordinates, using a builder chosen by axis orientation. onDraw does not draw directly: it
 * queues three actions on layers 0, 1 and 2, and those actions read the buffers and the axis
 * styles when they later run. Each buffer holds four floats per line or band, either a start and
 * end point or two opposite corners.
 */
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.charting.numerics.tickCoordinatesProviders.TickCoordinates;
import com.ixvevio.charting.numerics.tickProviders.AxisTicks;
import com.ixvevio.charting.visuals.rendering.RenderOperationLayers;
import com.ixvevio.core.common.Action2;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.Style;

final class GridLinesRenderer extends AxisAttachableBase implements IAxisGridLinesRenderer {

    /**
     * Stateless strategy per orientation; the int argument is the extent across the axis, the
     * height for horizontal axes and the width for vertical ones.
     */
    private interface GridLineBuilder {
        void fillSegments(final FloatValues segmentBuffer, final FloatValues ticks, final int offset);

        void appendSegments(final FloatValues ticks, final FloatValues segmentBuffer, final int offset, final boolean isFirstBandDrawn, final IAxis axis);
    }

    /**
     * Written only by onLayout and read by the queued actions, so they hold whatever the last
     * primary-axis layout produced.
     */
    private final FloatValues bandPoints = new FloatValues();
    private final FloatValues minorGridLinePoints = new FloatValues();
    private final FloatValues majorGridLinePoints = new FloatValues();

    @Override
    public void onRenderSurfaceChanged() {
    }

    private final Action2<IRenderContext2D, IAssetManager2D> bandsAction = new Action2<IRenderContext2D, IAssetManager2D>() {
        @Override
        public void execute(IRenderContext2D parameter1, IAssetManager2D parameter2) {
            final BrushStyle bandStyle = axis.getAxisBandsStyle();

            // Skips both the fill and the brush creation when there are no bands or the band style
            // is hidden.
            if (hasVisibleItems(bandPoints, bandStyle)) {
                parameter1.fillRects(bandPoints.getItemsArray(), 0, bandPoints.size(), parameter2.createBrush(bandStyle));
            }
        }
    };

    private final Action2<IRenderContext2D, IAssetManager2D> minorGridLinesAction = new Action2<IRenderContext2D, IAssetManager2D>() {
        @Override
        public void execute(final IRenderContext2D renderContext, final IAssetManager2D assetManager) {
            final PenStyle minorPenStyle = axis.getMinorGridLineStyle();

            if (hasVisibleItems(minorGridLinePoints, minorPenStyle)) {
                renderContext.drawLines(minorGridLinePoints.getItemsArray(), 0, minorGridLinePoints.size(), assetManager.createPen(minorPenStyle));
            }
        }
    };

    private final Action2<IRenderContext2D, IAssetManager2D> majorGridLinesAction = new Action2<IRenderContext2D, IAssetManager2D>() {
        @Override
        public void execute(final IRenderContext2D renderContext, final IAssetManager2D assetManager) {
            final PenStyle majorPenStyle = axis.getMajorGridLineStyle();

            if (hasVisibleItems(majorGridLinePoints, majorPenStyle)) {
                renderContext.drawLines(majorGridLinePoints.getItemsArray(), 0, majorGridLinePoints.size(), assetManager.createPen(majorPenStyle));
            }
        }
    };

    @Override
    public void onDraw(final IRenderContext2D renderContext, final IAssetManager2D assetManager, final RenderOperationLayers drawingLayers) {
        drawingLayers.get(0).enqueue(bandsAction);
        drawingLayers.get(1).enqueue(minorGridLinesAction);
        drawingLayers.get(2).enqueue(majorGridLinesAction);
    }

    private static boolean hasVisibleItems(final FloatValues points, final Style style) {
        // An empty buffer or an invisible style yields false, so an axis without ticks draws
        // nothing.
        return points.size() > 0 && style.isVisible();
    }

    @Override
    public void onLayout(final IAssetManager2D assetManager, final int width, final int height) {
        // Non-primary axes return before clearing, so their buffers keep their earlier contents.
        if (!axis.getIsPrimaryAxis()) {
            return;
        }

        bandPoints.clear();
        minorGridLinePoints.clear();
        majorGridLinePoints.clear();

        final AxisTicks ticks = axis.getTickProvider().getTicks();
        final TickCoordinates tickCoordinates = axis.getTickCoordinatesProvider().getTickCoordinates();

        // These flags guard the builders, which read the last tick when building bands and so need
        // at least one coordinate.
        final boolean hasMajorTicks = tickCoordinates.getMajorTickCoordinates().size() > 0;
        final boolean hasMinorTicks = tickCoordinates.getMinorTickCoordinates().size() > 0;

        final GridLineBuilder gridBuilder;
        final int axisSize;

        // A horizontal axis gets vertical grid lines spanning the layout height; a vertical axis
        // gets horizontal lines spanning the width.
        if (axis.isHorizontalAxis()) {
            gridBuilder = horizontalGridBuilder;
            axisSize = height;
        } else {
            gridBuilder = verticalGridBuilder;
            axisSize = width;
        }

        if (axis.getDrawMajorBands() && hasMajorTicks) {
            // isFirstMajorTickEven decides whether the first band starts at the edge before the
            // first tick or between the first two ticks.
            gridBuilder.appendSegments(tickCoordinates.getMajorTickCoordinates(), bandPoints, axisSize, ticks.isFirstMajorTickEven(), axis);
        }

        if (axis.getDrawMinorGridLines() && hasMinorTicks) {
            gridBuilder.fillSegments(minorGridLinePoints, tickCoordinates.getMinorTickCoordinates(), axisSize);
        }

        if (axis.getDrawMajorGridLines() && hasMajorTicks) {
            gridBuilder.fillSegments(majorGridLinePoints, tickCoordinates.getMajorTickCoordinates(), axisSize);
        }
    }

    private static final GridLineBuilder verticalGridBuilder = new GridLineBuilder() {
        @Override
        public void fillSegments(final FloatValues majorTicks, final FloatValues ticks, final int axisWidth) {
            final int majorTicksCount = ticks.size();
            // Sizing first and then writing straight into the backing array fills every line at
            // once; e.g. ticks at 10 and 50 with width 200 give 0,10,200,10 and 0,50,200,50.
            majorTicks.setSize(majorTicksCount * 4);

            final float[] majorGridPoints = majorTicks.getItemsArray();
            final float[] coordinatesArray = ticks.getItemsArray();

            for (int i = 0, j = 0; i < majorTicksCount; ++i) {
                final float coordinate = coordinatesArray[i];

                majorGridPoints[j++] = 0;
                majorGridPoints[j++] = coordinate;
                majorGridPoints[j++] = axisWidth;
                majorGridPoints[j++] = coordinate;
            }
        }

        @Override
        public void appendSegments(final FloatValues ticks, final FloatValues bands, final int axisSize,
                                   final boolean validRange, final IAxis axis) {

            // Bands run along y here: the region before the first tick starts at the layout height
            // and the region after the last tick ends at 0, swapped only when both flip flags are
            // true.
            float leftEdge = axis.getLayoutHeight();
            float rightEdge = 0f;

            if (axis.getFlipCoordinates() & axis.getIsAxisFlipped()) {
                final float temp = leftEdge;
                leftEdge = rightEdge;
                rightEdge = temp;
            }

            boolean createGradient = validRange;

            // One scratch array serves every band: the across-axis pair stays fixed and only the
            // along-axis pair changes per band.
            final float[] rectPoints = new float[4];
            rectPoints[0] = 0;
            rectPoints[2] = axisSize;

            final int count = ticks.size();

            // bands are drawn between every other pair of ticks
            for (int i = 0; i < count; ++i) {
                if (createGradient) {
                    // The first band starts at the edge, each later one at the previous tick.
                    rectPoints[1] = i == 0 ? leftEdge : ticks.get(i - 1);
                    rectPoints[3] = ticks.get(i);

                    bands.add(rectPoints);
                }

                createGradient = !createGradient;
            }

            // A trailing band from the last tick to the far edge is added when the toggle ends
            // true, which happens when the band pattern has not yet been closed off.
            if (createGradient) {
                rectPoints[1] = ticks.get(count - 1);
                rectPoints[3] = rightEdge;

                bands.add(rectPoints);
            }
        }
    };

    private static final GridLineBuilder horizontalGridBuilder = new GridLineBuilder() {
        @Override
        public void fillSegments(final FloatValues majorTicks, final FloatValues ticks, final int axisHeight) {
            // Same layout as the vertical builder with x and y swapped; e.g. ticks at 30 and 90
            // with height 120 give 30,0,30,120 and 90,0,90,120.
            final int majorTicksCount = ticks.size();
            majorTicks.setSize(majorTicksCount * 4);

            final float[] majorGridPoints = majorTicks.getItemsArray();
            final float[] coordinatesArray = ticks.getItemsArray();

            for (int i = 0, j = 0; i < majorTicksCount; ++i) {
                final float coordinate = coordinatesArray[i];

                majorGridPoints[j++] = coordinate;
                majorGridPoints[j++] = 0;
                majorGridPoints[j++] = coordinate;
                majorGridPoints[j++] = axisHeight;
            }
        }

        @Override
        public void appendSegments(final FloatValues ticks, final FloatValues bands, final int axisSize,
                                   final boolean validRange, final IAxis axis) {

            // Bands run along x from 0 to the layout width, reversed when both flip flags are
            // true.
            float leftEdge = 0f;
            float rightEdge = axis.getLayoutWidth();

            if (axis.getFlipCoordinates() & axis.getIsAxisFlipped()) {
                final float temp = leftEdge;
                leftEdge = rightEdge;
                rightEdge = temp;
            }

            boolean createGradient = validRange;

            final float[] rectPoints = new float[4];
            rectPoints[1] = 0;
            rectPoints[3] = axisSize;

            final int count = ticks.size();

            // bands are drawn between every other pair of ticks
            for (int i = 0; i < count; ++i) {
                if (createGradient) {
                    rectPoints[0] = i == 0 ? leftEdge : ticks.get(i - 1);
                    rectPoints[2] = ticks.get(i);

                    bands.add(rectPoints);
                }

                createGradient = !createGradient;
            }

            // E.g. ticks 20, 60, 100 and width 150: with validRange false the loop adds only
            // 20..60, the toggle ends true and 100..150 is added; with validRange true the loop
            // adds 0..20 and 60..100 and nothing trails.
            if (createGradient) {
                rectPoints[0] = ticks.get(count - 1);
                rectPoints[2] = rightEdge;

                bands.add(rectPoints);
            }
        }
    };

    @Override
    protected void onAttach(final IAxis newAxis) {
    }

    @Override
    protected void onDetach() {
        // Releases the buffers' storage; onAttach needs no setup because each layout refills them.
        bandPoints.disposeItems();
        minorGridLinePoints.disposeItems();
        majorGridLinePoints.disposeItems();
    }
}
