/*
 * Contract for a marker drawn at each data point of a series. It joins invalidation, attachment
 * through a service container and render-surface notifications with stroke, fill and size
 * properties. A batch draw call renders markers for a slice of a point array.
 */
package com.ixvevio.charting.visuals.pointmarkers;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.rendering.IRenderSurfaceChangedListener;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.framework.IInvalidatableElement;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;

public interface IPointMarker extends IInvalidatableElement, IAttachable, IRenderSurfaceChangedListener
{
    IRenderableSeries getRenderableSeries();

    PenStyle getStrokeStyle();

    void setStrokeStyle(PenStyle value);

    BrushStyle getFillStyle();

    void setFillStyle(BrushStyle value);

    int getWidth();

    void setWidth(int value);

    int getHeight();

    void setHeight(int value);

    void setSize(int width, int height);

    /**
     * Points are interleaved x,y floats, and startIndex and length are float offsets into that
     * array; the implementations shown draw with the styles and opacity passed here.
     */
    void onDraw(IRenderContext2D renderContext, IAssetManager2D assetManager, PenStyle strokeStyle, BrushStyle fillStyle, float opacity, float[] points, int startIndex, int length);
}
