/*
 * Builds and paints each pie segment's wedge into the path and paint kept by the base drawing
 * manager. Every segment is narrowed by spacingAngle at both edges, and its outline is moved so
 * each side sits spacing away from the segment's boundary ray. A selected segment is painted with
 * the canvas shifted outward along its bisector, then the canvas is restored. The path and paint
 * are reset after every segment, so segments share the same buffers.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.graphics.RectF;

import com.ixvevio.charting.visuals.renderableSeries.data.PieRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.PieSegmentRenderPassData;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.PenStyle;

import java.util.List;

public class PieDrawingManager extends PieDonutDrawingManagerBase<PieRenderPassData> implements IPieDrawingManager {

	/**
	 * Square of half-side spacing around the center; its arc forms the inner edge of wide
	 * segments.
	 */
	private final RectF arcRect = new RectF();
	
	@Override
	public void drawPieSegments(List<PieSegmentRenderPassData> segments, float selectedSegmentOffset) {
	
		for (int i = 0, size = segments.size(); i < size; i++) {
			PieSegmentRenderPassData segment = segments.get(i);
			float startAngle = segment.startAngle + spacingAngle;
			float segmentAngle = segment.segmentAngle - spacingAngle * 2f;
			
			// dx and dy form a unit vector along the segment's bisector, used both to place the
			// apex and to push out selected segments.
			float internalAngle = startAngle + segmentAngle * 0.5f;
			double dx = Math.cos(Math.toRadians((double)internalAngle));
			double dy = Math.sin(Math.toRadians((double)internalAngle));
			
			if (segmentAngle < 180) {
			
				// Moving the apex along the bisector by spacing / sin(half angle) puts each
				// straight edge exactly spacing away from the segment's boundary ray: a 60 degree
				// segment with spacing 5 gets its apex 10 pixels from the center.
				double lineX = spacing / Math.sin(Math.toRadians(segmentAngle * 0.5f));		
				float firstX = (float)(cx + lineX * dx);
	            float firstY = (float)(cy + lineX * dy);
	            
	            pathBuffer.moveTo(firstX, firstY);
	            pathBuffer.arcTo(outerPieRect, startAngle, segmentAngle % 360, false);
	            pathBuffer.lineTo(firstX, firstY);
			} else {
				
				// At 180 degrees or more the apex formula would not give a point inside the
				// segment, so the inner edge is instead an arc of a circle of radius spacing
				// around the center.
				arcRect.set(cx - spacing, cy - spacing, cx + spacing, cy + spacing);
				addArcSegment(startAngle, segmentAngle, outerPieRect);
				pathBuffer.arcTo(arcRect, startAngle + segmentAngle - 90, 180 - segmentAngle, false);	
				pathBuffer.close();
				
			}
			
			PenStyle stroke = segment.strokeStyle;
			BrushStyle fill = segment.fillStyle;
			
			// Only selected segments move; Android's y axis points down, so a bisector at 90
			// degrees with offset 10 shifts the segment 10 pixels down.
			if (segment.isSelected){
				canvas.save();
				float translatedX = (float)(selectedSegmentOffset * dx);
				float translatedY = (float)(selectedSegmentOffset * dy);
				canvas.translate(translatedX, translatedY);
				
				drawPathWithStyles(stroke, fill);
				
				canvas.restore();
			}else{
				drawPathWithStyles(stroke, fill);
			}			
		}
	}
	
	private void drawPathWithStyles(PenStyle stroke, BrushStyle fill) {
		try{		
			if (fill != null) {
				// The fill is set up over piePaintRect, so gradients span the whole pie rather
				// than one segment.
				fill.initPaint(paint, piePaintRect.left, piePaintRect.top, piePaintRect.right, piePaintRect.bottom);
				canvas.drawPath(pathBuffer, paint);
			}
			
			if (stroke != null) {
				// Resetting before the stroke keeps fill settings out of the outline.
				paint.reset();
				stroke.initPaint(paint);
				canvas.drawPath(pathBuffer, paint);
			}			
		} finally {
			// Clearing both in finally means each segment starts from an empty path even when
			// painting throws.
			pathBuffer.reset();
			paint.reset();
		}		
	}	
	
}
