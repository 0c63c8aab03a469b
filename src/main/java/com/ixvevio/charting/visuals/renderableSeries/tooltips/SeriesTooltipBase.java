/*
 * Base for tooltips tied to one renderable series. update passes the hit test to the shared series
 * info and then calls the subclass's internalUpdate to rebuild the text. The overlay draws a
 * filled circle marker at the info's coordinate in the series colour. updateTooltip positions the
 * view at that same coordinate and writes it to the caller's point.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.TypedValue;
import android.view.View;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.SeriesInfo;
import com.ixvevio.core.common.Action2;

public abstract class SeriesTooltipBase<T extends SeriesInfo<?>> extends SeriesTooltipCore<T> implements ISeriesTooltip {
    private final Paint paint = new Paint();
    /**
     * Marker circle radius, 5 dp converted to pixels and kept as a float.
     */
    private final float radius;
    private final IRenderableSeries renderableSeries;

    protected SeriesTooltipBase(Context context, T seriesInfo) {
        super(context, seriesInfo);

        this.renderableSeries = seriesInfo.renderableSeries;
        radius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                5,
                context.getResources().getDisplayMetrics());
    }

    public void update(HitTestInfo info, boolean nearestPoint) {
        // nearestPoint is passed through to the info unchanged; the order of these two calls
        // matters because internalUpdate reads the freshly updated info.
        seriesInfo.update(info, nearestPoint);
        internalUpdate(seriesInfo);
    }

    protected abstract void internalUpdate(T updatableSeriesInfo);

    public final IRenderableSeries getRenderableSeries() {
        return renderableSeries;
    }

    @Override
    public final SeriesInfo getSeriesInfo() {
        return seriesInfo;
    }

    /**
     * Uses the info's current coordinate and series colour, so it reflects the latest update call.
     */
    public final void onDrawTooltipOverlay(Canvas canvas) {
        onDrawTooltipOverlay(canvas, seriesInfo.xyCoordinate, seriesInfo.seriesColor);
    }

    public void onDrawTooltipOverlay(Canvas canvas, PointF location, int color) {
        paint.setColor(color);
        // The shared paint keeps its default style, so the marker is filled.
        canvas.drawCircle(location.x, location.y, radius, paint);
    }

    @Override
    public boolean containsHitRenderableSeries(IRenderableSeries renderableSeries) {
        // Reference identity: true only for the exact series object this tooltip was built for.
        return getRenderableSeries() == renderableSeries;
    }

    public void updateTooltip(Action2<View, PointF> tooltipPositionChanger, PointF screenPointF) {
        // Moves this view to the hit coordinate, then copies that point into screenPointF for the
        // caller.
        tooltipPositionChanger.execute(this, seriesInfo.xyCoordinate);
        screenPointF.set(seriesInfo.xyCoordinate);
    }
}
