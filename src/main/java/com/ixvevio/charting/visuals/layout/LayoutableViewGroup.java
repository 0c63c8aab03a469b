/*
 * Places each visible child either at the rectangle it reports through ILayoutable or, for any
 * other view, across the whole area. Measuring hands this view's own specs straight to every
 * child, and the container's own size comes from the default View measuring, not from the
 * children.
 */
package com.ixvevio.charting.visuals.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ixvevio.charting.layoutManagers.ILayoutable;

public class LayoutableViewGroup extends ViewGroup {

    @SuppressWarnings("unused")
    public LayoutableViewGroup(final Context context) {
        super(context);
    }

    @SuppressWarnings("unused")
    public LayoutableViewGroup(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unused")
    public LayoutableViewGroup(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressWarnings("unused")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LayoutableViewGroup(final Context context, final AttributeSet attrs, final int defStyle, final int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Children get the parent specs unchanged; the super call then sets this view's size from
        // its suggested minimum and the specs.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        final int count = getChildCount();
        final int layoutWidth = r - l;
        final int layoutHeight = b - t;

        for (int i = 0; i < count; i++) {
            final View child;
            // GONE children are not laid out again and keep their previous bounds.
            if ((child = getChildAt(i)).getVisibility() != View.GONE) {
                layoutChild(child, layoutWidth, layoutHeight);
            }
        }
    }

    /**
     * Subclasses can override this hook to change where a single child goes.
     */
    protected void layoutChild(final View child, final int layoutWidth, final int layoutHeight) {
        if (child instanceof ILayoutable) {
            // The rect is used as given, in this view's coordinates, without clipping to the area;
            // a rect (10, 20, 110, 70) gives a 100 by 50 child whose top-left is at 10, 20 in this
            // view.
            final Rect layoutRect = ((ILayoutable) child).getLayoutRect();
            child.layout(layoutRect.left, layoutRect.top, layoutRect.right, layoutRect.bottom);
        } else {
            // Any other child fills the area and its measured size is ignored.
            child.layout(0, 0, layoutWidth, layoutHeight);
        }
    }

}
