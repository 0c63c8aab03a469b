/*
 * Gives a LinearLayout the IViewContainer contract, so callers add, remove and clear views through
 * a common interface. Those edits go to an observable collection, which reports them to a
 * ChildViewsObserver set up in each constructor, not to LinearLayout directly. Hit-test, bounds
 * and point-translation calls go to ViewUtil with this container as subject, and getView returns
 * the container itself.
 */
package com.ixvevio.charting.visuals.layout;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.framework.IViewContainer;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.utility.ListUtil;
import com.ixvevio.core.utility.ViewUtil;

public class LinearViewContainer extends LinearLayout implements IViewContainer {

    /**
     * Every view added or removed through this container passes through this collection, and the
     * observer hears each change.
     */
    private final ObservableCollection<View> children = new ObservableCollection<>();

    @SuppressWarnings("unused")
    public LinearViewContainer(final Context context) {
        super(context);
        registerChildObserver();
    }

    @SuppressWarnings("unused")
    public LinearViewContainer(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        registerChildObserver();
    }

    @SuppressWarnings("unused")
    public LinearViewContainer(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        registerChildObserver();
    }

    /**
     * Shared by all three constructors; it runs after super(...), once the field initializer has
     * built the collection.
     */
    private void registerChildObserver() {
        children.addObserver(new ChildViewsObserver(this));
    }

    @Override
    public final void clear() {
        children.clear();
    }

    @SuppressWarnings("SameParameterValue")
    @Override
    public final void safeAdd(final View view) {
        ListUtil.safeAddExact(children, view);
    }

    @SuppressWarnings("unused")
    @Override
    public final void safeAdd(final View view, final ViewGroup.LayoutParams layoutParams) {
        // The layout params go on first, so the view already carries them when the collection
        // reports it.
        view.setLayoutParams(layoutParams);
        ListUtil.safeAddExact(children, view);
    }

    @Override
    public final void safeRemove(final View view) {
        // Only the collection is changed here; the LinearLayout itself is left to the observer.
        children.remove(view);
    }

    @Override
    public final boolean isPointWithinBounds(final float x, final float y, final IHitTestable relativeTo) {
        return ViewUtil.isPointWithinBounds(this, x, y, relativeTo);
    }

    @Override
    public final boolean isPointWithinBounds(final float x, final float y) {
        return ViewUtil.isPointWithinBounds(this, x, y);
    }

    @Override
    public final boolean getBoundsRelativeTo(final Rect bounds, final IHitTestable relativeTo) {
        return ViewUtil.getBoundsRelativeTo(this, relativeTo, bounds);
    }

    @Override
    public final boolean getBoundsRelativeTo(final RectF bounds, final IHitTestable relativeTo) {
        return ViewUtil.getBoundsRelativeTo(this, relativeTo, bounds);
    }

    @Override
    public final boolean translatePoint(final PointF point, final IHitTestable relativeTo) {
        return ViewUtil.translatePoint(this, point, relativeTo);
    }

    @Override
    public final View getView() {
        return this;
    }
}
