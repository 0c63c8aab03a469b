/*
 * A View that draws adorners and drives drags for a list of adorner providers. Each constructor
 * subscribes the layer to its own provider collection, so adding or removing a provider schedules
 * a redraw. onDraw hands the canvas to every provider. onTouchEvent turns down, move and up events
 * into startDrag, continueDrag and endDrag calls on all providers. lastDragX and lastDragY carry
 * the position of the last accepted event, so moves are reported as deltas.
 */
package com.ixvevio.charting.visuals.annotations;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ICollectionObserver;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.utility.ListUtil;
import com.ixvevio.core.utility.ViewUtil;

public class AdornerLayer extends View implements IAdornerLayer, ICollectionObserver<IAdornerProvider> {
    /**
     * Providers in add order; the layer is registered as its observer, so any change triggers
     * postInvalidate.
     */
    private ObservableCollection<IAdornerProvider> adornerProviders = new ObservableCollection<>();
    /**
     * Pointer x of the last accepted down or move; set to NaN by endDrag.
     */
    private float lastDragX;
    private float lastDragY;

    public AdornerLayer(Context context) {
        super(context);
        observeAdornerProviders();
    }

    public AdornerLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        observeAdornerProviders();
    }

    public AdornerLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        observeAdornerProviders();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AdornerLayer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        observeAdornerProviders();
    }

    private void observeAdornerProviders() {
        adornerProviders.addObserver(this);
    }

    /**
     * Offers the drag to every provider; |= does not short-circuit, so all are called even after
     * one accepts, and the result is true if any accepted.
     */
    private boolean startDrag(float x, float y) {
        boolean result = false;
        for(int i = 0; i < adornerProviders.size(); i++) {
            result |= adornerProviders.get(i).onDragStarted(x, y, this);
        }

        return result;
    }

    /**
     * Receives deltas since the last accepted event, not absolute positions.
     */
    private boolean continueDrag(float x, float y) {
        boolean result = false;
        for(int i = 0; i < adornerProviders.size(); i++) {
            result |= adornerProviders.get(i).onDragDelta(x, y);
        }

        return result;
    }

    private void endDrag() {
        for(int i = 0; i < adornerProviders.size(); i++) {
            adornerProviders.get(i).onDragEnded();
        }

        // NaN marks that no drag is in progress until the next accepted ACTION_DOWN.
        lastDragX = lastDragY = Float.NaN;

        invalidate();
    }

    /**
     * Background setters are overridden as no-ops, so the layer never paints a background of its
     * own.
     */
    @Override
    public void setBackgroundColor(int color) {
        // disable setting view's background color
    }

    @Override
    public void setBackgroundResource(int resid) {
        // disable setting view's background resource
    }

    @Override
    public void setBackground(Drawable background) {
        // disable setting view's drawable
    }

    public final boolean isPointWithinBounds(float x, float y, IHitTestable target) {
        return ViewUtil.isPointWithinBounds(this, x, y, target);
    }

    @Override
    public final boolean isPointWithinBounds(float x, float y) {
        return ViewUtil.isPointWithinBounds(this, x, y);
    }

    public final boolean getBoundsRelativeTo(Rect rect, IHitTestable target) {
        return ViewUtil.getBoundsRelativeTo(this, target, rect);
    }

    @Override
    public final boolean getBoundsRelativeTo(RectF rect, IHitTestable target) {
        return ViewUtil.getBoundsRelativeTo(this, target, rect);
    }

    @Override
    public final boolean translatePoint(PointF pointF, IHitTestable target) {
        return ViewUtil.translatePoint(this, pointF, target);
    }

    @Override
    public final View getView() {
        return this;
    }

    @Override
    public final void safeAddAdorner(IAdornerProvider adornerProvider) {
        ListUtil.safeAddExact(adornerProviders, adornerProvider);
    }

    @Override
    public final void safeRemoveAdorner(IAdornerProvider adornerProvider) {
        // Removal changes the observed collection, which posts a redraw through
        // onCollectionChanged.
        adornerProviders.remove(adornerProvider);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Providers draw in list order, so later ones paint over earlier ones.
        for(int i = 0, size = adornerProviders.size(); i < size; i++) {
            adornerProviders.get(i).onDrawAdorner(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The base result is kept, so the event counts as handled if either the View or a provider
        // drag handled it.
        boolean result = super.onTouchEvent(e);

        if(adornerProviders.size() > 0) {
            final float x = e.getX();
            final float y = e.getY();

            // Masking strips the pointer index bits; secondary pointer actions then match no case
            // and are ignored.
            final int action = e.getAction() & MotionEvent.ACTION_MASK;
            switch(action) {
                case MotionEvent.ACTION_DOWN: {
                    // When no provider accepts the drag, endDrag still runs, so every provider
                    // gets onDragEnded and the drag state is reset.
                    if(startDrag(x, y)) {
                        result = true;
                        lastDragX = x;
                        lastDragY = y;

                        invalidate();
                    } else {
                        endDrag();
                    }

                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // Example: last accepted (100, 50) and now (104, 47) gives continueDrag(4,
                    // -3); the position only advances when a provider accepts.
                    if(continueDrag(x - lastDragX, y - lastDragY)) {
                        result = true;

                        lastDragX = x;
                        lastDragY = y;

                        invalidate();
                    } else {
                        endDrag();
                    }

                    break;
                }
                case MotionEvent.ACTION_UP: {
                    endDrag();
                    break;
                }
            }
        }

        return result;
    }

    @Override
    public void onCollectionChanged(ObservableCollection<IAdornerProvider> sender, CollectionChangedEventArgs<IAdornerProvider> args) throws Exception {
        // postInvalidate schedules a redraw and may be called from any thread.
        postInvalidate();
    }
}
