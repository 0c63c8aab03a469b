/*
 * Reads a theme style's attributes once, in the constructor, and turns them into final pens,
 * brushes, fonts, lengths, resource ids and a resizing grip that the getters hand out unchanged.
 * Each attribute falls back to a fixed default when the style omits it. Default sizes are
 * converted from sp or dp to pixels with the context's display metrics, so the same style can give
 * different pixel values on different screens. A few attributes have a legacy name that is
 * consulted when the current name is absent.
 */
package com.ixvevio.charting.themes;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.ixvevio.charting.R;
import com.ixvevio.charting.visuals.annotations.EllipseResizingGrip;
import com.ixvevio.charting.visuals.annotations.IResizingGrip;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.FontStyle;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.drawing.common.SolidPenStyle;
import com.ixvevio.drawing.utility.ColorUtil;

public class ThemeColorProvider implements IThemeProvider
{
    /**
     * Style resource id given to the constructor; it is also the key ThemeManager stores this
     * provider under.
     */
    private final int themeId;

	/**
	 * Holds a drawable resource id read with getResourceId, as do legendBackground,
	 * labelBackground and axisTooltipBackground.
	 */
	private final int ixveVioBackground;
	private final int legendBackground;

	private final PenStyle renderableSeriesAreaBorderStyle;
	private final BrushStyle renderableSeriesAreaFillStyle;

	private final FontStyle tickTextStyle;
	private final FontStyle axisTitleTextStyle;
	private final PenStyle majorGridLineStyle;
	private final PenStyle minorGridLineStyle;
	/**
	 * Pixel lengths from TypedArray.getDimension; unlike the other sizes they stay floats and are
	 * not rounded.
	 */
	private final float majorTickLineLength;
	private final float minorTickLineLength;
	private final BrushStyle axisBandsStyle;
	
	private final PenStyle rolloverLineStyle;
	private final PenStyle crossPointerLineStyle;
	private final PenStyle cursorLineStyle;
	private final PenStyle rubberBandStrokeStyle;
	private final BrushStyle rubberBandFillStyle;

	private final int labelBackground;

	private final PenStyle defaultLineAnnotationStyle;
	private final FontStyle defaultTextAnnotationStyle;
	private final BrushStyle defaultTextAnnotationBackgroundBrush;
	private final FontStyle defaultAxisMarkerAnnotationStyle;
	private final IResizingGrip defaultAnnotationGrip;

	private final PenStyle defaultMountainLineStyle;
	private final BrushStyle defaultMountainFillStyle;

	private final PenStyle defaultLineSeriesStyle;
	
	private final PenStyle defaultColumnLineStyle;
	private final BrushStyle defaultColumnFillStyle;
	
	private final PenStyle defaultCandleStrokeUpStyle;
	private final PenStyle defaultCandleStrokeDownStyle;
	private final BrushStyle defaultCandleFillUpStyle;
	private final BrushStyle defaultCandleFillDownStyle;
	
	private final BrushStyle defaultDownBandFillStyle;
	private final BrushStyle defaultUpBandFillStyle;
	private final PenStyle defaultUpBandLineStyle;
	private final PenStyle defaultDownBandLineStyle;
	
	private final FontStyle defaultPieSegmentTitleStyle;

	private final int axisTooltipBackground;
	private final FontStyle axisTooltipTextStyle;
	private final FontStyle defaultLabelTextStyle;

	/**
	 * Everything is read up front; the context is used only inside this constructor and is not
	 * kept.
	 */
	public ThemeColorProvider(final Context context, final int themeResId) {
	    themeId = themeResId;
        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		// Fallback sizes in pixels: applyDimension scales sp with the display's font scaling and
		// dp by its density, then Math.round makes an int. At density 2.0 with font scale 1.0, 18
		// sp gives 36, 12 sp gives 24 and 16 sp gives 32 pixels.
		final int capStyleSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, displayMetrics));
		final int tickTextSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, displayMetrics));
		final int defaultTextSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, displayMetrics));
		// At density 1.5, 1 dp is 1.5 pixels and Math.round lifts it to 2; 2 dp gives 3, and 15 dp
		// gives 22.5, which rounds to 23.
		final int defaultStrokeThickness = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, displayMetrics));
		final int defaultBigStrokeThickness = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, displayMetrics));
		// Same 2 dp as defaultBigStrokeThickness, so both produce equal widths; this one is used
		// only for the cross-pointer line.
		final int defaultStrokeThickness2 = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, displayMetrics));
		final int gripStrokeThickness = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, displayMetrics));
		
		// Attributes are resolved against the given style resource; an attribute the style does
		// not define yields the default passed to each getter below.
		final TypedArray a = context.getTheme().obtainStyledAttributes(themeResId, R.styleable.ThemeProvider);

		// An unset background falls back to a built-in drawable resource; the label and axis
		// tooltip backgrounds share the same fallback.
		final int ixveVioBackgroundResId = a.getResourceId(R.styleable.ThemeProvider_ixveVioBackground, R.drawable.sci_chart_v4_dark_background);
		final int legendBackgroundResId = a.getResourceId(R.styleable.ThemeProvider_legendBackground, R.drawable.sci_chart_v4_dark_legend_background);
		final int axisTooltipBackgroundResId = a.getResourceId(R.styleable.ThemeProvider_axisTooltipBackground, R.drawable.sci_chart_v4_dark_label_background);
		final int labelBackgroundResId = a.getResourceId(R.styleable.ThemeProvider_labelBackground, R.drawable.sci_chart_v4_dark_label_background);

		// getDimensionPixelSize converts a theme dimension to whole pixels; the fallback is
		// already in pixels and is returned as given.
		final int seriesAreaBorderStrokeThickness = a.getDimensionPixelSize(R.styleable.ThemeProvider_renderableSeriesAreaStrokeThickness, defaultStrokeThickness);
		// 0x00000000 has zero alpha, so an unset fill or border is fully transparent.
		final int seriesAreaFillColor = a.getColor(R.styleable.ThemeProvider_renderableSeriesAreaFillColor, 0x00000000);
		final int seriesAreaBorderColor = a.getColor(R.styleable.ThemeProvider_renderableSeriesAreaBorderColor, 0x00000000);

		final int axisTickTextSize = a.getDimensionPixelSize(R.styleable.ThemeProvider_tickTextSize, tickTextSize);
		final int axisTitleSize = a.getDimensionPixelSize(R.styleable.ThemeProvider_titleTextSize, capStyleSize);
		final int axisTextColor = a.getColor(R.styleable.ThemeProvider_tickTextColor, 0xFF000000);
		
		// the legacy majorGridLinesColor & minorGridLinesColor attributes serve as fallbacks
		final int majorGridLineColor = a.getColor(R.styleable.ThemeProvider_majorGridLineColor, a.getColor(R.styleable.ThemeProvider_majorGridLinesColor, 0xFF000000));
		// The legacy lookup is evaluated first in every case; if neither name is set the line
		// falls back to 0xFF000000, like most unset colors here.
		final int minorGridLineColor = a.getColor(R.styleable.ThemeProvider_minorGridLineColor, a.getColor(R.styleable.ThemeProvider_minorGridLinesColor, 0xFF000000));
		
		final int axisBandColor = a.getColor(R.styleable.ThemeProvider_axisBandsColor, 0x00000000);

		final int rolloverLineColor = a.getColor(R.styleable.ThemeProvider_rolloverLineColor, 0xFF000000);
		// One cursor color serves both the cursor line and the cross-pointer line; no separate
		// cross-pointer attribute is read.
		final int cursorLineColor = a.getColor(R.styleable.ThemeProvider_cursorLineColor, 0xFF000000);
		final int rubberBandStrokeColor = a.getColor(R.styleable.ThemeProvider_rubberBandStrokeColor, 0xFF000000);
		final int rubberBandFillColor = a.getColor(R.styleable.ThemeProvider_rubberBandFillColor, 0x00000000);
		
		// Tooltip text falls back to the computed 16 sp size and an opaque color, not to the
		// theme's defaultTextSize or defaultTextColor.
		final int axisTooltipTextSize = a.getDimensionPixelSize(R.styleable.ThemeProvider_axisTooltipTextSize, defaultTextSize);
		final int axisTooltipTextColor = a.getColor(R.styleable.ThemeProvider_axisTooltipTextColor, 0xFF000000);

		// This theme-level size and color become the fallbacks for text annotation size and pie
		// title color, whereas the pie title size falls back to the computed 16 sp value.
		final int defaultTextStyleSize = a.getDimensionPixelSize(R.styleable.ThemeProvider_defaultTextSize, defaultTextSize);
		final int defaultTextStyleColor = a.getColor(R.styleable.ThemeProvider_defaultTextColor, 0xFF000000);
		
		final int mountainLineColor = a.getColor(R.styleable.ThemeProvider_mountainLineColor, 0xFF000000);
		final int mountainAreaColor = a.getColor(R.styleable.ThemeProvider_mountainAreaColor, 0x00000000);
		
		final int lineDefaultColor = a.getColor(R.styleable.ThemeProvider_lineSeriesColor, 0xFF000000);
		
		final int columnStrokeColor = a.getColor(R.styleable.ThemeProvider_columnLineColor, 0xFF000000);
		final int columnFillColor = a.getColor(R.styleable.ThemeProvider_columnFillColor, 0xFF000000);

		// Up and down strokes have distinct opaque defaults, while the candle fills below default
		// to transparent.
		final int candleStickStrokeUpColor = a.getColor(R.styleable.ThemeProvider_candleStickStrokeUpColor, 0xff008000);
		final int candleStickStrokeDownColor = a.getColor(R.styleable.ThemeProvider_candleStickStrokeDownColor, 0xffff0000);

		final int candleStickFillUpColor = a.getColor(R.styleable.ThemeProvider_candleStickFillUpColor, 0x00000000);
		final int candleStickFillDownColor = a.getColor(R.styleable.ThemeProvider_candleStickFillDownColor, 0x00000000);
		
		final int bandsUpColor = a.getColor(R.styleable.ThemeProvider_bandStrokeUpColor, 0xff008000);
		final int bandsDownColor = a.getColor(R.styleable.ThemeProvider_bandStrokeDownColor, 0xffff0000);

		// The fill fallbacks come from ColorUtil.argb applied with a factor of 0.8 to the same
		// opaque colors used as the band stroke defaults.
		final int bandsFillUpColor = a.getColor(R.styleable.ThemeProvider_bandFillUpColor, ColorUtil.argb(0xff008000, 0.8f));
		final int bandsFillDownColor = a.getColor(R.styleable.ThemeProvider_bandFillDownColor, ColorUtil.argb(0xffff0000, 0.8f));

		// Line annotations use an opaque default color and the 1 dp pen width unless the theme
		// sets color and thickness.
		final int lineAnnotationQColor = a.getColor(R.styleable.ThemeProvider_lineAnnotationLineColor, 0xFFFFFFFF);
		final int lineAnnotationLineThickness = a.getDimensionPixelSize(R.styleable.ThemeProvider_lineAnnotationLineThickness, defaultStrokeThickness);

		final int textAnnotationForegroundColor = a.getColor(R.styleable.ThemeProvider_textAnnotationTextColor, 0xFFFFFFFF);
		final int textAnnotationBackgroundColor = a.getColor(R.styleable.ThemeProvider_textAnnotationBackgroundColor, 0xFF000000);
		final int textAnnotationTextSize = a.getDimensionPixelSize(R.styleable.ThemeProvider_textAnnotationTextSize, defaultTextStyleSize);

		final int gripsBackgroundColor = a.getColor(R.styleable.ThemeProvider_defaultAnnotationGripsBackgroundColor, 0xff008000);
		// Grip background and stroke colors feed the EllipseResizingGrip built at the end of the
		// constructor.
		final int gripsStrokeColor = a.getColor(R.styleable.ThemeProvider_defaultAnnotationGripsStrokeColor, 0xFFFFFFFF);
		
		final int defaultPieSegmentTitleTextSize = a.getDimensionPixelSize(R.styleable.ThemeProvider_defaultPieSegmentTitleTextSize, defaultTextSize);
        final int defaultPieSegmentTitleTextColor = a.getColor(R.styleable.ThemeProvider_defaultPieSegmentTitleTextColor, defaultTextStyleColor);

		// the legacy majorTickLinesLength & minorTickLinesLength attributes serve as fallbacks
		majorTickLineLength = a.getDimension(R.styleable.ThemeProvider_majorTickLineLength, a.getDimension(R.styleable.ThemeProvider_majorTickLinesLength, 20.0f));
		// getDimension returns its default unchanged, so the 20 and 10 fallbacks are raw pixels
		// not scaled by density, while an explicit dimension attribute is converted to pixels.
		minorTickLineLength = a.getDimension(R.styleable.ThemeProvider_minorTickLineLength, a.getDimension(R.styleable.ThemeProvider_minorTickLinesLength, 10.0f));

		ixveVioBackground = ixveVioBackgroundResId;
		legendBackground = legendBackgroundResId;
		
		renderableSeriesAreaFillStyle = new SolidBrushStyle(seriesAreaFillColor);
		renderableSeriesAreaBorderStyle = new SolidPenStyle(
				seriesAreaBorderColor, false, seriesAreaBorderStrokeThickness, null);

		// Tick and title fonts share one color and differ only in size; with defaults at density
		// 2.0 that is 24 pixel tick text and 36 pixel titles.
		tickTextStyle = new FontStyle(axisTickTextSize, axisTextColor);
		axisTitleTextStyle = new FontStyle(axisTitleSize, axisTextColor);

		// Grid lines always use the 1 dp default; no theme attribute sets their thickness.
		majorGridLineStyle = new SolidPenStyle(majorGridLineColor, false, defaultStrokeThickness, null);
		minorGridLineStyle = new SolidPenStyle(minorGridLineColor, false, defaultStrokeThickness, null);
		
		axisBandsStyle = new SolidBrushStyle(axisBandColor);

		// Rollover, cursor and rubber band strokes use the 2 dp default and cannot be sized by the
		// theme.
		rolloverLineStyle = new SolidPenStyle(rolloverLineColor, false, defaultBigStrokeThickness, null);
		crossPointerLineStyle = new SolidPenStyle(cursorLineColor, false, defaultStrokeThickness2, null);
		cursorLineStyle = new SolidPenStyle(cursorLineColor, false, defaultBigStrokeThickness, null);
		
		rubberBandFillStyle = new SolidBrushStyle(rubberBandFillColor);
		rubberBandStrokeStyle = new SolidPenStyle(rubberBandStrokeColor, false, defaultBigStrokeThickness, null);
		
		labelBackground = labelBackgroundResId;
		// Not read from the theme: every provider gets size 1 and a zero-alpha color here.
		defaultAxisMarkerAnnotationStyle = new FontStyle(1f, 0x00000000);
		
		axisTooltipBackground = axisTooltipBackgroundResId;
		axisTooltipTextStyle = new FontStyle(axisTooltipTextSize, axisTooltipTextColor);
	
		defaultLabelTextStyle = new FontStyle(defaultTextStyleSize, defaultTextStyleColor);
		
		// The boolean pen flag is true for line series, mountain, band and line annotation pens,
		// and false for the area border, grid, cursor, rubber band, column and candle pens.
		defaultLineSeriesStyle = new SolidPenStyle(lineDefaultColor, true, defaultStrokeThickness, null);
		
		defaultMountainFillStyle = new SolidBrushStyle(mountainAreaColor);
		defaultMountainLineStyle = new SolidPenStyle(mountainLineColor, true, defaultStrokeThickness, null);
		
		defaultColumnFillStyle = new SolidBrushStyle(columnFillColor);
		// Column and candle pens are fixed at 1 dp; only their colors come from the theme.
		defaultColumnLineStyle = new SolidPenStyle(columnStrokeColor, false, defaultStrokeThickness, null);
		
		defaultCandleStrokeUpStyle = new SolidPenStyle(candleStickStrokeUpColor, false, defaultStrokeThickness, null);
		defaultCandleStrokeDownStyle = new SolidPenStyle(candleStickStrokeDownColor, false, defaultStrokeThickness, null);
		
		defaultCandleFillUpStyle = new SolidBrushStyle(candleStickFillUpColor);
		defaultCandleFillDownStyle = new SolidBrushStyle(candleStickFillDownColor);
		
		defaultUpBandLineStyle = new SolidPenStyle(bandsUpColor, true, defaultStrokeThickness, null);
		defaultDownBandLineStyle = new SolidPenStyle(bandsDownColor, true, defaultStrokeThickness, null);
		
		defaultUpBandFillStyle = new SolidBrushStyle(bandsFillUpColor);
		defaultDownBandFillStyle = new SolidBrushStyle(bandsFillDownColor);
		
		defaultLineAnnotationStyle = new SolidPenStyle(lineAnnotationQColor, true, lineAnnotationLineThickness, null);
		defaultTextAnnotationStyle = new FontStyle(textAnnotationTextSize, textAnnotationForegroundColor);
		defaultTextAnnotationBackgroundBrush = new SolidBrushStyle(textAnnotationBackgroundColor);
		// The grip gets the 1 dp stroke thickness and the 15 dp gripStrokeThickness value; at
		// density 2.0 these are 2 and 30 pixels.
		defaultAnnotationGrip = new EllipseResizingGrip(gripsStrokeColor, defaultStrokeThickness, gripsBackgroundColor, gripStrokeThickness);
		
		defaultPieSegmentTitleStyle = new FontStyle(defaultPieSegmentTitleTextSize, defaultPieSegmentTitleTextColor);
	}

	/**
	 * Getters only hand back objects built in the constructor; nothing is recomputed, so a change
	 * to display metrics after construction is not reflected.
	 */
	@Override
	public final int getThemeId() {
		return themeId;
	}

	@Override
	public final int getIxveVioSurfaceBackground() {
		return ixveVioBackground;
	}

	@Override
	public final int getLegendBackground() {
		return legendBackground;
	}
	
	@Override
	public final PenStyle getRenderableSeriesAreaBorderStyle() {
		return renderableSeriesAreaBorderStyle;
	}

	@Override
	public final BrushStyle getRenderableSeriesAreaFillStyle() {
		return renderableSeriesAreaFillStyle;
	}

	@Override
	public final FontStyle getTickTextStyle() {
		return tickTextStyle;
	}
	
	@Override
	public final FontStyle getAxisTitleTextStyle() {
		return axisTitleTextStyle;
	}
	
	@Override
	@Deprecated
	public final PenStyle getMajorGridLinesStyle()
	{
		return majorGridLineStyle;
	}

	@Override
	@Deprecated
	public final PenStyle getMinorGridLinesStyle()
	{
		return minorGridLineStyle;
	}
	
	@Override
	public final PenStyle getMajorGridLineStyle()
	{
		return majorGridLineStyle;
	}

	@Override
	public final PenStyle getMinorGridLineStyle()
	{
		return minorGridLineStyle;
	}

	@Override
	public final float getMajorTickLineLength()
	{
		return majorTickLineLength;
	}

	@Override
	public final float getMinorTickLineLength()
	{
		return minorTickLineLength;
	}

	@Override
	public final BrushStyle getAxisBandsStyle()
	{
		return axisBandsStyle;
	}

	@Override
	public final PenStyle getRolloverLineStyle()
	{
		return rolloverLineStyle;
	}

	@Override
	public final PenStyle getCrossPointerLineStyle()
	{
		return crossPointerLineStyle;
	}

	@Override
	public final PenStyle getCursorLineStyle() {
		return cursorLineStyle;
	}
	
	/**
	 * Unlike most getters here, this one and getDefaultPieSegmentTitleStyle are not final, so
	 * subclasses may override them.
	 */
	@Override
	public int getLabelBackground() {
		return labelBackground;
	}
	
	@Override
	public final PenStyle getRubberBandStrokeStyle()
	{
		return rubberBandStrokeStyle;
	}

	@Override
	public final BrushStyle getRubberBandFillStyle()
	{
		return rubberBandFillStyle;
	}
	
	@Override
	public final PenStyle getDefaultLineAnnotationStyle()
	{
		return defaultLineAnnotationStyle;
	}
	
	@Override
	public final FontStyle getDefaultTextAnnotationStyle()
	{
		return defaultTextAnnotationStyle;
	}

	@Override
	public final BrushStyle getDefaultTextAnnotationBackgroundBrush()
	{
		return defaultTextAnnotationBackgroundBrush;
	}

	@Override
	public final FontStyle getDefaultAxisMarkerAnnotationStyle()
	{
		return defaultAxisMarkerAnnotationStyle;
	}

	/**
	 * The grip is one EllipseResizingGrip created in the constructor and handed to every caller.
	 */
	@Override
	public final IResizingGrip getDefaultAnnotationGrip()
	{
		return defaultAnnotationGrip;
	}

	@Override
	public final int getAxisTooltipBackground()
	{
		return axisTooltipBackground;
	}

	@Override
	public final FontStyle getAxisTooltipTextStyle()
	{
		return axisTooltipTextStyle;
	}

	@Override
	public final FontStyle getDefaultLabelTextStyle() {
		return defaultLabelTextStyle;
	}
	
	@Override
	public final PenStyle getDefaultMountainLineStyle()
	{
		return defaultMountainLineStyle;
	}

	@Override
	public final BrushStyle getDefaultMountainFillStyle()
	{
		return defaultMountainFillStyle;
	}

	@Override
	public final PenStyle getDefaultLineSeriesStyle()
	{
		return defaultLineSeriesStyle;
	}

	@Override
	public final PenStyle getDefaultColumnLineStyle()
	{
		return defaultColumnLineStyle;
	}

	@Override
	public final BrushStyle getDefaultColumnFillStyle()
	{
		return defaultColumnFillStyle;
	}

	@Override
	public final PenStyle getDefaultCandleStrokeUpStyle()
	{
		return defaultCandleStrokeUpStyle;
	}

	@Override
	public final PenStyle getDefaultCandleStrokeDownStyle()
	{
		return defaultCandleStrokeDownStyle;
	}

	@Override
	public final BrushStyle getDefaultCandleFillUpStyle()
	{
		return defaultCandleFillUpStyle;
	}

	@Override
	public final BrushStyle getDefaultCandleFillDownStyle()
	{
		return defaultCandleFillDownStyle;
	}

	@Override
	public final BrushStyle getDefaultDownBandFillStyle()
	{
		return defaultDownBandFillStyle;
	}

	@Override
	public final BrushStyle getDefaultUpBandFillStyle()
	{
		return defaultUpBandFillStyle;
	}

	@Override
	public final PenStyle getDefaultUpBandLineStyle()
	{
		return defaultUpBandLineStyle;
	}

	@Override
	public final PenStyle getDefaultDownBandLineStyle()
	{
		return defaultDownBandLineStyle;
	}
	
	@Override
	public FontStyle getDefaultPieSegmentTitleStyle() {
		return defaultPieSegmentTitleStyle;
	}
}
