/*
 * Measures and draws an axis title as a text layout that fits on a single line. measure shows the
 * title only for non-empty text with a visible font style, builds the StaticLayout and records its
 * size. layout then fits that size into the given rectangle by the axis's title gravity. onDraw
 * fetches the texture stored under textureId at the bounds' size, creating and storing one when
 * none comes back, redraws the text into it and draws it at bounds. The calls must run in the
 * order measure, layout, draw, since each reads state the previous one sets.
 */
package com.ixvevio.charting.visuals.axes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.Gravity;

import com.ixvevio.core.common.Action1;
import com.ixvevio.core.utility.StringUtil;
import com.ixvevio.drawing.common.FontStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.ICanvasTexture2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.ResourceId;
import com.ixvevio.drawing.utility.AssetManagerUtil;

class AxisTitleRenderer extends AxisLayoutElement
{
    private final TextPaint titlePaint = new TextPaint();
    private StaticLayout layout = null;
    private final ResourceId textureId = new ResourceId();

    /**
     * Set by measure; when false, layout and onDraw return at once, so bounds keep their last
     * values.
     */
    private boolean hasTitle;
    private final Rect bounds = new Rect();

    private final Action1<Canvas> drawAction = new Action1<Canvas>()
    {
        @Override
        public void execute(Canvas canvas)
        {
            // The texture can be reused between draws, so it is cleared to transparent first to
            // remove earlier text.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            drawLayout(canvas);
        }
    };

    @Override
    public void dispose()
    {
        layout = null;
    }

    @Override
    public void measure(IAxis axis)
    {
        final FontStyle titleStyle = axis.getTitleStyle();
        final CharSequence axisTitle = ((IAxisCore) axis).getAxisTitle();

        hasTitle = !StringUtil.isNullOrEmpty(axisTitle) && titleStyle.isVisible();

        if (hasTitle)
        {
            measureTitle(axisTitle, titleStyle);
        }
        else
        {
            setMeasuredDimensions(0, 0);
        }
    }

    /**
     * Subclasses may override this and adjust the measured size after calling it.
     */
    protected void measureTitle(final CharSequence axisTitle, final FontStyle titleStyle)
    {
        titleStyle.initPaint(titlePaint);

        final int desiredWidth = (int) Math.ceil(Layout.getDesiredWidth(axisTitle, titlePaint));

        layout = new StaticLayout(axisTitle, titlePaint, desiredWidth,
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);

        setMeasuredDimensions(desiredWidth, layout.getHeight());
    }

    @Override
    public void layout(Rect rect, IAxis axis)
    {
        if(!hasTitle)
            return;

        // e.g. a 40x12 title with CENTER gravity in the rect 0,0,100,20 gives bounds 30,4,70,16.
        Gravity.apply(axis.getAxisTitleGravity(), getMeasuredWidth(), getMeasuredHeight(), rect, bounds);
    }

    @Override
    public void onDraw(IRenderContext2D renderContext, IAssetManager2D assetManager)
    {
        if(!hasTitle)
            return;

        ICanvasTexture2D texture;
        final int width = bounds.width(), height = bounds.height();

        texture = AssetManagerUtil.tryGetTextureWithSize(assetManager, textureId, width, height, ICanvasTexture2D.class);
        if (texture == null)
        {
            texture = assetManager.createCanvasTexture(width, height);
            assetManager.storeResource(textureId, texture);
        }

        renderContext.drawCanvasTexture(texture, drawAction);
        renderContext.drawTexture(texture, bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    protected void drawLayout(Canvas canvas)
    {
        if(layout != null)
            layout.draw(canvas);
    }
}
