/*
 * Holds the state every point marker shares: stroke and fill styles, a width and height, and the
 * series the marker is attached to. The style properties and the size setters both end in
 * invalidation, and that invalidation reaches the attached series only. The size setters return
 * early when nothing changes; otherwise they call onSizeChanged, which by default calls
 * invalidateElement. attachTo looks the series up in the service container, detach clears it, and
 * isAttached tests it for null, so while detached every invalidation is dropped.
 */
package com.ixvevio.charting.visuals.pointmarkers;

import android.graphics.Color;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IInvalidatableElement;
import com.ixvevio.core.framework.InvalidatableElementCallback;
import com.ixvevio.core.framework.NotifiableSmartProperty;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.drawing.common.SolidPenStyle;

public abstract class BasePointMarker implements IPointMarker
{
    private final InvalidatableElementCallback invalidatableElementCallback;
    private IRenderableSeries renderableSeries;

    protected final SmartProperty<BrushStyle> fillStyleProperty;
    protected final SmartProperty<PenStyle> strokeStyleProperty;
    private int width;
    private int height;

    public BasePointMarker()
    {
        // The callback wraps this marker and is assigned first because both style properties below
        // take it in their constructors.
        invalidatableElementCallback = new InvalidatableElementCallback(this);
        // Defaults are a white solid fill and a black solid pen; the setters below replace them
        // with strong values.
        fillStyleProperty = new NotifiableSmartProperty<BrushStyle>(invalidatableElementCallback, new SolidBrushStyle(Color.WHITE));
        strokeStyleProperty = new NotifiableSmartProperty<PenStyle>(invalidatableElementCallback, new SolidPenStyle(Color.BLACK, true, 1f, null));
    }

    @Override
    public final IRenderableSeries getRenderableSeries()
    {
        return renderableSeries;
    }

    @Override
    public final PenStyle getStrokeStyle()
    {
        return strokeStyleProperty.getValue();
    }

    @Override
    public final void setStrokeStyle(PenStyle value)
    {
        strokeStyleProperty.setStrongValue(value);
    }

    @Override
    public final BrushStyle getFillStyle()
    {
        return fillStyleProperty.getValue();
    }

    @Override
    public final void setFillStyle(BrushStyle value)
    {
        fillStyleProperty.setStrongValue(value);
    }

    @Override
    public final int getWidth()
    {
        return width;
    }

    @Override
    public final void setWidth(int value)
    {
        // An unchanged width returns here, so it causes no invalidation.
        if (width == value)
        {
            return;
        }

        width = value;
        // Both dimensions are passed so an override of onSizeChanged always sees the full new
        // size.
        onSizeChanged(width, height);
    }

    @Override
    public final int getHeight()
    {
        return height;
    }

    @Override
    public void setHeight(int value)
    {
        if (height == value)
        {
            return;
        }

        height = value;
        onSizeChanged(width, height);
    }

    @Override
    public void setSize(int width, int height)
    {
        // Both dimensions are compared together, so going from 10x10 to 12x12 fires onSizeChanged
        // once, where calling setWidth and then setHeight would fire it twice.
        if (this.width == width && this.height == height)
        {
            return;
        }

        this.width = width;
        this.height = height;

        onSizeChanged(width, height);
    }

    /**
     * Hook for subclasses; an override that does not call this base version also drops the
     * invalidation.
     */
    protected void onSizeChanged(int width, int height)
    {
        invalidateElement();
    }

    @Override
    public void attachTo(IServiceContainer services)
    {
        IRenderableSeries service = services.getService(IRenderableSeries.class);
        // The same series returns early; a container that yields null leaves the marker detached.
        if (renderableSeries == service)
        {
            return;
        }

        renderableSeries = service;
    }

    @Override
    public void detach()
    {
        renderableSeries = null;
    }

    @Override
    public final boolean isAttached()
    {
        return renderableSeries != null;
    }

    @Override
    public void onRenderSurfaceChanged()
    {
        //no-op
    }

    @Override
    public void invalidateElement()
    {
        IInvalidatableElement parentSurface;
        // The series is copied to a local once, so the null check and the call use the same
        // reference.
        if ((parentSurface = renderableSeries) != null)
        {
            parentSurface.invalidateElement();
        }
    }
}
