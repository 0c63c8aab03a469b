/*
 * Draws an XY series as point markers alone, placed at the X and Y pixel coordinates held in the
 * render pass data. It defaults resampling to None and reports the point marker's fill colour as
 * the series colour.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.visuals.pointmarkers.IPointMarker;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.NearestXyPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PointMarkerHitProvider;
import com.ixvevio.data.numerics.ResamplingMode;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;

public class XyScatterRenderableSeries extends XyRenderableSeriesBase{
	
	public XyScatterRenderableSeries(){
		this(new XyRenderPassData(),
			 new PointMarkerHitProvider(),
			 new NearestXyPointProvider());
	}
	
	protected XyScatterRenderableSeries(XyRenderPassData currentRenderPassData, IHitProvider hitProvider, INearestPointProvider nearestPointProvider){
		super(currentRenderPassData, hitProvider, nearestPointProvider);
		// Scatter series default to no resampling. This is set with setWeakValue, unlike the
		// setStrongValue calls behind the public setters in these classes.
		resamplingModeProperty.setWeakValue(ResamplingMode.None);
	}
	
	@Override
	public int getSeriesColor(){
		final IPointMarker pointMarker = getPointMarker();
		final BrushStyle fillStyle = pointMarker != null ? pointMarker.getFillStyle() : null;
		// Falls back to 0xFFFFFFFF when there is no point marker or the marker has no fill style.
		return fillStyle != null ? fillStyle.getColor() : 0xFFFFFFFF;
	}
	
	@Override
	protected void internalDraw(IRenderContext2D renderContext, IAssetManager2D assetManagerContext, ISeriesRenderPassData renderPassData) {
		// A fully transparent series skips drawing its markers.
		if (getOpacity() == 0) {
			return;
		}
		
		final XyRenderPassData xyRenderPassData = (XyRenderPassData) renderPassData;
				
		drawPointMarkers(renderContext, assetManagerContext, xyRenderPassData.xCoords, xyRenderPassData.yCoords);
	}
}
