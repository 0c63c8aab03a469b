/*
 * A view that paints a pie chart surface by drawing each of its renderable series onto the canvas,
 * then tells the surface that rendering has finished. One PieChartRenderedMessage is reused for
 * every frame, and the canvas is attached to it only for the duration of that notification.
 */
package com.ixvevio.charting.visuals;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.core.observable.ObservableCollection;

class PieChartRenderView extends View {
    private final ISciPieChartSurface surface;
    private final PieChartRenderedMessage renderedMessage;
    
    public PieChartRenderView(Context context, ISciPieChartSurface surface) {
        super(context);
        this.surface = surface;
        renderedMessage = new PieChartRenderedMessage(this);
    }

    // background changes are ignored
    @Override
    public void setBackgroundColor(int color) {}
    @Override
    public void setBackgroundResource(int resId) {}
    @Override
    public void setBackground(Drawable background) {}
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (canvas == null) {
            return;
        }

    	ObservableCollection renderableSeries = surface.getRenderableSeries();

    	// Iterating in reverse paints the first series in the collection last, so it ends up on
    	// top.
    	for (int i = renderableSeries.size() - 1; i >= 0; i--) {
    		IPieRenderableSeries series = (IPieRenderableSeries) renderableSeries.get(i);
    		series.onDraw(canvas);
        }
    	
        renderedMessage.canvas = canvas;
        surface.onIxveVioRendered(renderedMessage);
        // Clearing the reference after the call keeps the reused message from holding a canvas
        // outside onDraw.
        renderedMessage.canvas = null;
    }
}
