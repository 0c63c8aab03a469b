/*
 * Lays out and draws an axis's tick marks and tick labels as two side-by-side components. onAttach
 * picks a matched pair of tick and label components, plus a static layout strategy, from the axis
 * alignment and from whether it is a center axis; onAxisLayoutChanged rebuilds that pair. measure
 * sums both components' sizes into the desired size, onLayout splits the given rect between them
 * with Gravity and lets each arrange itself, and onDraw draws each through one shared region
 * wrapper. measure, onLayout and onDraw use the attached components, so they need a prior attach.
 */
package com.ixvevio.charting.visuals.axes;

import android.graphics.Rect;
import android.view.Gravity;

import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.RegionRenderContextWrapper;

final class AxisTicksAndLabelsRenderer extends AxisAttachableBase implements IAxisRenderer {

    private AxisTickLabelsRendererComponent tickLabelsComponent;
    private AxisTicksRendererComponent ticksComponent;
    /**
     * Shared stateless instance chosen in onAttach; it only writes the two rect fields passed to
     * it.
     */
    private TickLayoutStrategy layoutStrategy;

    /**
     * Filled by the layout strategy in onLayout and read again by onDraw, so drawing uses the
     * regions of the last layout.
     */
    private final Rect ticksRect = new Rect();
    private final Rect labelsRect = new Rect();
    /**
     * One wrapper serves both regions, so each onBeginDrawing is paired with onEndDrawing before
     * the next region begins.
     */
    private final RegionRenderContextWrapper regionContext = new RegionRenderContextWrapper();

    private int measuredWidth;
    private int measuredHeight;

    private interface TickLayoutStrategy {
        void arrangeTicksAndLabels(IAxis axis, AxisTickLabelsRendererComponent labelsRenderer,
                                   AxisTicksRendererComponent ticksRenderer, Rect labelsRect,
                                   Rect ticksRect, Rect layoutRect);
    }

    @Override
    protected void onAttach(IAxis axis) {
        final AxisAlignment alignment = axis.getAxisAlignment();

        // A center axis puts the ticks on the side named by the alignment; otherwise the mirror
        // side is used, so a Left axis gets setupRightAligned, with ticks on the right edge of its
        // rect and labels to their left.
        if (axis.isCenterAxis()) {
            switch (alignment) {
                case Left:
                    setupLeftAligned();
                    break;
                case Right:
                    setupRightAligned();
                    break;
                case Top:
                    setupTopAligned();
                    break;
                case Bottom:
                    setupBottomAligned();
                    break;
                // For a center axis, Auto resolves to bottom for X axes and to right for all
                // others.
                case Auto:
                    if (axis.isXAxis()) {
                        setupBottomAligned();
                    } else {
                        setupRightAligned();
                    }
                    break;
            }
        } else {
            switch (alignment) {
                case Left:
                    setupRightAligned();
                    break;
                case Right:
                    setupLeftAligned();
                    break;
                case Top:
                    setupBottomAligned();
                    break;
                case Bottom:
                    setupTopAligned();
                    break;
                // Auto here gives top for X axes and left otherwise, the mirror of the center-axis
                // choice.
                case Auto:
                    if (axis.isXAxis()) {
                        setupTopAligned();
                    } else {
                        setupLeftAligned();
                    }
                    break;
            }
        }
    }

    /**
     * Each setup creates a fresh component pair; when onAxisLayoutChanged runs it again, onDetach
     * has already disposed the previous pair.
     */
    private void setupTopAligned() {
        tickLabelsComponent = new AxisTickLabelsRendererComponent.HorizontalAxisTickLabelsRendererComponent();
        ticksComponent = new AxisTicksRendererComponent.TopAlignedAxisTicksRendererComponent();

        layoutStrategy = topAlignedLayout;
    }

    private void setupBottomAligned() {
        tickLabelsComponent = new AxisTickLabelsRendererComponent.HorizontalAxisTickLabelsRendererComponent();
        ticksComponent = new AxisTicksRendererComponent.BottomAlignedAxisTicksRendererComponent();

        layoutStrategy = bottomAlignedLayout;
    }

    private void setupLeftAligned() {
        tickLabelsComponent = new AxisTickLabelsRendererComponent.VerticalAxisTickLabelsRendererComponent();
        ticksComponent = new AxisTicksRendererComponent.LeftAlignedAxisTicksRendererComponent();

        layoutStrategy = leftAlignedLayout;
    }

    private void setupRightAligned() {
        tickLabelsComponent = new AxisTickLabelsRendererComponent.VerticalAxisTickLabelsRendererComponent();
        ticksComponent = new AxisTicksRendererComponent.RightAlignedAxisTicksRendererComponent();

        layoutStrategy = rightAlignedLayout;
    }

    @Override
    protected void onDetach() {
        // Components are disposed before their references are cleared; until onAttach runs again,
        // measure, onLayout and onDraw would throw NullPointerException.
        tryDispose(tickLabelsComponent);
        tryDispose(ticksComponent);

        tickLabelsComponent = null;
        ticksComponent = null;
        layoutStrategy = null;
    }

    @Override
    public void onAxisLayoutChanged() {
        // Rebuilds only while attached, since a changed alignment may need a different component
        // pair; detaching first disposes the old pair.
        if (isAttached()) {
            onDetach();
            onAttach(axis);
        }
    }

    @Override
    public void onRenderSurfaceChanged() {
        tickLabelsComponent.onRenderSurfaceChanged();
        ticksComponent.onRenderSurfaceChanged();
    }

    @Override
    public void measure() {
        tickLabelsComponent.measure(axis);
        ticksComponent.measure(axis);

        // Both sizes are summed because ticks and labels are laid out next to each other; e.g.
        // labels 40 wide and ticks 6 wide give a desired width of 46.
        measuredWidth = tickLabelsComponent.getMeasuredWidth() + ticksComponent.getMeasuredWidth();
        measuredHeight = tickLabelsComponent.getMeasuredHeight() + ticksComponent.getMeasuredHeight();
    }

    @Override
    public final int getDesiredWidth() {
        return measuredWidth;
    }

    @Override
    public final int getDesiredHeight() {
        return measuredHeight;
    }

    @Override
    public void onLayout(final IAssetManager2D assetManager, final Rect layoutRect) {
        // The strategy must fill both rects before arrange reads their sizes. E.g. right alignment
        // in layoutRect (0,0,60,400) with ticks 6 and labels 40 wide gives ticksRect (54,0,60,400)
        // and labelsRect (0,0,40,400).
        layoutStrategy.arrangeTicksAndLabels(axis, tickLabelsComponent, ticksComponent, labelsRect,
                ticksRect, layoutRect);

        ticksComponent.arrange(ticksRect.width(), ticksRect.height(), axis);
        tickLabelsComponent.arrange(labelsRect.width(), labelsRect.height(), axis);
    }

    @Override
    public void onDraw(final IRenderContext2D renderContext, final IAssetManager2D assetManager) {
        // Ticks are drawn before labels, and each component draws through a context begun on its
        // own rect.
        regionContext.onBeginDrawing(renderContext, ticksRect, false);
        ticksComponent.onDraw(regionContext, assetManager);
        regionContext.onEndDrawing();

        regionContext.onBeginDrawing(renderContext, labelsRect, false);
        tickLabelsComponent.onDraw(regionContext, assetManager);
        regionContext.onEndDrawing();
    }

    /**
     * Gravity.apply places a box of the measured width against the named edge of layoutRect and,
     * through FILL_VERTICAL, stretches it to the full height, writing the result into the out
     * rect.
     */
    private static final TickLayoutStrategy rightAlignedLayout = new TickLayoutStrategy() {
        @Override
        public void arrangeTicksAndLabels(final IAxis axis,
                                          final AxisTickLabelsRendererComponent labelsRenderer,
                                          final AxisTicksRendererComponent ticksRenderer,
                                          final Rect labelsRect, final Rect ticksRect,
                                          final Rect layoutRect) {

            Gravity.apply(Gravity.RIGHT | Gravity.FILL_VERTICAL, ticksRenderer.getMeasuredWidth(),
                    ticksRenderer.getMeasuredHeight(), layoutRect, ticksRect);

            Gravity.apply(Gravity.LEFT | Gravity.FILL_VERTICAL, labelsRenderer.getMeasuredWidth(),
                    labelsRenderer.getMeasuredHeight(), layoutRect, labelsRect);
        }
    };

    /**
     * Mirror of the right layout: ticks hug the left edge and labels the right edge.
     */
    private static final TickLayoutStrategy leftAlignedLayout = new TickLayoutStrategy() {
        @Override
        public void arrangeTicksAndLabels(final IAxis axis,
                                          final AxisTickLabelsRendererComponent labelsRenderer,
                                          final AxisTicksRendererComponent ticksRenderer,
                                          final Rect labelsRect, final Rect ticksRect,
                                          final Rect layoutRect) {

            Gravity.apply(Gravity.LEFT | Gravity.FILL_VERTICAL, ticksRenderer.getMeasuredWidth(),
                    ticksRenderer.getMeasuredHeight(), layoutRect, ticksRect);

            Gravity.apply(Gravity.RIGHT | Gravity.FILL_VERTICAL, labelsRenderer.getMeasuredWidth(),
                    labelsRenderer.getMeasuredHeight(), layoutRect, labelsRect);
        }
    };

    /**
     * Horizontal axes fill the width instead; here ticks take a bottom strip of their measured
     * height and labels a top strip.
     */
    private static final TickLayoutStrategy bottomAlignedLayout = new TickLayoutStrategy() {
        @Override
        public void arrangeTicksAndLabels(final IAxis axis,
                                          final AxisTickLabelsRendererComponent labelsRenderer,
                                          final AxisTicksRendererComponent ticksRenderer,
                                          final Rect labelsRect, final Rect ticksRect,
                                          final Rect layoutRect) {

            Gravity.apply(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, ticksRenderer.getMeasuredWidth(),
                    ticksRenderer.getMeasuredHeight(), layoutRect, ticksRect);

            Gravity.apply(Gravity.TOP | Gravity.FILL_HORIZONTAL, labelsRenderer.getMeasuredWidth(),
                    labelsRenderer.getMeasuredHeight(), layoutRect, labelsRect);
        }
    };

    /**
     * Ticks take the top strip of layoutRect and labels the bottom strip.
     */
    private static final TickLayoutStrategy topAlignedLayout = new TickLayoutStrategy() {
        @Override
        public void arrangeTicksAndLabels(final IAxis axis,
                                          final AxisTickLabelsRendererComponent labelsRenderer,
                                          final AxisTicksRendererComponent ticksRenderer,
                                          final Rect labelsRect, final Rect ticksRect,
                                          final Rect layoutRect) {

            Gravity.apply(Gravity.TOP | Gravity.FILL_HORIZONTAL, ticksRenderer.getMeasuredWidth(),
                    ticksRenderer.getMeasuredHeight(), layoutRect, ticksRect);

            Gravity.apply(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, labelsRenderer.getMeasuredWidth(),
                    labelsRenderer.getMeasuredHeight(), layoutRect, labelsRect);
        }
    };
}
