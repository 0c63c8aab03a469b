/*
 * Draws a pie chart surface's renderable series onto a plain Android view, then passes the canvas
 * back to the surface through one reused rendered-message object.
 */
package com.ixvevio.charting.visuals;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.ixvevio.charting.model.PieRenderableSeriesCollection;

class PieChartSurfaceView extends View {

    private final ISciPieChartSurface surface;
    private final PieChartRenderedMessage renderedMessage;

    public PieChartSurfaceView(final Context context, final ISciPieChartSurface surface) {
        super(context);
        this.surface = surface;
        this.renderedMessage = new PieChartRenderedMessage(this);
    }


    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (canvas == null) {
            return;
        }
        final PieRenderableSeriesCollection renderableSeries = this.surface.getRenderableSeries();
        // Draws from the last series to the first, so series that come earlier in the collection
        // are painted later and end up on top.
        for (int i = renderableSeries.size() - 1; i >= 0; i--) {
            renderableSeries.get(i).onDraw(canvas);
        }

        // The canvas is set only for the length of the callback and then cleared, so the reused
        // message does not keep this draw's canvas.
        renderedMessage.canvas = canvas;
        this.surface.onIxveVioRendered(renderedMessage);
        renderedMessage.canvas = null;
    }
}
