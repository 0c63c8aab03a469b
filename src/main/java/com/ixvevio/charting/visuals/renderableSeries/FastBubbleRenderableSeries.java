/*
 * Draws each point of an XYZ series as a bubble. One oval image, a fill with a stroke inset inside
 * it, is painted into a square canvas texture, and the drawing manager stamps that texture at
 * every point's x, y and z coordinates. The auto Z range flag and the Z scale factor are copied
 * into the BubbleRenderPassData during the render-pass update, and internalDraw later casts that
 * same data object. The texture and the optional palette colour provider are cached in the asset
 * manager under this instance's resource ids. lastStyleHash records which stroke and brush
 * combination the cached texture currently holds.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.BubbleRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XSeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XyzRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.BubbleHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.NearestBubblePointProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IFillPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPaletteProvider;
import com.ixvevio.core.common.Action1;
import com.ixvevio.core.framework.NotifiableSmartProperty;
import com.ixvevio.core.framework.NotifiableSmartPropertyBoolean;
import com.ixvevio.core.framework.NotifiableSmartPropertyDouble;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.core.framework.SmartPropertyDouble;
import com.ixvevio.data.numerics.ResamplingMode;
import com.ixvevio.data.numerics.pointresamplers.IPointResamplerFactory;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.ICanvasTexture2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.ResourceId;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.drawing.utility.AssetManagerUtil;

@SuppressWarnings( { "ReuseOfLocalVariable" })
public class FastBubbleRenderableSeries extends XyzRenderableSeriesBase {
    // Width and height of the square bubble texture, and also the bounds given to the brush and to
    // the palette colour provider, so all three stay the same size.
    public static final int MAX_BUBBLE_SIZE_IN_PIXELS = 300;

    // Changing this invalidates the render pass data rather than just the element, because its
    // value is copied into BubbleRenderPassData during the update and not read at draw time.
    protected final SmartPropertyBoolean autoZRangeProperty = new NotifiableSmartPropertyBoolean(invalidateRenderPassDataCallback, true);

    // A brush change only invalidates the element, because internalDraw reads the brush directly
    // and the style hash check repaints the texture.
    protected final SmartProperty<BrushStyle> bubbleBrushStyleProperty = new NotifiableSmartProperty<BrushStyle>(invalidateElementCallback, new SolidBrushStyle(Color.WHITE));
    // Held as a double here but narrowed to float when copied into the pass data.
    protected final SmartPropertyDouble zScaleFactorProperty = new NotifiableSmartPropertyDouble(invalidateRenderPassDataCallback, 1.0);

    public final boolean getAutoZRange() {
        return autoZRangeProperty.getValue();
    }

    public final void setAutoZRange(final boolean value) {
        autoZRangeProperty.setStrongValue(value);
    }

    public final BrushStyle getBubbleBrushStyle() {
        return bubbleBrushStyleProperty.getValue();
    }

    public final void setBubbleBrushStyle(final BrushStyle value) {
        bubbleBrushStyleProperty.setStrongValue(value);
    }

    public final double getZScaleFactor() {
        return zScaleFactorProperty.getValue();
    }

    public final void setZScaleFactor(final double value) {
        zScaleFactorProperty.setStrongValue(value);
    }

    // Both internalUpdateRenderPassData and internalDraw cast the pass data to
    // BubbleRenderPassData, which is why the protected constructor takes that type.
    public FastBubbleRenderableSeries() {
        this(new BubbleRenderPassData(), new BubbleHitProvider(), new NearestBubblePointProvider());
    }

    protected FastBubbleRenderableSeries(final BubbleRenderPassData currentRenderPassData,
                                         final IHitProvider hitProvider,
                                         final INearestPointProvider nearestPointProvider) {
        super(currentRenderPassData, hitProvider, nearestPointProvider);
    }

    @Override
    public int getSeriesColor() {
        final BrushStyle brushStyle = getBubbleBrushStyle();
        // Falls back to the same white as the default brush when the brush has been set to null.
        return brushStyle != null ? brushStyle.getColor() : Color.WHITE;
    }

    @Override
    protected void internalUpdateRenderPassData(final ISeriesRenderPassData renderPassDataToUpdate,
                                                final IDataSeries<?, ?> dataSeries,
                                                final ResamplingMode resamplingMode,
                                                final IPointResamplerFactory pointResamplerFactory) throws Exception {
        // The base class fills the XYZ coordinate data first; this override then adds only the two
        // Z settings.
        super.internalUpdateRenderPassData(renderPassDataToUpdate, dataSeries, resamplingMode, pointResamplerFactory);
        BubbleRenderPassData renderPassData = (BubbleRenderPassData) renderPassDataToUpdate;
        renderPassData.autoZRange = getAutoZRange();
        renderPassData.zScaleFactor = (float) getZScaleFactor();
    }

    @Override
    protected void internalDraw(final IRenderContext2D renderContext, final IAssetManager2D assetManager, final ISeriesRenderPassData renderPassData) {
        float opacity = getOpacity();
        // Zero opacity returns before any texture is created and before beginDraw, so no endDraw
        // is owed.
        if (opacity == 0.0f) return;

        PenStyle strokeStyle = this.getStrokeStyle();
        BrushStyle bubbleBrushStyle = getBubbleBrushStyle();

        // Both styles are needed to paint the texture, so either being null skips drawing. The
        // series also draws nothing when neither style is visible.
        if (strokeStyle == null
                || bubbleBrushStyle == null
                || (!strokeStyle.isVisible() && !bubbleBrushStyle.isVisible())) return;

        // The texture is looked up by this series' own id at the full bubble size. When it is
        // absent, a new one is created and stored so later frames reuse it.
        ICanvasTexture2D texture2D = AssetManagerUtil.tryGetTextureWithSize(assetManager, this.textureResourceId, MAX_BUBBLE_SIZE_IN_PIXELS, MAX_BUBBLE_SIZE_IN_PIXELS, ICanvasTexture2D.class);
        if (texture2D == null) {
            texture2D = assetManager.createCanvasTexture(MAX_BUBBLE_SIZE_IN_PIXELS, MAX_BUBBLE_SIZE_IN_PIXELS);
            assetManager.storeResource(this.textureResourceId, texture2D);
            // A new texture is blank, so it is painted whatever style was painted last.
            this.lastStyleHash = 0;
        }

        // The bubble image is repainted only when the texture is new or the combined stroke and
        // brush hash changes. Otherwise every bubble reuses the texture as already painted.
        final int hashCode = 31 * strokeStyle.hashCode() + bubbleBrushStyle.hashCode();
        // For example, changing only the stroke width changes the stroke hash, so the combined
        // value changes and the texture is repainted once.
        if (this.lastStyleHash != hashCode) {
            strokeStyle.initPaint(this.bubbleCanvasPainter.strokePaint);
            // The brush is initialised over the full texture rectangle, the same area the fill
            // oval covers in BubbleCanvasPainter.
            bubbleBrushStyle.initPaint(this.bubbleCanvasPainter.fillPaint, 0, 0, MAX_BUBBLE_SIZE_IN_PIXELS, MAX_BUBBLE_SIZE_IN_PIXELS);
            // Runs BubbleCanvasPainter.execute against the texture's canvas, using the two Paints
            // just initialised.
            renderContext.drawCanvasTexture(texture2D, this.bubbleCanvasPainter);
            lastStyleHash = hashCode;
        }

        int renderFlags = RenderContexts.renderFlags;
        // Opacity travels with the drawing context instead of being painted into the texture, so
        // an opacity change needs no repaint and is not part of the hash.
        final TextureDrawingContext textureDrawingContext = new TextureDrawingContext(opacity);

        final ISeriesDrawingManager drawingManager = getServices().getService(ISeriesDrawingManager.class);
        final TexturePathColor solidColorProvider = new TexturePathColor(texture2D);
        final BubbleRenderPassData bubbleRenderPassData = (BubbleRenderPassData) renderPassData;
        // Every iterateBubbles call must sit between this beginDraw and the endDraw at the end of
        // the method.
        drawingManager.beginDraw(renderContext, bubbleRenderPassData);

        final IPaletteProvider paletteProvider = getPaletteProvider();
        // A null palette provider, or one that is not a fill provider, takes the single-texture
        // branch below.
        if (paletteProvider instanceof IFillPaletteProvider) {
            IFillPaletteProvider fillPaletteProvider = (IFillPaletteProvider) paletteProvider;

            // The palette colour provider is built once around the solid texture provider and
            // cached under its own id, so it persists across frames like the texture.
            IDynamicPathColorProvider bubbleColorProvider = AssetManagerUtil.tryGetResource(assetManager, colorProviderResourceId, IDynamicPathColorProvider.class);
            if (bubbleColorProvider == null) {
                bubbleColorProvider = new CanvasTextureColorProvider(solidColorProvider, renderContext, assetManager, MAX_BUBBLE_SIZE_IN_PIXELS);
                assetManager.storeResource(colorProviderResourceId, bubbleColorProvider);
            }
            // The fill palette provider supplies per-point colours that the colour provider
            // applies on top of the bubble texture.
            drawingManager.iterateBubbles(
                    textureDrawingContext,
                    bubbleColorProvider,
                    bubbleRenderPassData.xCoords,
                    bubbleRenderPassData.yCoords,
                    bubbleRenderPassData.zCoords,
                    fillPaletteProvider);
        } else {
            // Every bubble is drawn with the same texture, sized by its z coordinate.
            drawingManager.iterateBubbles(
                    textureDrawingContext,
                    solidColorProvider,
                    bubbleRenderPassData.xCoords,
                    bubbleRenderPassData.yCoords,
                    bubbleRenderPassData.zCoords);
        }
        drawingManager.endDraw();
    }

    // Each instance has its own ids, so two bubble series sharing an asset manager keep separate
    // textures and colour providers.
    private final ResourceId textureResourceId = new ResourceId();
    private final ResourceId colorProviderResourceId = new ResourceId();
    private final BubbleCanvasPainter bubbleCanvasPainter = new BubbleCanvasPainter();

    // Zero means no style is known to be painted; it is reset whenever a fresh texture is created.
    private int lastStyleHash = 0;

    // Paints one bubble image onto whatever canvas it is given, using Paints that internalDraw
    // fills before each repaint.
    private static class BubbleCanvasPainter implements Action1<Canvas> {

        private final Paint strokePaint = new Paint();
        private final Paint fillPaint = new Paint();

        private final RectF ovalBounds = new RectF();

        @Override
        public void execute(final Canvas canvas) {
            // Clearing to transparent removes the previous style's pixels and leaves the area
            // outside the oval transparent.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            // Draw fill oval
            final int width = canvas.getWidth();
            final int height = canvas.getHeight();

            float w = width;
            float h = height;

            ovalBounds.set(0, 0, w, h);

            // The fill oval spans the entire canvas.
            canvas.drawOval(ovalBounds, fillPaint);

            // Draw stroke oval, inset by half the stroke width
            float strokeWidth = strokePaint.getStrokeWidth();

            // A stroke is centred on its path, so half of its width would fall outside the canvas.
            // For example, a 4 px stroke on a 300 px texture uses bounds from 2 to 298.
            float halfStrokeWidth = strokeWidth / 2.0f;

            float left = halfStrokeWidth;
            float top = left;
            float right = w - halfStrokeWidth;
            float bottom = h - halfStrokeWidth;

            ovalBounds.set(left, top, right, bottom);

            canvas.drawOval(ovalBounds, strokePaint);
        }
    }
}
