/*
 * Lays out and draws an axis's tick marks and tick labels as two side-by-side strips. onAttached
 * picks a ticks component, a labels component and a TickLayoutStrategy from the axis alignment and
 * from whether the axis is a centre axis. measure sums the two components' sizes into the desired
 * size. onLayout has the strategy split the given rect into a ticks rect and a labels rect, then
 * arranges each component to its rect's size. onDraw draws each component through one region
 * wrapper set to its rect. The components are replaced whenever the axis layout changes, so
 * measure and onLayout must run again before the next draw.
 */
package com.ixvevio.charting.visuals.axes;

import android.graphics.Rect;
import android.view.Gravity;

import com.ixvevio.core.framework.DisposableBase;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.RegionRenderContextWrapper;

final class DefaultAxisRenderer extends AxisAttachableBase implements IAxisRenderer {
    /**
     * Places the measured ticks strip and labels strip side by side inside outerRect, writing
     * their bounds into ticksRect and labelsRect.
     */
    private interface TickLayoutStrategy {
        void arrangeTicks(IAxis axis, AxisTickLabelsRendererComponent tickLabelsComponent,
                AxisTicksRendererComponent ticksComponent, Rect labelsRect, Rect ticksRect, Rect outerRect);
    }

    /**
     * Ticks go against the right edge and labels against the left, each stretched to the full
     * height. Example: outerRect x 0..46 with ticks 6 wide and labels 40 wide gives ticks at
     * 40..46 and labels at 0..40.
     */
    private static final TickLayoutStrategy rightAlignedLayout = new TickLayoutStrategy() {
        @Override
        public void arrangeTicks(IAxis axis, AxisTickLabelsRendererComponent tickLabelsComponent,
                AxisTicksRendererComponent ticksComponent, Rect labelsRect,
                Rect ticksRect, Rect outerRect) {
            final int tickWidth = ticksComponent.getMeasuredWidth();
            final int tickHeight = ticksComponent.getMeasuredHeight();
            final int labelWidth = tickLabelsComponent.getMeasuredWidth();
            final int labelHeight = tickLabelsComponent.getMeasuredHeight();

            Gravity.apply(Gravity.RIGHT | Gravity.FILL_VERTICAL, tickWidth, tickHeight, outerRect, ticksRect);

            Gravity.apply(Gravity.LEFT | Gravity.FILL_VERTICAL, labelWidth, labelHeight, outerRect,
                    labelsRect);
        }
    };

    /**
     * Mirror of the right layout: ticks at the left edge, labels at the right.
     */
    private static final TickLayoutStrategy leftAlignedLayout = new TickLayoutStrategy() {
        @Override
        public void arrangeTicks(IAxis axis, AxisTickLabelsRendererComponent tickLabelsComponent,
                AxisTicksRendererComponent ticksComponent, Rect labelsRect,
                Rect ticksRect, Rect outerRect) {
            final int tickWidth = ticksComponent.getMeasuredWidth();
            final int tickHeight = ticksComponent.getMeasuredHeight();
            final int labelWidth = tickLabelsComponent.getMeasuredWidth();
            final int labelHeight = tickLabelsComponent.getMeasuredHeight();

            Gravity.apply(Gravity.LEFT | Gravity.FILL_VERTICAL, tickWidth, tickHeight, outerRect, ticksRect);
            Gravity.apply(Gravity.RIGHT | Gravity.FILL_VERTICAL, labelWidth, labelHeight, outerRect,
                    labelsRect);
        }

        ;
    };

    /**
     * Horizontal strips: ticks on the bottom edge, labels on top, each stretched to the full
     * width.
     */
    private static final TickLayoutStrategy bottomAlignedLayout = new TickLayoutStrategy() {
        @Override
        public void arrangeTicks(IAxis axis, AxisTickLabelsRendererComponent tickLabelsComponent,
                AxisTicksRendererComponent ticksComponent, Rect labelsRect, Rect ticksRect, Rect outerRect) {
            final int tickWidth = ticksComponent.getMeasuredWidth();
            final int tickHeight = ticksComponent.getMeasuredHeight();
            final int labelWidth = tickLabelsComponent.getMeasuredWidth();
            final int labelHeight = tickLabelsComponent.getMeasuredHeight();

            Gravity.apply(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, tickWidth, tickHeight, outerRect, ticksRect);
            Gravity.apply(Gravity.TOP | Gravity.FILL_HORIZONTAL, labelWidth, labelHeight, outerRect,
                    labelsRect);
        }

        ;
    };

    /**
     * Ticks on the top edge, with the labels below them.
     */
    private static final TickLayoutStrategy topAlignedLayout = new TickLayoutStrategy() {
        @Override
        public void arrangeTicks(IAxis axis, AxisTickLabelsRendererComponent tickLabelsComponent,
                AxisTicksRendererComponent ticksComponent, Rect labelsRect, Rect ticksRect, Rect outerRect) {
            final int tickWidth = ticksComponent.getMeasuredWidth();
            final int tickHeight = ticksComponent.getMeasuredHeight();
            final int labelWidth = tickLabelsComponent.getMeasuredWidth();
            final int labelHeight = tickLabelsComponent.getMeasuredHeight();

            Gravity.apply(Gravity.TOP | Gravity.FILL_HORIZONTAL, tickWidth, tickHeight, outerRect,
                    ticksRect);
            Gravity.apply(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, labelWidth, labelHeight, outerRect, labelsRect);
        }

        ;
    };

    /**
     * Created by onAttached and disposed by onDetached, and null while detached, so measuring,
     * layout and drawing all need an attached renderer.
     */
    private AxisTickLabelsRendererComponent tickLabelsComponent;
    private AxisTicksRendererComponent ticksComponent;

    /**
     * Written by onLayout and read by onDraw, so drawing uses the rects from the last layout.
     */
    private final Rect ticksRect = new Rect();
    private final Rect labelsRect = new Rect();

    private final RegionRenderContextWrapper regionWrapper = new RegionRenderContextWrapper();

    private TickLayoutStrategy tickLayoutStrategy;

    /**
     * Cached by measure and returned unchanged until the next measure.
     */
    private int desiredWidth;
    private int desiredHeight;

    /**
     * Each setup method replaces both components and the strategy together, so all three always
     * match one alignment.
     */
    private void setupHorizontalTopLayout() {
        tickLabelsComponent = new AxisTickLabelsRendererComponent.HorizontalAxisTickLabelsRendererComponent();
        ticksComponent = new AxisTicksRendererComponent.TopAlignedAxisTicksRendererComponent();
        tickLayoutStrategy = topAlignedLayout;
    }

    private void setupHorizontalBottomLayout() {
        tickLabelsComponent = new AxisTickLabelsRendererComponent.HorizontalAxisTickLabelsRendererComponent();
        ticksComponent = new AxisTicksRendererComponent.BottomAlignedAxisTicksRendererComponent();
        tickLayoutStrategy = bottomAlignedLayout;
    }

    private void setupVerticalLeftLayout() {
        tickLabelsComponent = new AxisTickLabelsRendererComponent.VerticalAxisTickLabelsRendererComponent();
        ticksComponent = new AxisTicksRendererComponent.LeftAlignedAxisTicksRendererComponent();
        tickLayoutStrategy = leftAlignedLayout;
    }

    private void setupVerticalRightLayout() {
        tickLabelsComponent = new AxisTickLabelsRendererComponent.VerticalAxisTickLabelsRendererComponent();
        ticksComponent = new AxisTicksRendererComponent.RightAlignedAxisTicksRendererComponent();
        tickLayoutStrategy = rightAlignedLayout;
    }

    @Override
    protected void onAttached(IAxis axis) {
        AxisAlignment alignment = axis.getAxisAlignment();

        if (axis.isCenterAxis()) {
            // Center axes use the mirror of the edge-axis mapping in every case. For example, Left
            // picks the left layout here but the right layout below, so an edge axis has its ticks
            // on the side facing the chart.
            switch (alignment) {
                case Left:
                    setupVerticalLeftLayout();
                    break;
                case Right:
                    setupVerticalRightLayout();
                    break;
                case Top:
                    setupHorizontalTopLayout();
                    break;
                case Bottom:
                    setupHorizontalBottomLayout();
                    break;
                // An Auto-aligned axis picks its strip by axis kind: X is horizontal and Y is
                // vertical.
                case Auto:
                    if (axis.isXAxis()) {
                        setupHorizontalBottomLayout();
                    } else {
                        setupVerticalRightLayout();
                    }
                    break;
                default:
                    break;
            }
        } else {
            // With Auto alignment, an edge X axis uses the top layout and any other axis uses the
            // left layout.
            switch (alignment) {
                case Left:
                    setupVerticalRightLayout();
                    break;
                case Right:
                    setupVerticalLeftLayout();
                    break;
                case Top:
                    setupHorizontalBottomLayout();
                    break;
                case Bottom:
                    setupHorizontalTopLayout();
                    break;
                case Auto:
                    if (axis.isXAxis()) {
                        setupHorizontalTopLayout();
                    } else {
                        setupVerticalLeftLayout();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDetached() {
        // Disposes both components before dropping the references, so that onAttached can create
        // fresh ones.
        DisposableBase.tryDispose(tickLabelsComponent);
        DisposableBase.tryDispose(ticksComponent);

        tickLabelsComponent = null;
        ticksComponent = null;

        tickLayoutStrategy = null;
    }

    @Override
    public void onAxisLayoutChanged() {
        // Rebuilding through onDetached and onAttached re-reads the alignment and creates new
        // components, which have not yet been measured or arranged here.
        if (isAttached()) {
            onDetached();
            onAttached(axis);
        }
    }

    @Override
    public void onRenderSurfaceChanged() {
        tickLabelsComponent.onRenderSurfaceChanged();
        ticksComponent.onRenderSurfaceChanged();
    }

    @Override
    public void measure() {
        // Both components measure against the axis before their sizes are read.
        tickLabelsComponent.measure(axis);
        ticksComponent.measure(axis);

        // Widths and heights are both summed, so labels 40×300 and ticks 6×300 give 46×600.
        // DefaultAxisLayoutManager reads only the width for a vertical axis and only the height
        // for a horizontal one.
        this.desiredWidth = tickLabelsComponent.getMeasuredWidth() + ticksComponent.getMeasuredWidth();
        this.desiredHeight = tickLabelsComponent.getMeasuredHeight() + ticksComponent.getMeasuredHeight();
    }

    @Override
    public final int getDesiredWidth() {
        return desiredWidth;
    }

    @Override
    public final int getDesiredHeight() {
        return desiredHeight;
    }

    @Override
    public void onLayout(IAssetManager2D assetManager, Rect layoutRect) {
        // The strategy fills ticksRect and labelsRect from the layout rect, then each component is
        // arranged to its rect's size; the given rect itself is not stored.
        this.tickLayoutStrategy.arrangeTicks(this.axis, tickLabelsComponent, ticksComponent, labelsRect, ticksRect,
                layoutRect);

        ticksComponent.arrange(ticksRect.width(), ticksRect.height(), axis);
        tickLabelsComponent.arrange(labelsRect.width(), labelsRect.height(), axis);
    }

    @Override
    public void onDraw(IRenderContext2D renderContext, IAssetManager2D assetManager) {
        // One wrapper is reused for both strips, so each onBeginDrawing is closed by onEndDrawing
        // before the next begins; ticks are drawn before labels.
        regionWrapper.onBeginDrawing(renderContext, ticksRect, false);
        {
            ticksComponent.onDraw(regionWrapper, assetManager);
        }
        regionWrapper.onEndDrawing();

        regionWrapper.onBeginDrawing(renderContext, labelsRect, false);
        {
            tickLabelsComponent.onDraw(regionWrapper, assetManager);
        }
        regionWrapper.onEndDrawing();
    }
}
