/*
 * Contract for a chart theme: an id plus colors, background resources, pens, brushes, fonts, tick
 * lengths and a resizing grip, which ThemeManager hands to IThemeable objects through
 * applyThemeProvider.
 */
package com.ixvevio.charting.themes;

import com.ixvevio.charting.visuals.annotations.IResizingGrip;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.FontStyle;
import com.ixvevio.drawing.common.PenStyle;

public interface IThemeProvider {
	/**
	 * In ThemeColorProvider this is the style resource id the provider was built from.
	 */
	public int getThemeId();

	/**
	 * Plain ints; ThemeColorProvider returns drawable resource ids here, not color values, as it
	 * also does for getLabelBackground and getAxisTooltipBackground.
	 */
	public int getIxveVioSurfaceBackground();
	public int getLegendBackground();
	
	public PenStyle getRenderableSeriesAreaBorderStyle();
	public BrushStyle getRenderableSeriesAreaFillStyle();

	public FontStyle getTickTextStyle();
	public FontStyle getAxisTitleTextStyle();
	
	/**
	 * ThemeColorProvider returns the same PenStyle from this and from getMajorGridLineStyle, and
	 * likewise for the minor pair.
	 */
	@Deprecated
	public PenStyle getMajorGridLinesStyle();
	@Deprecated
	public PenStyle getMinorGridLinesStyle();
	public PenStyle getMajorGridLineStyle();
	public PenStyle getMinorGridLineStyle();
	/**
	 * ThemeColorProvider reads these with TypedArray.getDimension, so they are float pixel values.
	 */
	public float getMajorTickLineLength();
	public float getMinorTickLineLength();
	public BrushStyle getAxisBandsStyle();
	
	public PenStyle getRolloverLineStyle();
	public PenStyle getCrossPointerLineStyle();
	public PenStyle getCursorLineStyle();
	public int getLabelBackground();

	public PenStyle getRubberBandStrokeStyle();
	public BrushStyle getRubberBandFillStyle();
	
	public PenStyle getDefaultLineAnnotationStyle();
	public FontStyle getDefaultTextAnnotationStyle();
	public BrushStyle getDefaultTextAnnotationBackgroundBrush();
	public IResizingGrip getDefaultAnnotationGrip();
	
	public FontStyle getDefaultAxisMarkerAnnotationStyle();
	
	public int getAxisTooltipBackground();
	public FontStyle getAxisTooltipTextStyle();
	
	public FontStyle getDefaultLabelTextStyle();
	
	public PenStyle getDefaultMountainLineStyle();
	public BrushStyle getDefaultMountainFillStyle();
	
	public PenStyle getDefaultLineSeriesStyle();

	public PenStyle getDefaultColumnLineStyle();
	public BrushStyle getDefaultColumnFillStyle();
	
	public PenStyle getDefaultCandleStrokeUpStyle();
	public PenStyle getDefaultCandleStrokeDownStyle();
	public BrushStyle getDefaultCandleFillUpStyle();
	public BrushStyle getDefaultCandleFillDownStyle();
	
	public BrushStyle getDefaultDownBandFillStyle();
	public BrushStyle getDefaultUpBandFillStyle();
	public PenStyle getDefaultUpBandLineStyle();
	public PenStyle getDefaultDownBandLineStyle();
	
	public FontStyle getDefaultPieSegmentTitleStyle();
}
