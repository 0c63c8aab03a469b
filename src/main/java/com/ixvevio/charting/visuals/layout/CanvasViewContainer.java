/*
 * Joins the absolute-position canvas layout to the IViewContainer contract. Children are added and
 * removed through an observable collection rather than through ViewGroup methods, and an observer
 * set up in each constructor receives those collection changes. Hit tests and coordinate queries
 * each pass this view to ViewUtil. The class is abstract, so only subclasses are created.
 */
package com.ixvevio.charting.visuals.layout;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.framework.IViewContainer;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.utility.ListUtil;
import com.ixvevio.core.utility.ViewUtil;

public abstract class CanvasViewContainer extends CanvasLayout implements IViewContainer {

    /**
     * Every add, remove and clear made through this container goes into this collection, whose
     * changes reach the observer registered below.
     */
    private final ObservableCollection<View> children = new ObservableCollection<>();

    public CanvasViewContainer(final Context context) {
        super(context);
        registerChildObserver();
    }

    public CanvasViewContainer(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        registerChildObserver();
    }

    public CanvasViewContainer(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        registerChildObserver();
    }

    /**
     * Called from each constructor after super(...), when the field initializer has already
     * created the collection.
     */
    private void registerChildObserver() {
        children.addObserver(new ChildViewsObserver(this));
    }

    @Override
    public final void clear() {
        children.clear();
    }

    @Override
    public final void safeAdd(final View view) {
        ListUtil.safeAddExact(children, view);
    }

    @Override
    public final void safeAdd(final View view, final ViewGroup.LayoutParams layoutParams) {
        // The params are set before the view enters the collection, so they are already in place
        // when the collection reports the addition.
        view.setLayoutParams(layoutParams);
        ListUtil.safeAddExact(children, view);
    }

    @Override
    public final void safeRemove(final View view) {
        children.remove(view);
    }

    @Override
    public final boolean isPointWithinBounds(final float x, final float y, final IHitTestable relativeTo) {
        // The view itself is the hit-test target, so the test uses this container's own bounds.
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
