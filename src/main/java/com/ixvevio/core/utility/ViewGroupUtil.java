/*
 * Adds or removes a child only when it is a View whose parent makes the change valid, and silently
 * ignores anything else, including null.
 */
package com.ixvevio.core.utility;

import android.view.View;
import android.view.ViewGroup;

/**
 * Adds and removes children that may be null or not views.
 */
public final class ViewGroupUtil {
    private ViewGroupUtil() {
    }

    /**
     * Adds the child at index if it is a view without a parent.
     */
    public static void safeAddChild(ViewGroup group, Object child, int index) {
        if (child instanceof View && ((View) child).getParent() == null) {
            // index follows ViewGroup.addView, where -1 appends.
            group.addView((View) child, index);
        }
    }

    /**
     * Removes the child if it is a view of this group.
     */
    public static void safeRemoveChild(ViewGroup group, Object child) {
        if (child instanceof View && ((View) child).getParent() == group) {
            group.removeView((View) child);
        }
    }
}
