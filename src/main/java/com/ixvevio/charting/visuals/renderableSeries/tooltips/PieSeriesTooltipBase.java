/*
 * Base for pie-segment tooltips, which are text views with a stroked, filled background. A caller
 * passes a PieHitTestInfo to update, which refreshes the shared seriesInfo and then hands it to
 * the subclass's internalUpdate to set text and colours. updateTooltip then moves the view to the
 * segment's stored coordinate and reports that point back to the caller. Attachment is only a flag
 * here, and clear resets the info without touching the view's text or colours.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.ixvevio.charting.visuals.TooltipBase;
import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PieHitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PieSeriesInfo;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Action2;
import com.ixvevio.drawing.utility.ColorUtil;

public abstract class PieSeriesTooltipBase<T extends PieSeriesInfo> extends TooltipBase implements IPieSeriesTooltip {
    /**
     * Set as the view background in the constructor, so the colour and stroke setters below
     * restyle the tooltip in place.
     */
    private final GradientDrawable backgroundDrawable = new GradientDrawable();
    private final IPieRenderableSeries renderableSeries;
    /**
     * The same instance is updated on every hit test and handed to internalUpdate, so subclasses
     * read current values from it.
     */
    private final T seriesInfo;
    /**
     * A 2 dp border width in whole pixels, fixed at construction; every setTooltipStroke call
     * reuses it.
     */
    private final int strokeWidth;
    private boolean attached;

    protected PieSeriesTooltipBase(Context context, T seriesInfo) {
        super(context);

        this.seriesInfo = seriesInfo;
        this.renderableSeries = seriesInfo.renderableSeries;

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // 3 dp of padding on each side, rounded to whole pixels; at a display density of 2.0 this
        // is 6 px.
        final int p = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, metrics));
        setPadding(p, p, p, p);
        strokeWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, metrics));
        setBackground(backgroundDrawable);
    }

    public void attachTo(IServiceContainer services) {
        // The services are not used; only the flag changes.
        attached = true;
    }

    public void detach() {
        attached = false;
    }

    public final boolean isAttached() {
        return attached;
    }

    @Override
    public void update(PieHitTestInfo hitTestInfo) {
        // The info must be refreshed before internalUpdate, which formats whatever the info holds
        // at that moment.
        seriesInfo.update(hitTestInfo);
        internalUpdate(seriesInfo);
    }

    protected abstract void internalUpdate(T pieSeriesInfo);

    @Override
    public final IPieRenderableSeries getRenderableSeries() {
        return renderableSeries;
    }

    @Override
    public final PieSeriesInfo getSeriesInfo() {
        return seriesInfo;
    }

    @Override
    public void clear() {
        seriesInfo.clear();
    }

    @Override
    public void updateTooltip(Action2<View, PointF> tooltipPositionChanger, PointF screenPointF) {
        // The position changer places this view at the segment coordinate, and the same point is
        // then copied into screenPointF as output for the caller.
        tooltipPositionChanger.execute(this, seriesInfo.xyCoordinate);
        screenPointF.set(seriesInfo.xyCoordinate);
    }

    protected final void setSegmentColor(int color) {
        // The fill is the colour transformed by ColorUtil.argb with 0.7f and the border is the
        // unchanged colour; the text colour is taken from the inverse of seriesInfo.segmentColor.
        setTooltipBackgroundColor(ColorUtil.argb(color, 0.7f));
        setTooltipStroke(color);
        setTooltipTextColor(ColorUtil.getInvertedColor(seriesInfo.segmentColor));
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
