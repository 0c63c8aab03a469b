/*
 * Lets a LinearLayout be shown a quarter turn clockwise. When shouldRotate is set, onMeasure swaps
 * the measured width and height, onLayout lays the children out in a box of the unswapped size,
 * and dispatchDraw rotates the canvas so that box fills the swapped bounds. All three steps read
 * the same flag, so a change to it needs a new layout pass, which setShouldRotate requests.
 */
package com.ixvevio.charting.visuals.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ixvevio.core.utility.Dispatcher;

public class RotateLinearLayout extends LinearLayout {

    private boolean shouldRotate = false;
    /**
     * Built once per instance and reused on every toggle.
     */
    private final Runnable layoutRequest;

    @SuppressWarnings("unused")
    public RotateLinearLayout(Context context) {
        super(context);

        layoutRequest = new Dispatcher.RequestLayoutRunnable(this);
    }

    @SuppressWarnings("unused")
    public RotateLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        layoutRequest = new Dispatcher.RequestLayoutRunnable(this);
    }

    @SuppressWarnings("unused")
    public RotateLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        layoutRequest = new Dispatcher.RequestLayoutRunnable(this);
    }

    @SuppressWarnings("unused")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RotateLinearLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);

        layoutRequest = new Dispatcher.RequestLayoutRunnable(this);
    }

    public final boolean getShouldRotate() {
        return shouldRotate;
    }

    public final void setShouldRotate(final boolean shouldRotate) {
        // An unchanged value returns early, so no layout is requested.
        if (this.shouldRotate == shouldRotate) return;

        this.shouldRotate = shouldRotate;

        // The measured size depends on the flag, so a new measure and layout pass is needed after
        // it changes.
        Dispatcher.runOnUiThread(layoutRequest);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (shouldRotate) {
            // A horizontal layout measured 300 wide by 50 high reports 50 by 300.
            setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
        }
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        if (shouldRotate) {
            // Children are placed in a box as wide as this view is tall and as tall as it is wide;
            // bounds of 50 by 300 give the LinearLayout 300 by 50 to lay out in.
            super.onLayout(changed, l, t, l + (b - t), t + (r - l));
        } else {
            super.onLayout(changed, l, t, r, b);
        }
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        if (shouldRotate) {
            canvas.save();
            // Translating, then rotating 90 degrees, maps a child point (x, y) to (getWidth() - y,
            // x); with width 50, the 300 by 50 content fills 0..50 across and 0..300 down.
            canvas.translate(getWidth(), 0);
            canvas.rotate(90);
            super.dispatchDraw(canvas);
            // Restoring drops the rotation, so only the children's drawing is turned.
            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }
    }
}
