/*
 * Lays out and renders an axis's tick labels in three steps that must run in order. measure builds
 * one pooled AxisTickLabel per formatted label and reports the thickness needed across the axis.
 * arrange fills labelRects with four floats per label and labelsToDraw with the indices that
 * survive optional native culling. onDraw paints the kept labels into a cached viewport-sized
 * canvas texture and then draws that texture. The horizontal and vertical subclasses differ only
 * in which dimension they measure and along which direction they spread labels around the major
 * tick coordinates.
 */
package com.ixvevio.charting.visuals.axes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.text.TextPaint;
import android.view.Gravity;

import com.ixvevio.core.common.Action1;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.core.model.IntegerValues;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.ICanvasTexture2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.ResourceId;
import com.ixvevio.drawing.utility.AssetManagerUtil;

import java.util.ArrayList;
import java.util.List;

abstract class AxisTickLabelsRendererComponent extends MeasuredDrawableBase {
    private final TextPaint textPaint = new TextPaint();
    private final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
    /**
     * Key under which the canvas texture is kept in the asset manager between draws.
     */
    private final ResourceId textureId = new ResourceId();

    /**
     * Label i matches rect i in labelRects, which starts at index i * 4, and the values stored in
     * labelsToDraw are these list indices.
     */
    protected final ArrayList<AxisTickLabel> tickLabels = new ArrayList<>();
    protected final IntegerValues labelsToDraw = new IntegerValues();
    protected final FloatValues labelRects = new FloatValues();

    public void measure(final IAxis axis) {
        // Recycling first means each measure starts from an empty list, also when labels are off
        // or none are formatted.
        AxisTickLabel.recycleAll(tickLabels);

        if (((IAxisCore)axis).getDrawLabels()) {
            final List<CharSequence> formattedLabels = ((IAxisCore)axis).getLabelProvider().getFormattedTickLabels();
            final AxisTickLabelStyle tickLabelStyle = axis.getAxisTickLabelStyle();

            if (formattedLabels.size() > 0) {
                // The paint is configured from the axis label style before the font metrics are
                // read, so the metrics match that style.
                axis.getTickLabelStyle().initPaint(textPaint);
                textPaint.getFontMetricsInt(fontMetrics);

                measureTickLabels(formattedLabels, textPaint, fontMetrics, tickLabelStyle);

                return;
            }
        }

        // Reached when label drawing is off or there are no formatted labels, giving a 0 by 0
        // size.
        setMeasuredDimensions(0, 0);
    }

    protected abstract void measureTickLabels(final List<CharSequence> formattedLabels, final TextPaint textPaint, final Paint.FontMetricsInt fontMetrics, final AxisTickLabelStyle tickLabelStyle);

    public void arrange(final int width, final int height, final IAxis axis) {
        // Cleared first, so when measure produced no labels nothing is drawn; the label count
        // comes from measure, so arrange must follow it.
        labelsToDraw.clear();

        final int length = tickLabels.size();
        if (length > 0) {
            placeTickLabels(width, height, axis);
            if (axis.getIsLabelCullingEnabled()){
                // Culling priorities are read from the current ticks and passed to native code
                // together with the flat rect array built by placeTickLabels.
                final int[] labelPriorities = ((IAxisCore) axis).getTickProvider().getTicks().getCullingPriorities().getItemsArray();
                AxisNativeHelpers.performCulling(labelsToDraw, labelRects.getItemsArray(), labelPriorities, length);
            }
            else {
                // Without culling every label is kept in order; e.g. 3 labels give [0, 1, 2].
                labelsToDraw.setSize(length);
                final int[] labelsToDrawArray = labelsToDraw.getItemsArray();
                for (int i = 0; i < length; i++) {
                    labelsToDrawArray[i] = i;
                }
            }
        }
    }

    protected abstract void placeTickLabels(final int width, final int height, final IAxis axis);

    @Override
    public void onDraw(final IRenderContext2D renderContext, final IAssetManager2D assetManager) {
        final int cellsCount = labelsToDraw.size();
        if (cellsCount > 0) {
            final int viewportWidth = renderContext.getViewportWidth();
            final int viewportHeight = renderContext.getViewportHeight();

            // The stored texture is reused when it matches the viewport size; otherwise a new one
            // is created and stored under the same id.
            final ICanvasTexture2D canvasTexture = AssetManagerUtil.tryGetTextureWithSize(assetManager, this.textureId, viewportWidth, viewportHeight, ICanvasTexture2D.class);
            final ICanvasTexture2D textureToDraw;
            if (canvasTexture != null) {
                textureToDraw = canvasTexture;
            } else {
                textureToDraw = assetManager.createCanvasTexture(viewportWidth, viewportHeight);
                assetManager.storeResource(this.textureId, textureToDraw);
            }

            // The kept labels are first painted into the texture through drawCanvasAction, then
            // the texture is drawn over the whole viewport.
            renderContext.drawCanvasTexture(textureToDraw, this.drawCanvasAction);
            renderContext.drawTexture(textureToDraw, 0, 0, viewportWidth, viewportHeight);
        }
    }

    private final Action1<Canvas> drawCanvasAction = new Action1<Canvas>() {
        @Override
        public void execute(final Canvas canvas) {
            // The texture is reused across frames, so it is wiped to transparent with CLEAR mode
            // before the current labels are painted.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            final AxisTickLabelsRendererComponent renderer =
                    AxisTickLabelsRendererComponent.this;

            final int length = renderer.labelsToDraw.size();
            final int[] labelsToDrawArray = renderer.labelsToDraw.getItemsArray();
            final float[] rectsArray = renderer.labelRects.getItemsArray();
            for (int i = 0; i < length; i++) {
                final int itemIndex = labelsToDrawArray[i];
                final AxisTickLabel tickLabel = renderer.tickLabels.get(itemIndex);

                // Rects are packed four floats per label, so label 2 starts at index 8.
                final int rectStart = itemIndex * 4;
                final float leftViewport = rectsArray[rectStart];
                final float topViewport = rectsArray[rectStart + 1];
                final float rightViewport = rectsArray[rectStart + 2];
                final float bottomViewport = rectsArray[rectStart + 3];

                final float left, top;

                final int gravity = tickLabel.getGravity();
                final float textWidth = tickLabel.getWidth();

                final int vertGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;
                // Centre, and any gravity not matched below, centres the text width in the rect;
                // LEFT and RIGHT offset from that side by the matching margin. E.g. rect 10..110
                // and text width 40 centre to left 40.
                switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
                    default:
                    case Gravity.CENTER:
                    case Gravity.CENTER_HORIZONTAL:
                        left = (leftViewport + rightViewport - textWidth) / 2;
                        break;
                    case Gravity.LEFT:
                        left = leftViewport + tickLabel.getLeftMargin();
                        break;
                    case Gravity.RIGHT:
                        left = rightViewport - textWidth - tickLabel.getRightMargin();
                        break;
                }
                // Vertical placement mirrors this, using the label height and the top and bottom
                // margins.
                switch (vertGravity) {
                    default:
                    case Gravity.CENTER:
                    case Gravity.CENTER_VERTICAL:
                        top = (topViewport + bottomViewport - tickLabel.getHeight()) / 2;
                        break;
                    case Gravity.TOP:
                        top = topViewport + tickLabel.getTopMargin();
                        break;
                    case Gravity.BOTTOM:
                        top = bottomViewport - tickLabel.getHeight() - tickLabel.getBottomMargin();
                        break;
                }

                // Restoring in finally stops one label's translation from carrying over to the
                // next, even if drawing throws.
                canvas.save();
                try {
                    canvas.translate(left, top);
                    tickLabel.getLayout().draw(canvas);
                } finally {
                    canvas.restore();
                }
            }
        }
    };

    @Override
    public void dispose() {
        // Returns pooled labels and frees the backing storage of both buffers.
        AxisTickLabel.recycleAll(tickLabels);
        labelsToDraw.disposeItems();
        labelRects.disposeItems();
    }

    /**
     * For horizontal axes only the label height is measured, and each label is centred on its tick
     * along x.
     */
    public static class HorizontalAxisTickLabelsRendererComponent extends AxisTickLabelsRendererComponent {
        @Override
        protected void measureTickLabels(final List<CharSequence> formattedLabels, final TextPaint textPaint, final Paint.FontMetricsInt fontMetrics, final AxisTickLabelStyle tickLabelStyle) {
            float maxHeight = 0;
            final int length = formattedLabels.size();
            tickLabels.ensureCapacity(length);

            for (int i = 0; i < length; i++) {
                final AxisTickLabel tickLabel = AxisTickLabel.obtain(formattedLabels.get(i), textPaint, tickLabelStyle);
                maxHeight = Math.max(tickLabel.getTotalHeight(), maxHeight);
                tickLabels.add(tickLabel);
            }

            // Width is reported as 0 and only the tallest label's total height is given, so the
            // length along the axis is left to the layout.
            setMeasuredDimensions(0, (int) maxHeight);
        }

        @Override
        protected void placeTickLabels(int width, int height, final IAxis axis) {
            // Index i reads both a tick coordinate and a label, so there must be at least as many
            // major tick coordinates as labels.
            final float[] tickCoordinates = ((IAxisCore)axis).getTickCoordinatesProvider().getTickCoordinates().getMajorTickCoordinates().getItemsArray();
            final int ticksCount = tickLabels.size();
            labelRects.setSize(ticksCount * 4);
            final float[] labelRectsArray = labelRects.getItemsArray();
            int rectItemIndex = 0;

            final boolean autoFitMarginalLabels = axis.getAutoFitMarginalLabels();
            final float axisOffset = axis.getAxisOffset();
            for (int i = 0; i < ticksCount; i++) {
                // Tick coordinates are shifted by the axis offset and truncated to int before the
                // label is centred on them.
                final int tickCoord = (int) (tickCoordinates[i] - axisOffset);
                final float halfTextWidth = tickLabels.get(i).getTotalWidth() / 2f;
                float left = tickCoord - halfTextWidth;
                float right = tickCoord + halfTextWidth;

                // Auto-fit moves a label that sticks out past either end back inside without
                // changing its width; e.g. width 100, tick 95 and label width 20 give 85..105,
                // moved to 80..100. A label wider than the axis is pushed right and then left, so
                // it can end with left below 0.
                if (autoFitMarginalLabels) {
                    if (left < 0) {
                        right -= left;
                        left = 0;
                    }
                    if (right > width) {
                        final float delta = right - width;
                        left -= delta;
                        right -= delta;
                    }
                }

                labelRectsArray[rectItemIndex++] = left;
                // Each rect spans the full area height across the axis.
                labelRectsArray[rectItemIndex++] = 0;
                labelRectsArray[rectItemIndex++] = right;
                labelRectsArray[rectItemIndex++] = height;
            }
        }
    }

    /**
     * For vertical axes the roles are swapped: the widest label sets the measured width, and each
     * label is centred on its tick along y and given the full width.
     */
    public static class VerticalAxisTickLabelsRendererComponent extends AxisTickLabelsRendererComponent {
        @Override
        protected void measureTickLabels(final List<CharSequence> formattedLabels, final TextPaint textPaint, final Paint.FontMetricsInt fontMetrics, final AxisTickLabelStyle tickLabelStyle) {
            float maxWidth = 0;
            final int length = formattedLabels.size();
            tickLabels.ensureCapacity(length);

            for (int i = 0; i < length; i++) {
                final AxisTickLabel tickLabel = AxisTickLabel.obtain(formattedLabels.get(i), textPaint, tickLabelStyle);
                maxWidth = Math.max(tickLabel.getTotalWidth(), maxWidth);
                tickLabels.add(tickLabel);
            }

            setMeasuredDimensions((int) maxWidth, 0);
        }

        @Override
        protected void placeTickLabels(int width, int height, final IAxis axis) {
            final float[] tickCoordinates = ((IAxisCore)axis).getTickCoordinatesProvider().getTickCoordinates().getMajorTickCoordinates().getItemsArray();
            final int ticksCount = tickLabels.size();
            labelRects.setSize(ticksCount * 4);
            final float[] labelRectsArray = labelRects.getItemsArray();
            int rectItemIndex = 0;

            final boolean autoFitMarginalLabels = axis.getAutoFitMarginalLabels();
            final float axisOffset = axis.getAxisOffset();
            for (int i = 0; i < ticksCount; i++) {
                final int tickCoord = (int) (tickCoordinates[i] - axisOffset);
                final float halfTextHeight = tickLabels.get(i).getTotalHeight() / 2f;
                float top = tickCoord - halfTextHeight;
                float bottom = tickCoord + halfTextHeight;

                // Uses the same edge fitting as the horizontal case, against 0 and the height.
                if (autoFitMarginalLabels) {
                    if (top < 0) {
                        bottom -= top;
                        top = 0;
                    }
                    if (bottom > height) {
                        final float delta = bottom - height;
                        top -= delta;
                        bottom -= delta;
                    }
                }

                labelRectsArray[rectItemIndex++] = 0;
                labelRectsArray[rectItemIndex++] = top;
                labelRectsArray[rectItemIndex++] = width;
                labelRectsArray[rectItemIndex++] = bottom;
            }
        }
    }
}
