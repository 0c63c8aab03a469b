/*
 * Places each child at an absolute x/y offset, counted from the left or right edge and from the
 * top or bottom edge, with the child's left, center or right point (top, center or bottom point)
 * set on that offset through the nested LayoutParams. onLayout works out these bounds and hands
 * them to layoutChildAt. In the same pass it sorts the child indices by zIndex into drawingOrder,
 * which getChildDrawingOrder then serves to the framework at draw time. A zIndex change therefore
 * only shows up after a layout pass has run.
 */
package com.ixvevio.charting.visuals.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.ixvevio.core.model.IntegerValues;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CanvasLayout extends ViewGroup {

    /**
     * Child indices in drawing order. This is rebuilt on every layout pass and holds all children,
     * with GONE children placed after the others.
     */
    private final IntegerValues drawingOrder;

    /**
     * Lists of child indices per zIndex, reused across layout passes: each list is emptied after
     * it is copied into drawingOrder, but its key stays. SparseArray keeps keys sorted, so
     * visiting by valueAt goes from the lowest zIndex to the highest, negative ones included, and
     * lower zIndex children are drawn first, underneath.
     */
    private final SparseArray<IntegerValues> zIndexBuckets;

    /**
     * Each constructor builds the same two lists and turns on custom drawing order; without
     * setChildrenDrawingOrderEnabled the framework would not call getChildDrawingOrder.
     */
    public CanvasLayout(final Context context) {
        super(context);

        drawingOrder = new IntegerValues();

        zIndexBuckets = new SparseArray<IntegerValues>();

        setChildrenDrawingOrderEnabled(true);
    }

    public CanvasLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        drawingOrder = new IntegerValues();

        zIndexBuckets = new SparseArray<IntegerValues>();

        setChildrenDrawingOrderEnabled(true);
    }

    public CanvasLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        drawingOrder = new IntegerValues();

        zIndexBuckets = new SparseArray<IntegerValues>();

        setChildrenDrawingOrderEnabled(true);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CanvasLayout(final Context context, final AttributeSet attrs, final int defStyle, final int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);

        drawingOrder = new IntegerValues();

        zIndexBuckets = new SparseArray<IntegerValues>();

        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    protected int getChildDrawingOrder(final int childCount, final int i) {
        // The size differs from childCount when children changed since the last layout. In that
        // case the plain child order is used.
        if (drawingOrder.size() == childCount) {
            // Maps draw step i to a child index; with drawingOrder [1, 3, 0, 2], the child at
            // index 1 is drawn first.
            return drawingOrder.get(i);
        } else {
            return i;
        }
    }

    /**
     * Children are measured against this view's full width and height but in UNSPECIFIED mode, so
     * the spec does not cap their sizes. This view's own size comes from the suggested minimum
     * resolved against the incoming specs and never from the children.
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        measureChildren(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.UNSPECIFIED));

        setMeasuredDimension(
                resolveSizeAndState(getSuggestedMinimumWidth(), widthMeasureSpec, 0),
                resolveSizeAndState(getSuggestedMinimumHeight(), heightMeasureSpec, 0));
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        final int count = getChildCount();
        final int areaWidth = r - l;
        final int areaHeight = b - t;

        for (int i = 0; i < count; i++) {
            final View child;
            if ((child = getChildAt(i)).getVisibility() != View.GONE) {
                final LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();

                final int position = layoutParams.position;
                final int alignment = layoutParams.alignment;

                final int width;
                // MATCH_PARENT takes the whole area width and ignores the measured width; any
                // other value uses the size from onMeasure.
                if (layoutParams.width != LayoutParams.MATCH_PARENT) {
                    width = child.getMeasuredWidth();
                } else {
                    width = areaWidth;
                }

                final int left;
                // Left-anchored: x runs from the left edge to the child's reference point. With x
                // = 100 and width 40, left alignment gives left 100, center gives 80 and right
                // gives 60.
                if (LayoutParams.isLeft(position)) {
                    switch (LayoutParams.getHorizontalAlignmentMasked(alignment)) {
                        case LayoutParams.HORIZONTAL_ALIGNMENT_CENTER:
                            left = layoutParams.x - (width / 2);
                            break;
                        case LayoutParams.HORIZONTAL_ALIGNMENT_RIGHT:
                            left = layoutParams.x - width;
                            break;
                        default:
                            left = layoutParams.x;
                            break;
                    }
                } else {
                    // Right-anchored: x counts inward from the right edge, and xOffset moves the
                    // child left by the part of its width lying right of the reference point. With
                    // area width 200, x = 10 and width 40, left alignment gives left 190, center
                    // gives 170 and right gives 150, whose right edge sits at 190.
                    final int xOffset;
                    switch (LayoutParams.getHorizontalAlignmentMasked(alignment)) {
                        case LayoutParams.HORIZONTAL_ALIGNMENT_CENTER:
                            xOffset = width / 2;
                            break;
                        case LayoutParams.HORIZONTAL_ALIGNMENT_RIGHT:
                            xOffset = width;
                            break;
                        default:
                            xOffset = 0;
                            break;
                    }

                    left = (areaWidth - layoutParams.x - xOffset);
                }

                final int height;
                if (layoutParams.height != LayoutParams.MATCH_PARENT) {
                    height = child.getMeasuredHeight();
                } else {
                    height = areaHeight;
                }

                final int top;
                // The vertical axis mirrors the horizontal one: top-anchored y counts down from
                // the top edge, otherwise y counts up from the bottom edge.
                if (LayoutParams.isTop(position)) {
                    switch (LayoutParams.getVerticalAlignmentMasked(alignment)) {
                        case LayoutParams.VERTICAL_ALIGNMENT_CENTER:
                            top = layoutParams.y - (height / 2);
                            break;
                        case LayoutParams.VERTICAL_ALIGNMENT_BOTTOM:
                            top = layoutParams.y - height;
                            break;
                        default:
                            top = layoutParams.y;
                            break;
                    }
                } else {
                    // With area height 300, y = 20 and height 50, bottom alignment gives top 230,
                    // so the child's bottom edge sits at 280.
                    final int yOffset;
                    switch (LayoutParams.getVerticalAlignmentMasked(alignment)) {
                        case LayoutParams.VERTICAL_ALIGNMENT_CENTER:
                            yOffset = height / 2;
                            break;
                        case LayoutParams.VERTICAL_ALIGNMENT_BOTTOM:
                            yOffset = height;
                            break;
                        default:
                            yOffset = 0;
                            break;
                    }

                    top = (areaHeight - layoutParams.y - yOffset);
                }

                // Indices are added in child order, so children that share a zIndex keep their
                // child order among themselves.
                final int zIndex = layoutParams.zIndex;
                IntegerValues buckets = zIndexBuckets.get(zIndex);
                if (buckets == null) {
                    buckets = new IntegerValues();
                    // append is cheapest when the key is above every existing key, but smaller
                    // keys are still put in sorted position.
                    zIndexBuckets.append(zIndex, buckets);
                }
                buckets.add(i);

                layoutChildAt(child, left, top, left + width, top + height);
            }
        }

        // Rebuilt from scratch each pass. Children 0 (zIndex 1), 1 (zIndex 0), 2 (GONE) and 3
        // (zIndex 0) give the buckets 0 → [1, 3] and 1 → [0]; the GONE child then comes last,
        // giving [1, 3, 0, 2].
        drawingOrder.clear();

        for (int i = 0, bucketsCount = zIndexBuckets.size(); i < bucketsCount; i++) {
            final IntegerValues buckets = zIndexBuckets.valueAt(i);
            // Takes the bucket's entries up to its size, then empties it, so the next pass starts
            // from empty buckets and keeps their storage.
            drawingOrder.add(buckets.getItemsArray(), 0, buckets.size());
            buckets.clear();
        }

        // GONE children are not drawn, but they keep the order a full permutation of the children.
        for (int i = 0; i < count; i++) {
            if (getChildAt(i).getVisibility() == View.GONE) {
                drawingOrder.add(i);
            }
        }
    }

    /**
     * Every visible child gets its computed bounds through this hook; a subclass can override it
     * to change placement, and the default applies the bounds unchanged.
     */
    protected void layoutChildAt(final View child, final int l, final int t, final int r, final int b) {
        child.layout(l, t, r, b);
    }

    /**
     * Default params wrap the content and, through the four-argument constructor, anchor at the
     * top-left corner with offset 0, left and top alignment and DEFAULT_Z_INDEX.
     */
    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Params built from XML attributes set only width and height. x, y, position, alignment and
     * zIndex stay 0, and onLayout reads position 0 as anchored right and bottom.
     */
    @Override
    public ViewGroup.LayoutParams generateLayoutParams(final AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * For any other params type, false makes ViewGroup convert it through
     * generateLayoutParams(ViewGroup.LayoutParams) when the child is added.
     */
    @Override
    protected boolean checkLayoutParams(final ViewGroup.LayoutParams layoutParams) {
        return layoutParams instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(final ViewGroup.LayoutParams layoutParams) {
        // As with XML params, only width and height carry over; the position fields stay 0.
        return new LayoutParams(layoutParams);
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    /**
     * Holds the offsets x and y, the bit flags for which edges they count from (position) and
     * which point of the child sits on them (alignment), and a zIndex for drawing order. Each
     * setter rewrites one axis and keeps the other axis's bits.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {

        @Retention(RetentionPolicy.SOURCE)
        public @interface HorizontalAlignment {
        }

        @Retention(RetentionPolicy.SOURCE)
        public @interface VerticalAlignment {
        }

        /**
         * alignment keeps the horizontal choice in bits 0-1 and the vertical choice in bits 2-3,
         * so both fit in one int; position uses bit 0 for the horizontal edge and bit 1 for the
         * vertical edge.
         */
        public static final int HORIZONTAL_ALIGNMENT_MASK = 0x0003; // 0x0000 - left | 0x0001 - center | 0x0002 - right
        public static final int VERTICAL_ALIGNMENT_MASK = 0x000c; // 0x0000 - top | 0x0004 - center | 0x0008 - bottom
        public static final int HORIZONTAL_POSITION_MASK = 0x0001;// 0x0000 - right | 0x0001 - left
        public static final int VERTICAL_POSITION_MASK = 0x0002;  // 0x0000 - bottom | 0x0002 - top

        public static final int HORIZONTAL_ALIGNMENT_LEFT = 0x0000;
        public static final int HORIZONTAL_ALIGNMENT_CENTER = 0x0001;
        public static final int HORIZONTAL_ALIGNMENT_RIGHT = 0x0002;
        public static final int VERTICAL_ALIGNMENT_TOP = 0x0000;
        public static final int VERTICAL_ALIGNMENT_CENTER = 0x0004;
        public static final int VERTICAL_ALIGNMENT_BOTTOM = 0x0008;

        /**
         * RIGHT and BOTTOM are the zero values, so a cleared position bit means counting from the
         * right or bottom edge.
         */
        public static final int RIGHT = 0x0000;
        public static final int LEFT = HORIZONTAL_POSITION_MASK;
        public static final int BOTTOM = 0x0000;
        public static final int TOP = VERTICAL_POSITION_MASK;

        public static final int DEFAULT_Z_INDEX = 0;

        public int x;
        public int y;
        public int position;
        public int alignment;

        public int zIndex;

        public LayoutParams(int width, int height) {
            this(width, height, 0, 0);
        }

        /**
         * After setLeft and setTop, position is LEFT | TOP (3) and alignment is 0, which means
         * left and top.
         */
        public LayoutParams(int width, int height, int x, int y) {
            super(width, height);

            setLeft(x);
            setTop(y);

            this.zIndex = DEFAULT_Z_INDEX;
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        /**
         * Position 3 (LEFT | TOP) is both left and top; position 0 is right and bottom.
         */
        public static boolean isLeft(@HorizontalAlignment final int position) {
            return (position & HORIZONTAL_POSITION_MASK) != 0;
        }

        public static boolean isTop(@VerticalAlignment final int position) {
            return (position & VERTICAL_POSITION_MASK) != 0;
        }

        @SuppressWarnings("WeakerAccess")
        public static int getHorizontalAlignmentMasked(@HorizontalAlignment final int alignment) {
            return alignment & HORIZONTAL_ALIGNMENT_MASK;
        }

        @SuppressWarnings("WeakerAccess")
        public static int getVerticalAlignmentMasked(@VerticalAlignment final int alignment) {
            return alignment & VERTICAL_ALIGNMENT_MASK;
        }

        public void setWidth(final int width) {
            // Sets the inherited field; MATCH_PARENT here makes onLayout stretch the child across
            // the area.
            super.width = width;
        }

        @SuppressWarnings("unused")
        public void setHeight(final int height) {
            super.height = height;
        }

        /**
         * Anchors x to the left edge and resets the horizontal alignment to left, keeping the
         * vertical bits; position BOTTOM with alignment center | bottom becomes LEFT | BOTTOM with
         * alignment bottom.
         */
        public void setLeft(final int left) {
            x = left;
            position = (position & LayoutParams.VERTICAL_POSITION_MASK) | LayoutParams.LEFT;
            alignment = alignment & LayoutParams.VERTICAL_ALIGNMENT_MASK;
        }

        /**
         * Uses right alignment, so the child's right edge ends x pixels inside the area's right
         * edge.
         */
        public void setRight(final int right) {
            x = right;
            position = (position & LayoutParams.VERTICAL_POSITION_MASK) | LayoutParams.RIGHT;
            alignment = (alignment & LayoutParams.VERTICAL_ALIGNMENT_MASK) | LayoutParams.HORIZONTAL_ALIGNMENT_RIGHT;
        }

        public void setTop(final int top) {
            y = top;
            position = (position & LayoutParams.HORIZONTAL_POSITION_MASK) | LayoutParams.TOP;
            alignment = alignment & LayoutParams.HORIZONTAL_ALIGNMENT_MASK;
        }

        /**
         * Uses bottom alignment, so the child's bottom edge ends y pixels above the area's bottom
         * edge.
         */
        public void setBottom(final int bottom) {
            y = bottom;
            position = (position & LayoutParams.HORIZONTAL_POSITION_MASK) | LayoutParams.BOTTOM;
            alignment = (alignment & LayoutParams.HORIZONTAL_ALIGNMENT_MASK) | LayoutParams.VERTICAL_ALIGNMENT_BOTTOM;
        }

        /**
         * Only the horizontal bits are cleared before the value is OR-ed in, so passing a
         * HORIZONTAL_ALIGNMENT_* constant leaves the vertical alignment as it was.
         */
        public void setLeftWithAlignment(final int left, @HorizontalAlignment final int horizontalAlignment) {
            x = left;
            position = (position & LayoutParams.VERTICAL_POSITION_MASK) | LayoutParams.LEFT;
            alignment = (alignment & LayoutParams.VERTICAL_ALIGNMENT_MASK) | horizontalAlignment;
        }

        public void setRightWithAlignment(final int right, @HorizontalAlignment final int horizontalAlignment) {
            x = right;
            position = (position & LayoutParams.VERTICAL_POSITION_MASK) | LayoutParams.RIGHT;
            alignment = (alignment & LayoutParams.VERTICAL_ALIGNMENT_MASK) | horizontalAlignment;
        }

        /**
         * Same scheme on the vertical axis: only bits 2-3 of alignment and bit 1 of position are
         * replaced.
         */
        public void setTopWithAlignment(final int top, @VerticalAlignment final int verticalAlignment) {
            y = top;
            position = (position & LayoutParams.HORIZONTAL_POSITION_MASK) | LayoutParams.TOP;
            alignment = (alignment & LayoutParams.HORIZONTAL_ALIGNMENT_MASK) | verticalAlignment;
        }

        public void setBottomWithAlignment(final int bottom, @VerticalAlignment final int verticalAlignment) {
            y = bottom;
            position = (position & LayoutParams.HORIZONTAL_POSITION_MASK) | LayoutParams.BOTTOM;
            alignment = (alignment & LayoutParams.HORIZONTAL_ALIGNMENT_MASK) | verticalAlignment;
        }
    }
}
