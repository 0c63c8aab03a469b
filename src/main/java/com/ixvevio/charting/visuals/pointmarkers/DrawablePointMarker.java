/*
 * Draws markers one by one through a subclass. onDraw builds a single pen and a single brush from
 * the given styles and opacity. It then passes each interleaved x,y pair in the requested slice to
 * internalDraw.
 */
package com.ixvevio.charting.visuals.pointmarkers;

import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IBrush2D;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.TextureMappingMode;

public abstract class DrawablePointMarker extends BasePointMarker
{
    @Override
    public void onDraw(IRenderContext2D renderContext, IAssetManager2D assetManager, PenStyle strokeStyle, BrushStyle fillStyle, float opacity, float[] points, int startIndex, int length)
    {
        IPen2D pen = assetManager.createPen(strokeStyle, opacity);
        IBrush2D brush = assetManager.createBrush(fillStyle, TextureMappingMode.PerPrimitive, opacity);
        // Length counts floats, not points: with startIndex 4 and length 6 the pairs read start at
        // 4, 6 and 8, and an odd trailing float is skipped.
        for (int i = 0, n = length / 2; i < n; i++)
        {
            int index = startIndex + i * 2;
            internalDraw(renderContext, points[index], points[index + 1], pen, brush);
        }
    }

    /**
     * Draws one marker centred on the given coordinates with the shared pen and brush.
     */
    protected abstract void internalDraw(IRenderContext2D renderContext, float centerX, float centerY, IPen2D pen, IBrush2D brush);
}
