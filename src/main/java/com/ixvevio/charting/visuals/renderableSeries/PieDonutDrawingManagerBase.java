/*
 * Shared drawing state and helpers for pie and donut renderers. onBeginDrawing stores the canvas,
 * center, integer bounding rectangle, segment spacing and the angle that spacing subtends; the
 * label and arc helpers and subclasses use these until onEndDrawing resets them to null, NaN and
 * empty. Calls must run begin, draw, end, because drawLabels reads the stored canvas.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.ixvevio.charting.visuals.renderableSeries.data.IPieDonutRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.PieDonutRenderPassDataBase;
import com.ixvevio.charting.visuals.renderableSeries.data.PieSegmentRenderPassData;
import com.ixvevio.drawing.common.FontStyle;

import java.util.List;

public abstract class PieDonutDrawingManagerBase<TRenderPassData extends PieDonutRenderPassDataBase> implements IPieDonutDrawingManagerBase
{
	protected final RectF outerPieRect = new RectF();
	protected final Rect piePaintRect = new Rect();
	protected final Path pathBuffer = new Path();
	protected final Paint paint = new Paint();
	protected final TextPaint textPaint = new TextPaint();
	protected Canvas canvas;
	protected float cx, cy;
	protected float spacingAngle;
	protected float spacing;
	/**
	 * Converts a chord-like spacing to degrees via asin(spacing / radius), e.g. spacing 5 on
	 * radius 10 gives 30. A radius of zero or less yields 0; spacing larger than the radius makes
	 * asin return NaN.
	 */
	protected static float calculateSpacingAngle(float outerRadius, float spacing)
	{
		return outerRadius > 0 ? (float)Math.toDegrees(Math.asin(spacing / outerRadius)) : 0.0f;
	}
	/**
	 * Centers the text block on the point at the given radius and angle; the finally block
	 * restores the canvas and resets textPaint so the next font style starts clean.
	 */
	private void drawText(CharSequence text, FontStyle fontStyle, float cx, float cy, float startAngle, float radius)
	{
		try
		{
			canvas.save();
			fontStyle.initPaint(this.textPaint);
			float desiredWidth = android.text.Layout.getDesiredWidth(text, this.textPaint);
			// The layout width is the rounded-up desired width, so the label lays out on one line.
			StaticLayout staticLayout = new StaticLayout(text, this.textPaint, (int)Math.ceil(desiredWidth), Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
			float tCx = (float)(cx + radius * Math.cos(Math.toRadians(startAngle)) - desiredWidth / 2);
			float tCy = (float)(cy + radius * Math.sin(Math.toRadians(startAngle)) - staticLayout.getHeight() / 2);
			canvas.translate(tCx, tCy);
			staticLayout.draw(canvas);
		}
		finally
		{
			canvas.restore();
			textPaint.reset();
		}
	}
	public void onBeginDrawing(Canvas canvas, TRenderPassData rpd)
	{
		this.canvas = canvas;
		PointF center = rpd.center;
		this.cx = center.x;
		this.cy = center.y;
		float outerRadius = rpd.outerRadius;
		// The bounding box is truncated to whole pixels, and outerPieRect is copied from that
		// integer rectangle.
		int left = (int)(cx - outerRadius);
		int top = (int)(cy - outerRadius);
		int right = (int)(cx + outerRadius);
		int bottom = (int)(cy + outerRadius);
		this.spacing = rpd.segmentSpacing;
		this.spacingAngle = calculateSpacingAngle(outerRadius, spacing);
		piePaintRect.set(left, top, right, bottom);
		outerPieRect.set(piePaintRect);
		paint.setAntiAlias(true);
	}
	@Override
	public void drawLabels(List segments, PointF center, float radius, float offset)
	{
		float cx = center.x;
		float cy = center.y;
		for (int i = 0, size = segments.size(); i < size; i++)
		{
			PieSegmentRenderPassData segment = (PieSegmentRenderPassData)segments.get(i);
			float startAngle = segment.startAngle;
			float sweepAngle = segment.segmentAngle;
			CharSequence text = segment.formattedLabel;
			FontStyle fontStyle = segment.titleStyle;
			// A selected segment's label shifts outward along the segment's mid-angle by twice the
			// offset, e.g. offset 10 at angle 0 moves it 20 px right.
			if (segment.isSelected)
			{
				canvas.save();
				double outerExplosionOffset = offset * 2;
				float seriesAngle = startAngle + sweepAngle / 2.0f;
				float tCx = (float)(outerExplosionOffset * Math.cos(Math.toRadians(seriesAngle)));
				float tCy = (float)(outerExplosionOffset * Math.sin(Math.toRadians(seriesAngle)));
				canvas.translate(tCx, tCy);
				double textAngle = seriesAngle;
				drawText(text, fontStyle, cx, cy, (float)textAngle, radius);
				canvas.restore();
			}
			else
			{
				double textAngle = startAngle + sweepAngle / 2.0;
				drawText(text, fontStyle, cx, cy, (float)textAngle, radius);
			}
		}
	}
	/**
	 * Appends the arc to pathBuffer as two half sweeps; with forceMoveTo false, each arc joins the
	 * path's current point with a line.
	 */
	final void addArcSegment(float startAngle, float sweepAngle, RectF segmentRect)
	{
		float halfAngle = sweepAngle / 2.0f;
		this.pathBuffer.arcTo(segmentRect, startAngle, halfAngle, false);
		this.pathBuffer.arcTo(segmentRect, startAngle + halfAngle, halfAngle, false);
	}
	@Override
	public void onEndDrawing()
	{
		this.canvas = null;
		cx = cy = spacingAngle = spacing = Float.NaN;
		outerPieRect.setEmpty();
		piePaintRect.setEmpty();
	}
	/**
	 * The untyped overload casts to the series' pass-data type, so passing a different type throws
	 * ClassCastException.
	 */
	@Override
	public void onBeginDrawing(Canvas canvas, IPieDonutRenderPassData data)
	{
		onBeginDrawing(canvas, (TRenderPassData) data);
	}
}
