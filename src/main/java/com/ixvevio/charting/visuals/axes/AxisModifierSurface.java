/*
 * A child-view container that takes its parent axis's layout size and shifts children back inside
 * the edge that the axis alignment selects. init must run before measuring or laying out, since
 * both read parentAxis. layoutArea only records the bounds and posts a layout request, so
 * getLayoutRect and the reported sizes change at once while the view's own layout follows on a
 * later pass. The background setters are overridden to do nothing, so the surface never takes a
 * background.
 */
package com.ixvevio.charting.visuals.axes;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.ixvevio.charting.layoutManagers.ILayoutable;
import com.ixvevio.charting.visuals.layout.CanvasViewContainer;
import com.ixvevio.core.utility.Dispatcher;

public class AxisModifierSurface extends CanvasViewContainer implements IAxisModifierSurface {
    private final Rect layoutBounds = new Rect();
    /**
     * Created once, so every layoutArea call posts the same runnable instead of allocating one
     * each time.
     */
    private final Runnable relayoutRunnable = new Dispatcher.RequestLayoutRunnable(this);

    private IAxis parentAxis;

    public AxisModifierSurface(final Context context) {
        super(context);
    }

    public AxisModifierSurface(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public AxisModifierSurface(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setBackgroundColor(final int color) {
    }

    @Override
    public void setBackgroundResource(final int resid) {

    }

    @Override
    public void setBackground(final Drawable background) {

    }

    @Override
    public void init(final IAxis parentAxis) {
        this.parentAxis = parentAxis;
        // Lets children draw beyond this view's bounds.
        setClipChildren(false);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Children get zero measure specs, which is UNSPECIFIED mode with size 0, and the surface
        // ignores its own specs in favour of the parent axis's layout size.
        measureChildren(0, 0);
        setMeasuredDimension(((ILayoutable) parentAxis).getLayoutWidth(), ((ILayoutable) parentAxis).getLayoutHeight());
    }

    @Override
    protected void layoutChildAt(final View child, int left, int top, int right, int bottom) {
        // cases are AxisAlignment ordinals
        switch (parentAxis.getAxisAlignment().ordinal()) {
            case 0: {
                final int dx = right - getWidth();
                if (dx > 0) {
                    right -= dx;
                    left -= dx;
                }
            }
            break;
            case 1: {
                if (left < 0) {
                    right -= left;
                    left = 0;
                }
            }
            break;
            case 2: {
                if (top < 0) {
                    bottom -= top;
                    top = 0;
                }
            }
            break;
            case 3: {
                final int dy = bottom - getHeight();
                if (dy > 0) {
                    top -= dy;
                    bottom -= dy;
                }
            }
            break;
            case 4: {
                if (parentAxis.isXAxis()) {
                    final int dy = bottom - getHeight();
                    if (dy > 0) {
                        top -= dy;
                        bottom -= dy;
                    }
                } else {
                    final int dx = right - getWidth();
                    if (dx > 0) {
                        right -= dx;
                        left -= dx;
                    }
                }
            }
            break;
            default:
                throw new IllegalArgumentException();
        }

        super.layoutChildAt(child, left, top, right, bottom);
    }

    @Override
    public void layoutArea(final int left, final int top, final int right, final int bottom) {
        // Only the bounds are stored here; the actual relayout is deferred by posting to this
        // view's message queue.
        layoutBounds.set(left, top, right, bottom);
        post(relayoutRunnable);
    }

    @Override
    public final Rect getLayoutRect() {
        return layoutBounds;
    }

    @Override
    public final int getLayoutWidth() {
        return layoutBounds.width();
    }

    @Override
    public final int getLayoutHeight() {
        return layoutBounds.height();
    }
}
