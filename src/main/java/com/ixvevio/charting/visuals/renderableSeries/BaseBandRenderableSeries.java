/*
 * Base for band series built on x, y, y1 data. It adds a Y1 stroke, a fill and a Y1 fill to the
 * inherited stroke and installs a LerpBandSeriesInfoProvider. A theme fills all four styles as
 * weak values, while the setters store strong values. Each property carries the inherited
 * invalidation callback, so changing a style notifies the series.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.graphics.Color;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.renderableSeries.data.XyyRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.LerpBandSeriesInfoProvider;
import com.ixvevio.core.framework.NotifiableSmartProperty;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.drawing.common.SolidPenStyle;

@SuppressWarnings("unused")
public abstract class BaseBandRenderableSeries extends XyyRenderableSeriesBase
{
    protected final SmartProperty<PenStyle> strokeY1StyleProperty;
    protected final SmartProperty<BrushStyle> fillY1BrushStyleProperty;
    protected final SmartProperty<BrushStyle> fillBrushStyleProperty;

    protected BaseBandRenderableSeries(XyyRenderPassData currentRenderPassData, IHitProvider hitProvider, INearestPointProvider nearestPointProvider)
    {
        super(currentRenderPassData, hitProvider, nearestPointProvider);

        // The Y1 stroke starts with the shared default pen, and both fills start as white solid
        // brushes.
        strokeY1StyleProperty = new NotifiableSmartProperty<PenStyle>(invalidateElementCallback, SolidPenStyle.DEFAULT_PEN_STYLE);
        fillY1BrushStyleProperty = new NotifiableSmartProperty<BrushStyle>(invalidateElementCallback, new SolidBrushStyle(Color.WHITE));
        fillBrushStyleProperty = new NotifiableSmartProperty<BrushStyle>(invalidateElementCallback, new SolidBrushStyle(Color.WHITE));
        // Set after the properties exist, replacing any provider chosen by the base constructor.
        setSeriesInfoProvider(new LerpBandSeriesInfoProvider());
    }

    public final PenStyle getStrokeY1Style()
    {
        return strokeY1StyleProperty.getValue();
    }

    public final void setStrokeY1Style(PenStyle value)
    {
        strokeY1StyleProperty.setStrongValue(value);
    }

    public final BrushStyle getFillBrushStyle()
    {
        return fillBrushStyleProperty.getValue();
    }

    public final void setFillBrushStyle(BrushStyle value)
    {
        fillBrushStyleProperty.setStrongValue(value);
    }

    public final BrushStyle getFillY1BrushStyle()
    {
        return fillY1BrushStyleProperty.getValue();
    }

    public final void setFillY1BrushStyle(BrushStyle value)
    {
        fillY1BrushStyleProperty.setStrongValue(value);
    }

    @Override
    public int getSeriesColor()
    {
        BrushStyle brushStyle;
        // The series colour comes from the main fill brush; a null brush gives white.
        return (brushStyle = getFillBrushStyle()) != null ? brushStyle.getColor() : Color.WHITE;
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider)
    {
        // super runs first, so the base applies its theme values before the band-specific values
        // below.
        super.applyThemeProvider(themeProvider);
        // The inherited stroke takes the down-band line and the Y1 stroke takes the up-band line;
        // the fills are paired the same way.
        strokeStyleProperty.setWeakValue(themeProvider.getDefaultDownBandLineStyle());
        strokeY1StyleProperty.setWeakValue(themeProvider.getDefaultUpBandLineStyle());
        fillBrushStyleProperty.setWeakValue(themeProvider.getDefaultDownBandFillStyle());
        fillY1BrushStyleProperty.setWeakValue(themeProvider.getDefaultUpBandFillStyle());
    }
}
