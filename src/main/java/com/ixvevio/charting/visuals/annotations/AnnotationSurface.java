/*
 * Holds the annotation layer's bounds in one reused Rect and ignores the three background setters.
 * layoutArea stores new bounds and posts a shared runnable only when they differ from the stored
 * ones. The rect, width and height getters all read that same Rect.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.ixvevio.charting.visuals.layout.CanvasViewContainer;
import com.ixvevio.core.utility.Dispatcher;

public class AnnotationSurface extends CanvasViewContainer implements IAnnotationSurface {
    /**
     * Starts all zero, so a first layoutArea call with all-zero bounds counts as unchanged and
     * posts nothing.
     */
    private final Rect layoutRect = new Rect();

    /**
     * Created once, so each bounds change posts the same instance rather than allocating a new
     * one.
     */
    private final Runnable layoutRequestRunnable = new Dispatcher.RequestLayoutRunnable(this);

    public AnnotationSurface(Context context) {
        super(context);
    }

    public AnnotationSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnnotationSurface(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setBackgroundColor(int color) {
        // background changes are ignored
    }

    @Override
    public void setBackgroundResource(int resid) {
        // background changes are ignored
    }

    @Override
    public void setBackground(Drawable background) {
        // background changes are ignored
    }

    @Override
    public void layoutArea(int left, int top, int right, int bottom) {
        Rect rect = layoutRect;
        // Checking all four edges first means repeated calls with the same bounds queue no extra
        // runnable; for example, calling with 0,0,800,600 twice posts once.
        if (rect.left != left || rect.top != top || rect.right != right || rect.bottom != bottom) {
            rect.set(left, top, right, bottom);
            post(layoutRequestRunnable);
        }
    }

    @Override
    public final Rect getLayoutRect() {
        // Returns the stored instance itself, so a caller that modifies it changes the bounds that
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
