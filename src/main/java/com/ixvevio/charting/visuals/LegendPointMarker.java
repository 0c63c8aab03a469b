/*
 * Draws a solid swatch by filling the view's entire drawing area with one colour, which defaults
 * to black.
 */
package com.ixvevio.charting.visuals;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class LegendPointMarker extends View {
	private final Paint paint = new Paint();
	private int color = Color.BLACK;

	public LegendPointMarker(Context context) {
		super(context);
		initPaint();
	}

	public LegendPointMarker(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	private void initPaint() {
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
	}

	public final int getColor() {
		return color;
	}

	/**
	 * Setting the same colour again skips the redraw. postInvalidate only schedules a redraw, so
	 * it may be called off the UI thread.
	 */
	public final void setColor(int color) {
		if (this.color == color) {
			return;
		}

		this.color = color;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The paint is synced here because setColor only stores the field.
		paint.setColor(color);
		canvas.drawColor(paint.getColor());
	}
}
