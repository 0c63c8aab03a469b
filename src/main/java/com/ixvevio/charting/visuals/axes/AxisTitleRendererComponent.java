/*
 * Measures, places and draws an axis title through a cached canvas texture. measure reads the axis
 * title and style, decides visibility, sets up the paint and lets a subclass size the text;
 * arrange fits that size into the given rect using the axis title gravity; onDraw paints the title
 * into a texture matching the arranged bounds and then draws that texture. The calls must run in
 * that order, because onDraw reads the bounds from arrange and the title stored by measure. The
 * horizontal subclass draws text as is, while the vertical one swaps the measured size and rotates
 * the text.
 */
package com.ixvevio.charting.visuals.axes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.Gravity;

import com.ixvevio.core.common.Action1;
import com.ixvevio.drawing.common.FontStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.ITexture2D;

abstract class AxisTitleRendererComponent extends AxisRendererComponent {
    private final TextPaint titlePaint = new TextPaint();
    private final Rect titleBounds = new Rect();
    private ITexture2D titleTexture;
    private String title;
    private boolean titleVisible;

    @Override
    public void dispose() {
        tryDispose(titleTexture);
        titleTexture = null;
        title = null;
    }

    public void measure(IAxis axis) {
        FontStyle titleStyle = axis.getTitleStyle();

        String axisTitle = axis.getAxisTitle();
        // A null title or a hidden style gives a zero size, and arrange and onDraw then return
        // early.
        titleVisible = axisTitle != null && titleStyle.isVisible();

        if (titleVisible) {
            titleStyle.initPaint(titlePaint);

            title = axisTitle;
            internalMeasure(axisTitle, titlePaint);
        } else {
            title = null;
            setMeasuredDimensions(0, 0);
        }
    }

    protected abstract void internalMeasure(String axisTitle, Paint paint);

    public void arrange(Rect rect, IAxis axis) {
        if (!titleVisible)
            return;

        // For example, a 40x10 measured title with centered gravity in a 100x30 rect at the origin
        // gets left 30 and top 10.
        Gravity.apply(axis.getAxisTitleGravity(), getMeasuredWidth(), getMeasuredHeight(), rect, titleBounds);
    }

    public void onDraw(IRenderContext2D renderContext, IAssetManager2D assetManager) {
        if (!titleVisible)
            return;

        int width = titleBounds.width();
        int height = titleBounds.height();

        // The texture is rebuilt only when it is missing or the arranged size changed; a reused
        // texture must be cleared first so the previous title's pixels do not show through.
        if (titleTexture == null || titleTexture.getWidth() != width || titleTexture.getHeight() != height) {
            tryDispose(titleTexture);
            titleTexture = assetManager.createCanvasTexture(width, height);
            renderContext.drawCanvasTexture(titleTexture, drawTitleAction);
        } else {
            renderContext.drawCanvasTexture(titleTexture, clearAndDrawTitleAction);
        }

        renderContext.drawTexture(titleTexture, titleBounds.left, titleBounds.top, titleBounds.right, titleBounds.bottom);
    }

    protected abstract void drawTitle(Canvas canvas, String title, TextPaint paint);

    private final Action1<Canvas> drawTitleAction = new Action1<Canvas>() {
        @Override
        public void execute(Canvas canvas) {
            drawTitle(canvas, title, titlePaint);
        }
    };

    private final Action1<Canvas> clearAndDrawTitleAction = new Action1<Canvas>() {
        @Override
        public void execute(Canvas canvas) {
            // CLEAR mode makes every pixel transparent, whatever color is passed.
            canvas.drawColor(0x00FFFFFF, PorterDuff.Mode.CLEAR);
            drawTitle(canvas, title, titlePaint);
        }
    };

    public static class HorizontalAxisTitleRendererComponent extends AxisTitleRendererComponent {
        private final Rect textBounds = new Rect();

        @Override
        protected void internalMeasure(String axisTitle, Paint paint) {
            paint.getTextBounds(axisTitle, 0, axisTitle.length(), textBounds);
            setMeasuredDimensions(textBounds.width(), textBounds.height());
        }

        @Override
        protected void drawTitle(Canvas canvas, String title, TextPaint paint) {
            int width = canvas.getWidth();
            int height = canvas.getHeight();

            // drawText takes a baseline position, so subtracting the text bounds center centers
            // the glyphs; for example, a 40x10 canvas with bounds top -9 and bottom 1 gives y = 5
            // + 4 = 9.
            canvas.drawText(title, (int) (width / 2 - textBounds.exactCenterX()), (int) (height / 2 - textBounds.exactCenterY()), paint);
        }
    }

    public static class VerticalAxisTitleRendererComponent extends AxisTitleRendererComponent {
        private final Rect textBounds = new Rect();

        @Override
        protected void internalMeasure(String axisTitle, Paint paint) {
            paint.getTextBounds(axisTitle, 0, axisTitle.length(), textBounds);
            // Width and height are swapped because drawTitle rotates the text by 90 degrees.
            setMeasuredDimensions(textBounds.height(), textBounds.width());
        }

        @Override
        protected void drawTitle(Canvas canvas, String title, TextPaint paint) {
            int width = canvas.getWidth();
            int height = canvas.getHeight();

            canvas.save();
            // The origin moves to the canvas center before rotating, so the negative bounds center
            // below puts the middle of the rotated text there.
            canvas.translate(width / 2, height / 2);
            canvas.rotate(90);
            canvas.drawText(title, (int) (-textBounds.exactCenterX()), (int) (-textBounds.exactCenterY()), paint);
            canvas.restore();
        }
    }
}
