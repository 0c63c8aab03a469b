/*
 * Base for mountain (area) series. It adds an area fill brush and its mapping mode to the
 * inherited XY series, both carrying the invalidation callback. A theme provides the line and fill
 * as weak values, while setters store strong ones.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.graphics.Color;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.core.framework.NotifiableSmartProperty;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.TextureMappingMode;

@SuppressWarnings("unused")
public abstract class BaseMountainRenderableSeries extends XyRenderableSeriesBase
{
    protected final SmartProperty<BrushStyle> areaStyleProperty;
    protected final SmartProperty<TextureMappingMode> areaBrushMappingModeProperty;

    protected BaseMountainRenderableSeries(XyRenderPassData currentRenderPassData, IHitProvider hitProvider, INearestPointProvider nearestPointProvider)
    {
        super(currentRenderPassData, hitProvider, nearestPointProvider);

        // No default fill is passed here, unlike the mapping mode, so getSeriesColor falls back to
        // white until a theme or setter supplies one.
        areaStyleProperty = new NotifiableSmartProperty<BrushStyle>(invalidateElementCallback);
        // The area brush maps per screen by default, unlike the per-primitive default of columns.
        areaBrushMappingModeProperty = new NotifiableSmartProperty<TextureMappingMode>(invalidateElementCallback, TextureMappingMode.PerScreen);
    }

    @Override
    public int getSeriesColor()
    {
        BrushStyle areaStyle;
        return (areaStyle = getAreaStyle()) != null ? areaStyle.getColor() : Color.WHITE;
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider)
    {
        super.applyThemeProvider(themeProvider);
        // super runs first, then the mountain line and fill defaults overwrite the stroke and area
        // weak values.
        strokeStyleProperty.setWeakValue(themeProvider.getDefaultMountainLineStyle());
        areaStyleProperty.setWeakValue(themeProvider.getDefaultMountainFillStyle());
    }

    public final TextureMappingMode getAreaBrushMappingMode()
    {
        return areaBrushMappingModeProperty.getValue();
    }

    public final void setAreaBrushMappingMode(TextureMappingMode value)
    {
        areaBrushMappingModeProperty.setStrongValue(value);
    }

    public final BrushStyle getAreaStyle()
    {
        return areaStyleProperty.getValue();
    }

    public final void setAreaStyle(BrushStyle value)
    {
        areaStyleProperty.setStrongValue(value);
    }
}
