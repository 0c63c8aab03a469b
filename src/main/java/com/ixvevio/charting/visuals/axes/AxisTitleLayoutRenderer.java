/*
 * Picks a title renderer that matches the axis title orientation when attached to an axis, wraps
 * it with a margin renderer when any title margin is positive, and forwards measure, layout, draw
 * and surface-change calls to it. measure() must run before the desired sizes are read, because it
 * copies the inner renderer's measured size into the cached fields. A layout change disposes the
 * current renderer and builds a new one, so orientation and margin changes take effect.
 */
package com.ixvevio.charting.visuals.axes;

import android.graphics.Rect;

import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;

final class AxisTitleLayoutRenderer extends AxisComponentBase implements IAxisTitleRenderer {

    private TitleRendererBase renderer;
    private int measuredHeight;
    private int measuredWidth;

    @Override
    public void onAxisLayoutChanged() {
        // Rebuilding happens only while attached; releasing first disposes the old renderer before
        // the new one replaces it.
        if (isAttached()) {
            releaseResources();
            onAxisAttached(axis);
        }
    }

    @Override
    protected void onAxisAttached(final IAxis axis) {
        final AxisTitleOrientation orientation = axis.getAxisTitleOrientation();
        // Auto uses horizontal text for a horizontal axis and the top-to-bottom vertical renderer
        // for any other axis.
        switch (orientation) {
            case Horizontal:
                renderer = new TitleTextRenderer();
                break;
            case Vertical:
                renderer = new VerticalTitleRenderer();
                break;
            case VerticalFlipped:
                renderer = new VerticalFlippedTitleRenderer();
                break;
            case Auto:
                renderer =  axis.isHorizontalAxis() ? new TitleTextRenderer() : new VerticalTitleRenderer();
                break;
        }

        renderer = wrapWithMargins(renderer, axis);
    }

    // Wraps the renderer only if at least one title margin is positive
    private static TitleRendererBase wrapWithMargins(final TitleRendererBase renderer,
                                                     final IAxis axis) {

        final int marginLeft = axis.getAxisTitleMarginLeft();
        final int marginTop = axis.getAxisTitleMarginTop();
        final int marginRight = axis.getAxisTitleMarginRight();
        final int marginBottom = axis.getAxisTitleMarginBottom();
        
        // Once any margin is positive, all four values are passed through unchanged, so (4, -2, 0,
        // 0) wraps with a negative top margin.
        final boolean hasMargins = marginLeft > 0 ||
                marginTop > 0 ||
                marginRight > 0 ||
                marginBottom > 0;

        return hasMargins ? new MarginsTitleRenderer(renderer, marginLeft, marginTop, marginRight, marginBottom) : renderer;
    }

    @Override
    protected void releaseResources() {
        // Until the next onAxisAttached, renderer is null, so measure, layout, draw and surface
        // calls must not come before it.
        tryDispose(renderer);

        renderer = null;
    }

    @Override
    public void measure() {
        // The renderer recomputes its size from the axis's current title and style, and the result
        // is cached so the desired size reflects the latest measure.
        renderer.updateAxis(axis);

        measuredWidth = renderer.getMeasuredWidth();
        measuredHeight = renderer.getMeasuredHeight();
    }

    @Override
    public final int getDesiredWidth() {
        return measuredWidth;
    }

    @Override
    public final int getDesiredHeight() {
        return measuredHeight;
    }


    @Override
    public void onLayout(IAssetManager2D assetManager, Rect titleRect) {
        // The asset manager is not needed for positioning; the renderer gets it later in onDraw.
        renderer.layoutTitle(titleRect, axis);
    }

    @Override
    public void onDraw(final IRenderContext2D ctx,
                       final IAssetManager2D assetManager) {
        renderer.onDraw(ctx, assetManager);
    }

    @Override
    public void onRenderSurfaceChanged() {
        renderer.onRenderSurfaceChanged();
    }
}
