package com.ixvevio.charting.modifiers.behaviors;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.ixvevio.charting.visuals.layout.CanvasViewContainer;

/**
 * Places each tooltip beside the touch point and shifts it back inside the layout's bounds.
 */
public class TooltipLayout extends CanvasViewContainer {

    public static final float TOOLTIP_XY_OFFSET = 6f;

    public TooltipLayout(Context context) {
        super(context);
    }

//  The background setters are no-ops, so the layout always stays transparent

    @Override
    protected void layoutChildAt(View v, int l, int t, int r, int b) {
        final int viewWidth = v.getMeasuredWidth();

        //to not block the touch coordinates
        //the tooltip is shifted by TOOLTIP_XY_OFFSET from the touch location
        //if the tooltip exceeds the width of the display area, it switches to the other side.
        l = (int) (l + TOOLTIP_XY_OFFSET);
        r = (int) (r + TOOLTIP_XY_OFFSET);

        // Example: width 500, tooltip 100 wide, l=420. After the shift l=426 and r=526, which
        // exceeds 500, so the offset is 112, giving l=314 and r=414. The left edge is not checked
        // after this flip.
        if (r > this.getWidth()) {
            final float offset = TOOLTIP_XY_OFFSET * 2f + viewWidth;
            // The compound assignment narrows the float result back to int.
            l -= offset;
            r -= offset;
        }

        final int acceptableHeightOffset = this.getHeight();

        //If the bottom of the tooltip extends below the bottom of the canvas, then offset the items
        if (b > acceptableHeightOffset) {
            final int offset = b - acceptableHeightOffset;
            t -= offset;
            b -= offset;
        }

        //If the top of the tooltip is above the top of the canvas, then offset the items
        if (t < 0) {
            final int offset = -t;
            t += offset;
            b += offset;
        }

        super.layoutChildAt(v, l, t, r, b);
    }

    @Override
    public void setBackgroundColor(int color) {

    }

    @Override
    public void setBackgroundResource(int resid) {

    }

    @Override
    public void setBackground(Drawable background) {

    }
}
