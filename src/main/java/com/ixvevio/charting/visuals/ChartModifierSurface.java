/*
 * A canvas-based container that acts as a chart's modifier surface. A parent assigns its area
 * through layoutArea, which stores the bounds in one Rect and posts requestLayoutRunnable only
 * when the bounds change. The size getters read that same Rect, so they report the last assigned
 * area.
 */
package com.ixvevio.charting.visuals;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.ixvevio.charting.visuals.layout.CanvasViewContainer;
import com.ixvevio.core.utility.Dispatcher;

public class ChartModifierSurface extends CanvasViewContainer implements IChartModifierSurface {

    private final Rect layoutRect = new Rect();
    private final Runnable requestLayoutRunnable = new Dispatcher.RequestLayoutRunnable(this);

    public ChartModifierSurface(Context context) {
        super(context);
    }

    public ChartModifierSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChartModifierSurface(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The three background setters have empty bodies, so any colour, resource or drawable passed
     * to them is ignored.
     */
    @Override
    public void setBackgroundColor(int color) {}
    @Override
    public void setBackgroundResource(int resid) {}
    @Override
    public void setBackground(Drawable background) {}

    @Override
    public void layoutArea(int left, int top, int right, int bottom) {
        final Rect layoutRect;
        // Each edge is compared with the stored bounds. Calling (0, 0, 100, 50) twice posts only
        // once, because the second call finds the bounds unchanged.
        if ((layoutRect = this.layoutRect).left != left ||
            layoutRect.top != top ||
            layoutRect.right != right ||
            layoutRect.bottom != bottom) {

            layoutRect.set(left, top, right, bottom);
            ((ViewGroup) this).post(requestLayoutRunnable);
        }
    }

    @Override
    public final Rect getLayoutRect() {
        // Returns the live Rect rather than a copy, so changing it also changes what the next
        // layoutArea compares against.
        return layoutRect;
    }

    @Override
    public final int getLayoutWidth() {
        return layoutRect.width();
    }

    @Override
    public final int getLayoutHeight() {
        return layoutRect.height();
    }
}
