package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.core.IServiceContainer;

/**
 * You should derive from this class to implement a Pie Chart Segment Label Formatter, which
 * is responsible for formatting the label of a segment (title and other information)
 */
public abstract class PieSegmentLabelFormatterBase implements IPieSegmentLabelFormatter
{
    private boolean attached;
    protected IPieRenderableSeries renderableSeries;

    /**
     * Creates an instance of a PieSegmentLabelFormatterBase
     */
    public PieSegmentLabelFormatterBase()
    {
    }

    @Override
    public void attachTo(IServiceContainer services)
    {
        // The series is looked up from the container it is attached to. It stays null until
        // attachTo runs and is cleared again by detach.
        renderableSeries = services.getService(IPieRenderableSeries.class);
        attached = true;
    }

    @Override
    public void detach()
    {
        attached = false;
        renderableSeries = null;
    }

    @Override
    public final boolean isAttached()
    {
        return attached;
    }
}
