/*
 * Toggles series selection on a single tap, clears all selection on a long press, and offers a
 * shared style to selected series. A tap is converted to modifier-surface coordinates, hit-tested
 * against each series in collection order, and only the first hit is toggled. The style is offered
 * to every selected series when the style changes or when the surface's selected-series collection
 * gains items.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeriesCore;
import com.ixvevio.charting.visuals.renderableSeries.IStyle;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.utility.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class SeriesSelectionModifier extends GestureModifierBase
{
    /**
     * Scratch point reused for each tap; NaN until the first tap.
     */
    private final PointF touchPoint = new PointF(Float.NaN, Float.NaN);

    private IStyle selectedSeriesStyle;
    /**
     * Reused for every hit test, so each series overwrites the previous result.
     */
    private final HitTestInfo hitTestInfo = new HitTestInfo();

    //gets or sets the style applied to the selected series.
    public final IStyle getSelectedSeriesStyle()
    {
        return selectedSeriesStyle;
    }

    //gets or sets the style applied to the selected series.
    public final void setSelectedSeriesStyle(IStyle style)
    {
        // Setting the same reference again does not re-apply the style.
        if (selectedSeriesStyle == style)
        {
            return;
        }

        selectedSeriesStyle = style;

        applySelectedStyleToAll();
    }

    private void applySelectedStyleToAll()
    {
        IIxveVioSurface parentSurface = getParentSurface();
        if (null != parentSurface)
        {
            for (IRenderableSeries renderableSeries : parentSurface.getSelectedRenderableSeries())
            {
                trySetStyle(renderableSeries);
            }
        }
    }

    protected void trySetStyle(IRenderableSeries selectedRenderableSeries)
    {
        if (selectedSeriesStyle != null)
        {
            // The series' runtime class must be the style's styleable type or a subtype of it.
            final boolean assignable = selectedSeriesStyle.getStyleableObjectType()
                                                          .isAssignableFrom(selectedRenderableSeries.getClass());

            // An existing selected style on the series is never overwritten, so changing this
            // style does not replace one already assigned.
            if (selectedRenderableSeries.getSelectedSeriesStyle() == null && assignable)
            {
                selectedRenderableSeries.setSelectedSeriesStyle(selectedSeriesStyle);
            }
        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e)
    {
        touchPoint.set(e.getX(), e.getY());
        getPointRelativeTo(touchPoint, getModifierSurface());
        tryPerformSelection(touchPoint);

        // The tap counts as handled even if no series was hit.
        return true;
    }

    protected void tryPerformSelection(PointF bounds)
    {
        IIxveVioSurface surface = getParentSurface();
        if (null == surface)
        {
            return;
        }

        final ObservableCollection<IRenderableSeries> listRenderableSeries = surface.getRenderableSeries();
        if (null == listRenderableSeries)
        {
            return;
        }

        // Series are tested in index order and the loop stops at the first valid hit, so when
        // series overlap only the earliest one toggles.
        for (int i = 0; i < listRenderableSeries.size(); i++)
        {
            final IRenderableSeries renderableSeries = listRenderableSeries.get(i);

            renderableSeries.hitTest(hitTestInfo, bounds.x, bounds.y);

            if (isHitPointValid(hitTestInfo))
            {
                performSelection(renderableSeries);
                return;
            }
        }
    }

    protected boolean isHitPointValid(HitTestInfo hitTestInfo)
    {
        // A hit needs both a non-empty result and the isHit flag.
        return !hitTestInfo.isEmpty() && hitTestInfo.isHit;
    }

    protected void performSelection(IRenderableSeries renderableSeries)
    {
        // Toggles, so tapping a selected series deselects it.
        renderableSeries.setIsSelected(!renderableSeries.getIsSelected());
    }

    @Override
    public void onLongPress(MotionEvent e)
    {
        super.onLongPress(e);

        deselectAll();
    }

    protected void deselectAll()
    {
        // Iterates over a copy, so the loop is not disturbed if deselecting changes the surface's
        // selected collection.
        List<IRenderableSeries> selectedCopy = new ArrayList<>(getParentSurface().getSelectedRenderableSeries());
        if (selectedCopy.isEmpty())
        {
            return;
        }

        for (int i = 0, size = selectedCopy.size(); i < size; i++)
        {
            IRenderableSeries renderableSeries = selectedCopy.get(i);
            renderableSeries.setIsSelected(false);
        }
    }

    @Override
    public void onSelectedSeriesCollectionChanged(CollectionChangedEventArgs<? extends IRenderableSeriesCore> args)
    {
        super.onSelectedSeriesCollectionChanged(args);

        // Only additions trigger a style pass; removals do not.
        if (!ListUtil.isNullOrEmpty(args.getNewItems()))
        {
            applySelectedStyleToAll();
        }
    }
}
