/*
 * Holds the input and the result of one hit test and can be reused. The input is the touch point,
 * radius and indices. The result is the hit and data-bounds flags and the series that was hit.
 * clear resets every field to NaN, -1, false or null, and set fills only the input.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.graphics.PointF;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.core.framework.ICleanable;

public class HitTestInfo implements ICleanable {
    private boolean empty;
    public final PointF hitTestPoint = new PointF();
    public float hitTestRadius;

    public int dataSeriesIndex;
    public int pointSeriesIndex;
    public boolean isHit;

    public boolean isWithinDataBounds;

    public IRenderableSeries hitRenderableSeries;

    public void set(float x, float y, float hitTestRadius, int dataSeriesIndex, int pointSeriesIndex){
        hitTestPoint.set(x, y);
        this.hitTestRadius = hitTestRadius;
        this.dataSeriesIndex = dataSeriesIndex;
        this.pointSeriesIndex = pointSeriesIndex;
        // A set with both indices at -1 counts as empty, the same as after clear. set leaves
        // isHit, isWithinDataBounds and hitRenderableSeries unchanged.
        empty = (dataSeriesIndex == -1 && pointSeriesIndex == -1);
    }

    @Override
    public void clear() {
        empty = true;

        this.hitTestPoint.set(Float.NaN, Float.NaN);
        this.hitTestRadius = Float.NaN;

        pointSeriesIndex = -1;
        dataSeriesIndex = -1;

        isWithinDataBounds = false;
        isHit = false;

        this.hitRenderableSeries = null;
    }

    public final boolean isEmpty(){
        return empty;
    }
}
