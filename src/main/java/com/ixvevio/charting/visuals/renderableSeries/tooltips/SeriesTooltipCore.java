/*
 * Shared base for series tooltips: a text view whose background is a GradientDrawable that is
 * padded and given a border at construction. Subclasses call setSeriesColor after writing their
 * text, which derives the fill, border and text colours from one series colour. Attachment is only
 * a flag, theme changes are ignored, and clear delegates to the series info.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.charting.visuals.TooltipBase;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.SeriesInfoCore;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.framework.ICleanable;
import com.ixvevio.drawing.utility.ColorUtil;

public abstract class SeriesTooltipCore<T extends SeriesInfoCore> extends TooltipBase implements ISeriesTooltipCore, ICleanable, IAttachable, IThemeable {
    /**
     * Protected so subclasses can read and update the same info object that clear resets.
     */
    protected final T seriesInfo;
    private final GradientDrawable backgroundDrawable = new GradientDrawable();
    private final int strokeWidth;
    /**
     * Set by attachTo and cleared by detach; no other state depends on it here.
     */
    private boolean attached;

    protected SeriesTooltipCore(Context context, T seriesInfo) {
        super(context);

        this.seriesInfo = seriesInfo;

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Padding and stroke width are rounded to whole pixels from 3 dp and 2 dp.
        final int p = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, metrics));
        setPadding(p, p, p, p);
        strokeWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, metrics));
        setBackground(backgroundDrawable);
    }

    /**
     * Intentionally empty: tooltip colours come only from setSeriesColor or the public setters.
     */
    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
    }

    public void attachTo(IServiceContainer services) {
        attached = true;
    }

    public void detach() {
        attached = false;
    }

    public final boolean isAttached() {
        return attached;
    }

    @Override
    public void clear() {
        // Only the info is reset; the view keeps its last text until the next update.
        seriesInfo.clear();
    }

    protected final void setSeriesColor(int seriesColor) {
        // The fill comes from ColorUtil.argb with 0.7f and the border uses the plain colour; the
        // text colour is the inverse of seriesInfo.seriesColor as stored in the info.
        setTooltipBackgroundColor(ColorUtil.argb(seriesColor, 0.7f));
        setTooltipStroke(seriesColor);
        setTooltipTextColor(ColorUtil.getInvertedColor(seriesInfo.seriesColor));
    }

    public final void setTooltipBackgroundColor(int backgroundColor) {
        backgroundDrawable.setColor(backgroundColor);
    }

    public final void setTooltipStroke(int borderColor) {
        backgroundDrawable.setStroke(strokeWidth, borderColor);
    }

    public final void setTooltipTextColor(int textColor) {
        setTextColor(textColor);
    }
}
