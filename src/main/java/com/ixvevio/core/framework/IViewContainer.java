/*
 * Joins IHitTestable and IView for a view group whose child changes go through safeAdd and
 * safeRemove; one safeAdd overload also takes ViewGroup.LayoutParams for the child.
 */
package com.ixvevio.core.framework;

import android.view.View;
import android.view.ViewGroup;

/**
 * A view group whose children are added and removed through safeAdd and safeRemove.
 */
public interface IViewContainer extends IHitTestable, IView {
    /**
     * Adds the view unless it is already a child.
     */
    void safeAdd(View view);

    void safeAdd(View view, ViewGroup.LayoutParams layoutParams);

    void safeRemove(View view);

    /**
     * Removes all children.
     */
    void clear();
}
