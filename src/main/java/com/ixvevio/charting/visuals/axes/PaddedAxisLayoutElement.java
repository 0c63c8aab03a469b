/*
 * Wraps another axis layout element and adds fixed margins around it. measure adds the margins to
 * the inner element's size, and layout shrinks the given rectangle by them before passing it on.
 * Disposal and drawing go straight to the inner element.
 */
package com.ixvevio.charting.visuals.axes;

import android.graphics.Rect;

import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;

class PaddedAxisLayoutElement extends AxisLayoutElement
{
    private final AxisLayoutElement inner;
    private final int marginLeft, marginTop, marginRight, marginBottom;

    private final Rect innerRect = new Rect();

    public PaddedAxisLayoutElement(AxisLayoutElement inner,
                                   int marginLeft, int marginTop, int marginRight, int marginBottom)
    {
        this.inner = inner;

        this.marginLeft = marginLeft;
        this.marginTop = marginTop;
        this.marginRight = marginRight;
        this.marginBottom = marginBottom;
    }

    @Override
    public void dispose()
    {
        inner.dispose();
    }

    @Override
    public void onDraw(IRenderContext2D renderContext, IAssetManager2D assetManager)
    {
        inner.onDraw(renderContext, assetManager);
    }

    @Override
    public void measure(IAxis axis)
    {
        inner.measure(axis);
        setMeasuredDimensions(
                inner.getMeasuredWidth() + marginLeft + marginRight,
                inner.getMeasuredHeight() + marginTop + marginBottom);
    }

    @Override
    public void layout(Rect rect, IAxis axis)
    {
        // e.g. rect 0,0,100,50 with margins 5,2,5,2 gives an inner rect of 5,2,95,48; margins
        // wider than the rect give a left edge past the right one.
        innerRect.set(
                rect.left + marginLeft,
                rect.top + marginTop,
                rect.right - marginRight,
                rect.bottom - marginBottom);

        inner.layout(innerRect, axis);
    }
}
