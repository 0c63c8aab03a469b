/*
 * Builds and draws an axis's grid: alternating bands between major ticks, plus minor and major
 * grid lines. onLayout reads the tick coordinates from the axis, picks one of two builders by axis
 * direction, and fills three float buffers. onDraw only queues three render actions. Those actions
 * later read the buffers and draw each one that is non-empty and whose style is visible. The
 * buffers are the state shared between layout and drawing, so onLayout must run before the queued
 * actions execute, or they draw the previous layout's geometry.
 */
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.charting.layoutManagers.ILayoutable;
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

final class DefaultAxisGridLinesRenderer extends AxisAttachableBase implements IAxisGridLinesRenderer {
    /**
     * Turns a list of tick coordinates along the axis into flat float geometry that spans drawSize
     * across the plot, four floats per line segment or per band rectangle.
     */
    private interface GridLineBuilder {
        void buildLines(final FloatValues result, final FloatValues coords, final int drawSize);

        void buildBands(final FloatValues result, final FloatValues coords, final int drawSize,
                final boolean startInsideBand, final IAxis axis);
    }

    /**
     * Used for axes that are not horizontal: tick coordinates are y values, and every line or band
     * spans x from 0 to drawSize.
     */
    private static final GridLineBuilder verticalBandsBuilder = new GridLineBuilder() {
        public void buildLines(final FloatValues result, final FloatValues coords, final int drawSize) {
            final int length = coords.size();

            // Sizes the buffer to exactly four floats per tick, then writes straight into its
            // backing array, so old contents are overwritten rather than appended to. Example:
            // coords [10, 30] with drawSize 200 give [0,10,200,10, 0,30,200,30].
            result.setSize(4 * length);

            float[] resultItems = result.getItemsArray();
            float[] coordsItems = coords.getItemsArray();

            for (int i = 0, j = 0; i < length; i++) {
                float tickCoord = coordsItems[i];

                resultItems[j++] = 0;
                resultItems[j++] = tickCoord;
                resultItems[j++] = drawSize;
                resultItems[j++] = tickCoord;
            }
        }

        @Override
        public void buildBands(FloatValues result, FloatValues coords, int drawSize, boolean startInsideBand,
                IAxis axis) {
            // Bands run from one edge through alternating tick intervals to the opposite edge;
            // here the edges are 0 and the axis's layout height.
            float firstCoord = 0f;
            float lastCoord = ((ILayoutable) axis).getLayoutHeight();

            // Band edges are swapped unless exactly one of the flip flags is set
            if (!(((IAxisCore) axis).getFlipCoordinates() ^ axis.getIsAxisFlipped())) {
                final float temp = firstCoord;
                firstCoord = lastCoord;
                lastCoord = temp;
            }

            float curr = firstCoord, next;

            final float[] rect = new float[] { 0, 0, drawSize, 0 };

            final int count = coords.size();

            // Each tick toggles between inside and outside a band. When inside, a band is emitted
            // from the previous tick (or from firstCoord for the first tick) to this tick.
            // Example: firstCoord 0, lastCoord 100, coords [10, 30] and startInsideBand true give
            // a band 0..10 at i=0, nothing at i=1, and the flag ends true.
            for (int i = 0; i < count; i++) {
                if (startInsideBand) {
                    if (i == 0) {
                        next = curr;
                    } else {
                        next = coords.get(i - 1);
                    }

                    rect[1] = next;
                    rect[3] = coords.get(i);

                    result.add(rect);
                }

                startInsideBand = !startInsideBand;
            }

            // A band still open after the last tick runs to the far edge; in the example this adds
            // 30..100. This step reads the last coordinate, so coords must be non-empty whenever
            // the flag is true here; onLayout only calls this with at least one major tick.
            if (startInsideBand) {
                rect[1] = coords.get(count - 1);
                rect[3] = lastCoord;

                result.add(rect);
            }
        }
    };

    /**
     * Mirror of the other builder for horizontal axes: tick coordinates are x values, and every
     * line or band spans y from 0 to drawSize.
     */
    private static final GridLineBuilder horizontalBandsBuilder = new GridLineBuilder() {
        public void buildLines(final FloatValues result, final FloatValues coords, final int drawSize) {
            final int length = coords.size();

            result.setSize(4 * length);

            float[] resultItems = result.getItemsArray();
            float[] coordsItems = coords.getItemsArray();

            for (int i = 0, j = 0; i < length; i++) {
                float tickCoord = coordsItems[i];

                resultItems[j++] = tickCoord;
                resultItems[j++] = 0;
                resultItems[j++] = tickCoord;
                resultItems[j++] = drawSize;
            }
        }

        public void buildBands(
                final FloatValues result,
                final FloatValues coords,
                final int drawSize,
                boolean startInsideBand,
                final IAxis axis) {
            // The edges start reversed relative to the other builder, width first and 0 last,
            // before the same flip test decides whether to swap them.
            float firstCoord = ((ILayoutable) axis).getLayoutWidth();
            float lastCoord = 0;

            // Band edges are swapped unless exactly one of the flip flags is set
            if (!(((IAxisCore) axis).getFlipCoordinates() ^ axis.getIsAxisFlipped())) {
                final float temp = firstCoord;
                firstCoord = lastCoord;
                lastCoord = temp;
            }

            float curr = firstCoord, next;

            // Only the x values change per band; y stays 0..drawSize.
            final float[] rect = new float[] { 0, 0, 0, drawSize };
            final int length = coords.size();

            for (int i = 0; i < length; i++) {
                if (startInsideBand) {
                    if (i == 0) {
                        next = curr;
                    } else {
                        next = coords.get(i - 1);
                    }

                    rect[0] = next;
                    rect[2] = coords.get(i);

                    result.add(rect);
                }

                startInsideBand = !startInsideBand;
            }

            if (startInsideBand) {
                rect[0] = coords.get(length - 1);
                rect[2] = lastCoord;

                result.add(rect);
            }
        }
    };

    /**
     * Flat float buffers that onLayout fills and the render actions read: band rectangles, minor
     * segments and major segments.
     */
    private final FloatValues bandPoints = new FloatValues();
    private final FloatValues minorGridPoints = new FloatValues();
    private final FloatValues majorGridPoints = new FloatValues();

    /**
     * Fills the band rectangles with the axis's band brush, and is skipped when there are no bands
     * or the style is not visible.
     */
    private final Action2<IRenderContext2D, IAssetManager2D> bandsRenderAction = new Action2<IRenderContext2D, IAssetManager2D>() {
        @Override
        public void execute(IRenderContext2D argument1, IAssetManager2D argument2) {
            final BrushStyle style = ((IAxisCore) axis).getAxisBandsStyle();

            if (shouldDraw(bandPoints, style))
                argument1.fillRects(bandPoints.getItemsArray(), 0, bandPoints.size(), argument2.createBrush(style));
        }
    };

    /**
     * The minor and major actions differ only in which buffer and which pen style they use.
     */
    private final Action2<IRenderContext2D, IAssetManager2D> minorGridRenderAction = new Action2<IRenderContext2D, IAssetManager2D>() {
        @Override
        public void execute(IRenderContext2D argument1, IAssetManager2D argument2) {
            final PenStyle style = ((IAxisCore) axis).getMinorGridLineStyle();

            if (shouldDraw(minorGridPoints, style))
                argument1.drawLines(minorGridPoints.getItemsArray(), 0, minorGridPoints.size(),
                        argument2.createPen(style));
        }
    };

    private final Action2<IRenderContext2D, IAssetManager2D> majorGridRenderAction = new Action2<IRenderContext2D, IAssetManager2D>() {
        @Override
        public void execute(IRenderContext2D argument1, IAssetManager2D argument2) {
            final PenStyle style = ((IAxisCore) axis).getMajorGridLineStyle();

            if (shouldDraw(majorGridPoints, style))
                argument1.drawLines(majorGridPoints.getItemsArray(), 0, majorGridPoints.size(),
                        argument2.createPen(style));
        }
    };

    /**
     * An empty buffer skips drawing; onLayout leaves a buffer empty when its feature is off or
     * there are no ticks.
     */
    static boolean shouldDraw(final FloatValues values, final Style style) {
        return values.size() > 0 && style.isVisible();
    }

    @Override
    public void onRenderSurfaceChanged() {
    }

    @Override
    protected void onAttached(final IAxis axis) {
    }

    @Override
    protected void onDetached() {
        // Releases the buffers' storage when the renderer is detached from the axis.
        bandPoints.disposeItems();
        minorGridPoints.disposeItems();
        majorGridPoints.disposeItems();
    }

    @Override
    public void onDraw(final IRenderContext2D renderContext, final IAssetManager2D assetManager,
            final RenderOperationLayers decoratorRenderLayers) {

        // Bands go to layer 0, minor lines to layer 1 and major lines to layer 2. Nothing is drawn
        // here; the actions run when the layers are executed.
        decoratorRenderLayers.get(0).enqueue(bandsRenderAction);

        decoratorRenderLayers.get(1).enqueue(minorGridRenderAction);

        decoratorRenderLayers.get(2).enqueue(majorGridRenderAction);
    }

    @Override
    public void onLayout(final IAssetManager2D assetManager, int width, int height) {
        // Clearing first means a feature switched off since the last layout leaves an empty buffer
        // and draws nothing.
        bandPoints.clear();
        minorGridPoints.clear();
        majorGridPoints.clear();

        final AxisTicks ticks = ((IAxisCore) axis).getTickProvider().getTicks();
        final TickCoordinates tickCoordinates = ((IAxisCore) axis).getTickCoordinatesProvider().getTickCoordinates();

        // An empty tick list skips its builders, which also keeps buildBands from indexing an
        // empty list.
        final boolean majorTicks = tickCoordinates.getMajorTickCoordinates().size() > 0;
        final boolean minorTicks = tickCoordinates.getMinorTickCoordinates().size() > 0;

        GridLineBuilder axisBandsBuilder = null;
        int drawSize;

        // Lines run across the plot, perpendicular to the axis, so a horizontal axis spans the
        // height and any other axis spans the width.
        if (axis.isHorizontalAxis()) {
            axisBandsBuilder = horizontalBandsBuilder;
            drawSize = height;
        } else {
            axisBandsBuilder = verticalBandsBuilder;
            drawSize = width;
        }

        if (((IAxisCore) axis).getDrawMajorBands() && majorTicks) {
            // Whether the first major interval is a band comes from the tick provider's
            // first-major-tick-even flag.
            axisBandsBuilder.buildBands(this.bandPoints, tickCoordinates.getMajorTickCoordinates(), drawSize,
                    ticks.isFirstMajorTickEven(), axis);
        }

        if (((IAxisCore) axis).getDrawMinorGridLines() && minorTicks) {
            axisBandsBuilder.buildLines(this.minorGridPoints, tickCoordinates.getMinorTickCoordinates(), drawSize);
        }

        if (((IAxisCore) axis).getDrawMajorGridLines() && majorTicks) {
            axisBandsBuilder.buildLines(this.majorGridPoints, tickCoordinates.getMajorTickCoordinates(), drawSize);
        }
    }
}
