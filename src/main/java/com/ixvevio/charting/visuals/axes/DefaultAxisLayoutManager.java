/*
 * Splits an axis's layout area between its tick strip and its title. attachTo takes the axis from
 * the service container and picks one of six title layout strategies from the title placement and
 * the axis alignment. measure has the axis and title renderers measure themselves, then lets the
 * strategy record the axis thickness and the extra room the title needs on each side in the layout
 * state. onLayout grows the axis's layout rect by that room, has the strategy place the axis and
 * title bounds inside it, and hands each rect to its renderer. The order is attach, then measure,
 * then onLayout: layoutStrategy is null until attached, and the desired sizes come from measure.
 */
package com.ixvevio.charting.visuals.axes;

import android.graphics.Rect;
import android.view.Gravity;

import com.ixvevio.charting.layoutManagers.ILayoutable;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.drawing.common.IAssetManager2D;

final class DefaultAxisLayoutManager implements IAxisLayoutManager {

    /**
     * A strategy both reserves space for the title (measureTitle) and later places the axis and
     * title inside the grown rect (arrangeTitle), so the two halves must agree on which side the
     * title sits.
     */
    interface TitleLayoutStrategy {
        void measureTitle(int axisSize, IAxisTitleRenderer titleRenderer, AxisLayoutState state);

        void arrangeTitle(int axisWidth, int axisHeight, int titleWidth, int titleHeight, Rect axisBounds,
                Rect titleBounds, Rect outerRect);
    }

    /**
     * Scratch rectangles reused on every layout. outerRect is the axis rect plus the title's extra
     * room, and the other two receive the placed axis and title bounds.
     */
    private final Rect outerRect = new Rect();

    private final Rect axisBounds = new Rect();
    private final Rect titleBounds = new Rect();

    private IAxis axis;
    private boolean attached;

    private TitleLayoutStrategy layoutStrategy;

    /**
     * Title to the left of the tick strip: the title's desired width is reserved on the left and
     * nothing on the other sides.
     */
    static final TitleLayoutStrategy leftTitleLayout = new TitleLayoutStrategy() {
        @Override
        public void measureTitle(int axisSize, IAxisTitleRenderer titleRenderer, AxisLayoutState state) {
            state.axisSize = axisSize;
            state.additionalLeftSize = titleRenderer.getDesiredWidth();
            state.additionalRightSize = 0;
            state.additionalBottomSize = 0;
            state.additionalTopSize = 0;
        }

        @Override
        public void arrangeTitle(int axisWidth, int axisHeight, int titleWidth, int titleHeight,
                Rect axisBounds, Rect titleBounds, Rect outerRect) {
            // Gravity.apply places a rect of the given size in outerRect, and FILL_VERTICAL
            // stretches it to the full height. Example: an axis rect at x 100..160 with a title 20
            // wide gives outerRect 80..160, so the title lands at 80..100 and a 60-wide axis at
            // 100..160.
            Gravity.apply(Gravity.RIGHT | Gravity.FILL_VERTICAL, axisWidth, axisHeight, outerRect,
                    axisBounds);
            Gravity.apply(Gravity.LEFT | Gravity.FILL_VERTICAL, titleWidth, titleHeight, outerRect, titleBounds);
        }

        ;
    };

    /**
     * Mirror of the left layout: the title's width is reserved on the right, and the axis is
     * pushed to the left edge.
     */
    static final TitleLayoutStrategy rightTitleLayout = new TitleLayoutStrategy() {
        @Override
        public void measureTitle(int axisSize, IAxisTitleRenderer titleRenderer, AxisLayoutState state) {
            state.axisSize = axisSize;
            state.additionalRightSize = titleRenderer.getDesiredWidth();
            state.additionalLeftSize = 0;
            state.additionalBottomSize = 0;
            state.additionalTopSize = 0;
        }

        @Override
        public void arrangeTitle(int axisWidth, int axisHeight, int titleWidth, int titleHeight,
                Rect axisBounds, Rect titleBounds, Rect outerRect) {
            Gravity.apply(Gravity.LEFT | Gravity.FILL_VERTICAL, axisWidth, axisHeight, outerRect,
                    axisBounds);
            Gravity.apply(Gravity.RIGHT | Gravity.FILL_VERTICAL, titleWidth, titleHeight, outerRect, titleBounds);
        }

        ;
    };

    /**
     * The top and bottom layouts reserve the title's height instead of its width, and stretch both
     * parts across the full width.
     */
    static final TitleLayoutStrategy topTitleLayout = new TitleLayoutStrategy() {
        @Override
        public void measureTitle(int axisSize, IAxisTitleRenderer titleRenderer, AxisLayoutState state) {
            state.axisSize = axisSize;
            state.additionalTopSize = titleRenderer.getDesiredHeight();
            state.additionalBottomSize = 0;
            state.additionalRightSize = 0;
            state.additionalLeftSize = 0;
        }

        @Override
        public void arrangeTitle(int axisWidth, int axisHeight, int titleWidth, int titleHeight, Rect axisBounds,
                Rect titleBounds, Rect outerRect) {
            Gravity.apply(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, axisWidth, axisHeight, outerRect,
                    axisBounds);
            Gravity.apply(Gravity.TOP | Gravity.FILL_HORIZONTAL, titleWidth, titleHeight, outerRect, titleBounds);
        }

        ;
    };

    static final TitleLayoutStrategy bottomTitleLayout = new TitleLayoutStrategy() {
        @Override
        public void measureTitle(int axisSize, IAxisTitleRenderer titleRenderer, AxisLayoutState state) {
            state.axisSize = axisSize;
            state.additionalBottomSize = titleRenderer.getDesiredHeight();
            state.additionalTopSize = 0;
            state.additionalRightSize = 0;
            state.additionalLeftSize = 0;
        }

        @Override
        public void arrangeTitle(int axisWidth, int axisHeight, int titleWidth, int titleHeight, Rect axisBounds,
                Rect titleBounds, Rect outerRect) {
            Gravity.apply(Gravity.TOP | Gravity.FILL_HORIZONTAL, axisWidth, axisHeight, outerRect,
                    axisBounds);
            Gravity.apply(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, titleWidth, titleHeight, outerRect,
                    titleBounds);
        }

        ;
    };

    /**
     * Title centred on a horizontal axis: no extra sides are reserved, and the axis thickness
     * becomes the larger of the tick strip and the title height, so 30 and 18 give 30.
     */
    static final TitleLayoutStrategy horizontalCenterLayout = new TitleLayoutStrategy() {
        @Override
        public void measureTitle(int axisSize, IAxisTitleRenderer titleRenderer, AxisLayoutState state) {
            int desiredSize = Math.max(axisSize, titleRenderer.getDesiredHeight());

            state.axisSize = desiredSize;
            state.additionalRightSize = 0;
            state.additionalLeftSize = 0;
            state.additionalBottomSize = 0;
            state.additionalTopSize = 0;
        }

        @Override
        public void arrangeTitle(int axisWidth, int axisHeight, int titleWidth, int titleHeight, Rect axisBounds,
                Rect titleBounds, Rect outerRect) {
            // The axis and the title both get the whole outerRect, so the title is drawn over the
            // tick strip rather than beside it.
            axisBounds.set(outerRect);
            titleBounds.set(outerRect);
        }

        ;
    };

    /**
     * Same as the horizontal centre layout, but compares against the title width, since a vertical
     * axis's thickness is horizontal.
     */
    static final TitleLayoutStrategy verticalCenterLayout = new TitleLayoutStrategy() {
        @Override
        public void measureTitle(int axisSize, IAxisTitleRenderer titleRenderer, AxisLayoutState state) {
            int desiredSize = Math.max(axisSize, titleRenderer.getDesiredWidth());

            state.axisSize = desiredSize;
            state.additionalRightSize = 0;
            state.additionalLeftSize = 0;
            state.additionalBottomSize = 0;
            state.additionalTopSize = 0;
        }

        @Override
        public void arrangeTitle(int axisWidth, int axisHeight, int titleWidth, int titleHeight, Rect axisBounds,
                Rect titleBounds, Rect outerRect) {
            axisBounds.set(outerRect);
            titleBounds.set(outerRect);
        }

        ;
    };

    /**
     * Auto centres the title over the axis, and the side placements map directly to their
     * strategies. A placement or alignment not handled here leaves the previous strategy in place.
     */
    private void applyTitlePlacement(IAxis axis) {
        switch (axis.getAxisTitlePlacement()) {
            case Auto:
                if (axis.isHorizontalAxis()) {
                    this.layoutStrategy = horizontalCenterLayout;
                } else {
                    this.layoutStrategy = verticalCenterLayout;
                }
                break;
            case Left:
                this.layoutStrategy = leftTitleLayout;
                break;
            case Right:
                this.layoutStrategy = rightTitleLayout;
                break;
            case Top:
                this.layoutStrategy = topTitleLayout;
                break;
            case Bottom:
                this.layoutStrategy = bottomTitleLayout;
                break;
            // Center placement puts the title on the side facing the chart: a left-aligned axis
            // gets its title on the right. An Auto-aligned X axis uses bottom and a Y axis uses
            // right.
            case Center:
                switch (axis.getAxisAlignment()) {
                    case Left:
                        this.layoutStrategy = rightTitleLayout;
                        break;
                    case Right:
                        this.layoutStrategy = leftTitleLayout;
                        break;
                    case Top:
                        this.layoutStrategy = bottomTitleLayout;
                        break;
                    case Bottom:
                        this.layoutStrategy = topTitleLayout;
                        break;
                    case Auto:
                        this.layoutStrategy = axis.isXAxis() ? bottomTitleLayout : rightTitleLayout;
                        break;
                    default:
                        break;
                }
            default:
                break;
        }
    }

    @Override
    public void attachTo(IServiceContainer services) {
        // Reads the axis from the service container and chooses the strategy right away, so
        // measure can run right after attaching.
        axis = services.getService(IAxis.class);
        attached = true;

        applyTitlePlacement(axis);
    }

    @Override
    public void detach() {
        // After detach, measure and onLayout dereference a null axis, so attachTo must be called
        // again before either is used.
        this.attached = false;
        this.axis = null;
        this.layoutStrategy = null;
    }

    @Override
    public final boolean isAttached() {
        return attached;
    }

    @Override
    public void onAxisLayoutChanged() {
        // Re-reads placement and alignment so a changed setting picks a new strategy; it is
        // ignored while detached, when there is no axis to read.
        if (attached) {
            applyTitlePlacement(axis);
        }
    }

    @Override
    public void measure(IAxisRenderer axisRenderer, IAxisTitleRenderer titleRenderer, AxisLayoutState state) {
        // Both renderers measure first, so their desired sizes are current when read below and
        // later in onLayout.
        axisRenderer.measure();
        titleRenderer.measure();

        // Thickness is the dimension across the axis: height for a horizontal axis, width
        // otherwise.
        int axisTickWidth = axis.isHorizontalAxis() ? axisRenderer.getDesiredHeight() : axisRenderer.getDesiredWidth();

        this.layoutStrategy.measureTitle(axisTickWidth, titleRenderer, state);
    }

    @Override
    public void onLayout(IAssetManager2D assetManager, IAxisRenderer axisRenderer, IAxisTitleRenderer titleRenderer) {
        // The title room is read back from the axis's own layout state, not from the state object
        // that was given to measure.
        final Rect rect = ((ILayoutable) this.axis).getLayoutRect();
        final AxisLayoutState state = this.axis.getAxisLayoutState();

        outerRect.set(rect);
        // Each side grows outward by its reserved room; a left title 20 wide moves the left edge
        // from 100 to 80 while the other sides stay put.
        outerRect.left -= state.additionalLeftSize;
        outerRect.top -= state.additionalTopSize;
        outerRect.right += state.additionalRightSize;
        outerRect.bottom += state.additionalBottomSize;

        int axisWidth;
        int axisHeight;

        // The axis renderer gets the full length of the rect along the axis and its own desired
        // thickness across it.
        if (axis.isHorizontalAxis()) {
            axisWidth = rect.width();
            axisHeight = axisRenderer.getDesiredHeight();
        } else {
            axisWidth = axisRenderer.getDesiredWidth();
            axisHeight = rect.height();
        }

        int titleWidth = titleRenderer.getDesiredWidth();
        int titleHeight = titleRenderer.getDesiredHeight();

        layoutStrategy.arrangeTitle(axisWidth, axisHeight, titleWidth, titleHeight, axisBounds, titleBounds,
                outerRect);

        // Each renderer is laid out in its own placed bounds; axisBounds and titleBounds are
        // reused on the next layout.
        axisRenderer.onLayout(assetManager, axisBounds);
        titleRenderer.onLayout(assetManager, titleBounds);
    }
}
