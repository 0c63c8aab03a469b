/*
 * Relates views of one tree by walking each up to its root and summing offsets, then uses those
 * offsets for point translation, hit tests and bounds. translatePoint(View, PointF, View) is the
 * core; the other methods build on it and use IHitTestable only to obtain its view.
 */
package com.ixvevio.core.utility;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewParent;

import com.ixvevio.core.framework.IHitTestable;

/**
 * Hit testing and coordinate translation between views of one view tree. A view's offset is the
 * sum of the positions (getX/getY, less the parents' scroll) up to the root of its tree, so this
 * works whether or not the tree is attached to a window. Views in different trees cannot be
 * related: the methods then return false.
 */
public final class ViewUtil {
    private ViewUtil() {
    }

    /**
     * Whether (x, y), in the view's own coordinates, lies within its bounds, edges included.
     */
    public static boolean isPointWithinBounds(View view, float x, float y) {
        return x >= 0 && x <= view.getWidth() && y >= 0 && y <= view.getHeight();
    }

    /**
     * Whether (x, y), in relativeTo's coordinates, lies within the view's bounds.
     */
    public static boolean isPointWithinBounds(View view, float x, float y, IHitTestable relativeTo) {
        // The point starts in relativeTo's coordinates, so it is moved into this view's
        // coordinates before the local bounds check.
        final PointF point = new PointF(x, y);
        return translatePoint(relativeTo.getView(), point, view) && isPointWithinBounds(view, point.x, point.y);
    }

    /**
     * Writes the view's bounds, in relativeTo's coordinates, into bounds.
     */
    public static boolean getBoundsRelativeTo(View view, IHitTestable relativeTo, RectF bounds) {
        // The view's own origin, moved into relativeTo's coordinates, becomes the top-left corner;
        // width and height carry over because only offsets, not scale, are applied.
        final PointF origin = new PointF(0, 0);
        if (!translatePoint(view, origin, relativeTo.getView())) {
            return false;
        }
        bounds.set(origin.x, origin.y, origin.x + view.getWidth(), origin.y + view.getHeight());
        return true;
    }

    public static boolean getBoundsRelativeTo(View view, IHitTestable relativeTo, Rect bounds) {
        final RectF rect = new RectF();
        if (!getBoundsRelativeTo(view, relativeTo, rect)) {
            return false;
        }
        rect.round(bounds);
        return true;
    }

    /**
     * Moves point from the view's coordinates into relativeTo's.
     */
    public static boolean translatePoint(View view, PointF point, IHitTestable relativeTo) {
        return translatePoint(view, point, relativeTo.getView());
    }

    /**
     * Moves point from from's coordinates into to's; false when the two are not in one view tree.
     */
    public static boolean translatePoint(View from, PointF point, View to) {
        final PointF fromOffset = new PointF();
        final PointF toOffset = new PointF();
        if (getRoot(from, fromOffset) != getRoot(to, toOffset)) {
            return false;
        }
        // Both offsets include the root's own position, which cancels in the difference. Example:
        // from at offset (105, 0) and to at (100, 0) move point (0, 0) to (5, 0).
        point.offset(fromOffset.x - toOffset.x, fromOffset.y - toOffset.y);
        return true;
    }

    /**
     * Returns the root of the view's tree and writes the view's offset from it into offset.
     */
    private static View getRoot(View view, PointF offset) {
        View current = view;
        while (true) {
            // getX and getY include any translation, and each parent's scroll is then subtracted.
            // Example: a view at x 10 inside a root at x 100 that is scrolled by 5 gets offset 10
            // - 5 + 100 = 105.
            offset.offset(current.getX(), current.getY());
            final ViewParent parent = current.getParent();
            // A parent that is not a View, or null, ends the walk, and the current view is the
            // root.
            if (!(parent instanceof View)) {
                return current;
            }
            current = (View) parent;
            offset.offset(-current.getScrollX(), -current.getScrollY());
        }
    }
}
