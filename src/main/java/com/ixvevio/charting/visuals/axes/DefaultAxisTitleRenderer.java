/*
 * Lays out and draws an axis title through a single title component chosen from the title
 * orientation. onAttached builds the component and wraps it with padding when any title margin is
 * positive. measure caches the component's measured size for the layout manager, while onLayout
 * and onDraw pass the rect and context straight to it. Changing the axis layout rebuilds the
 * component while attached.
 */
package com.ixvevio.charting.visuals.axes;

import android.graphics.Rect;

import com.ixvevio.core.framework.DisposableBase;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IDrawable;
import com.ixvevio.drawing.common.IRenderContext2D;

final class DefaultAxisTitleRenderer extends AxisAttachableBase implements IAxisTitleRenderer {
    private AxisLayoutElement titleComponent;

    private int desiredWidth;
    private int desiredHeight;

    @Override
    public void onAxisLayoutChanged() {
        if (isAttached()) {
            onDetached();
            onAttached(axis);
        }
    }

    @Override
    protected void onAttached(final IAxis axis) {
        // Auto uses the horizontal title on a horizontal axis and the rotated title otherwise.
        AxisTitleOrientation orientation = axis.getAxisTitleOrientation();

        switch (orientation) {
            case Horizontal:
                titleComponent = new AxisTitleRenderer();
                break;
            case Rotated:
                titleComponent = new RotatedTitleComponent();
                break;
            case Vertical:
                titleComponent = new VerticalTitleComponent();
                break;
            case Auto:
                titleComponent = axis.isHorizontalAxis() ? new AxisTitleRenderer() : new RotatedTitleComponent();
                break;
            default:
                break;
        }

        AxisLayoutElement component = titleComponent;

        int left = axis.getAxisTitleMarginLeft();
        int top = axis.getAxisTitleMarginTop();
        int right = axis.getAxisTitleMarginRight();
        int bottom = axis.getAxisTitleMarginBottom();

        // Only positive margins add padding; when all margins are zero or negative the component
        // stays unwrapped. Margins 0, 4, 0, 0, for example, wrap it.
        if (left > 0 || top > 0 || right > 0 || bottom > 0) {
            component = new PaddedAxisLayoutElement(titleComponent, left, top, right, bottom);
        }

        this.titleComponent = component;
    }

    @Override
    protected void onDetached() {
        DisposableBase.tryDispose(titleComponent);
        titleComponent = null;
    }

    @Override
    public void measure() {
        // Needs an attached renderer, since titleComponent is null while detached.
        titleComponent.measure(axis);

        desiredWidth = titleComponent.getMeasuredWidth();
        desiredHeight = titleComponent.getMeasuredHeight();
    }

    @Override
    public final int getDesiredWidth() {
        return desiredWidth;
    }

    @Override
    public final int getDesiredHeight() {
        return desiredHeight;
    }

    @Override
    public void onLayout(IAssetManager2D assetManager, Rect layoutRect) {
        titleComponent.layout(layoutRect, axis);
    }

    /**
     * Both plain and padded components are drawn through IDrawable, so every component assigned
     * here must implement it or the cast throws ClassCastException.
     */
    @Override
    public void onDraw(IRenderContext2D renderContext, IAssetManager2D assetManager) {
        ((IDrawable) titleComponent).onDraw(renderContext, assetManager);
    }

    @Override
    public void onRenderSurfaceChanged() {
        titleComponent.onRenderSurfaceChanged();
    }
}
