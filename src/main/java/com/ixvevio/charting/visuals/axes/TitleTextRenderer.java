/*
 * Draws an axis title as horizontal text. updateAxis builds a text layout and measured size, or
 * sets the size to zero when the title is empty or hidden. layoutTitle places that size inside a
 * given rectangle using the axis title gravity. onDraw renders the layout into a canvas texture
 * cached in the asset manager and draws the texture at the placed bounds. Subclasses change the
 * measured size in createLayout and the drawing in drawLayout to rotate the text.
 */
package com.ixvevio.charting.visuals.axes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.support.annotation.Nullable;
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

class TitleTextRenderer extends TitleRendererBase {

    private final TextPaint textPaint = new TextPaint();
    private final ResourceId textureKey = new ResourceId();
    private final Rect titleBounds = new Rect();

    @Nullable
    private StaticLayout textLayout = null;
    private boolean hasTitle;

    @Override
    public void dispose() {
        // Only the layout is dropped; the texture stays in the asset manager under textureKey.
        textLayout = null;
    }

    @Override
    public void updateAxis(final IAxis axis) {
        final FontStyle titleStyle = axis.getTitleStyle();
        final CharSequence axisTitle = axis.getAxisTitle();

        // hasTitle gates layoutTitle and onDraw, so a hidden or empty title leaves titleBounds and
        // the texture untouched.
        hasTitle = !StringUtil.isNullOrEmpty(axisTitle) && titleStyle.isVisible();

        if (hasTitle) {
            createLayout(axisTitle, titleStyle);
        } else {
            setMeasuredDimensions(0, 0);
        }
    }

    protected void createLayout(final CharSequence title, final FontStyle titleStyle) {
        titleStyle.initPaint(textPaint);

        // The layout width is the widest line's natural width, rounded up, so text does not wrap
        // further; 42.6 px becomes 43.
        final int width = (int) Math.ceil(Layout.getDesiredWidth(title, textPaint));

        textLayout = new StaticLayout(title, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f, false);

        // The height comes from the finished layout, so multi-line titles get their full height.
        setMeasuredDimensions(width, textLayout.getHeight());
    }

    @Override
    public void layoutTitle(final Rect measure, final IAxis axis) {
        if (hasTitle) {
            // Gravity places the measured box inside measure. For example, a centered 40x10 box in
            // a 100x20 rectangle at the origin yields bounds (30, 5, 70, 15).
            Gravity.apply(axis.getAxisTitleGravity(), getMeasuredWidth(), getMeasuredHeight(), measure, titleBounds);
        }
    }

    @Override
    public void onDraw(final IRenderContext2D ctx,
                       final IAssetManager2D assetManager) {
        if (!hasTitle) {
            return;
        }

        final int bitmapWidth = titleBounds.width();
        final int bitmapHeight = titleBounds.height();

        // When no texture of this size is found under textureKey, a new one is created and stored
        // under that key, so later frames can reuse it.
        ICanvasTexture2D texture = AssetManagerUtil.tryGetTextureWithSize(assetManager, textureKey, bitmapWidth, bitmapHeight, ICanvasTexture2D.class);
        if (texture == null) {
            texture = assetManager.createCanvasTexture(bitmapWidth, bitmapHeight);
            assetManager.storeResource(textureKey, texture);
        }

        // The text is first drawn into the texture, then the texture is copied to the title
        // bounds.
        ctx.drawCanvasTexture(texture, drawAction);
        ctx.drawTexture(texture, titleBounds.left, titleBounds.top, titleBounds.right, titleBounds.bottom);
    }

    private final Action1<Canvas> drawAction = new Action1<Canvas>() {
        @Override
        public void execute(final Canvas canvas) {
            // Clearing first stops the previous frame's text from showing through in a reused
            // texture.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            TitleTextRenderer.this.drawLayout(canvas);
        }
    };

    protected void drawLayout(final Canvas canvas) {
        if (textLayout != null) {
            textLayout.draw(canvas);
        }
    }

}
