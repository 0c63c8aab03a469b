/*
 * Handles attach and detach bookkeeping for layout managers and adds two helpers that subclasses
 * call during layout. attachTo stores the service container and the surface looked up from it,
 * then marks the manager attached; detach clears both. The helpers dereference parentSurface
 * directly, so they need an attached manager.
 */
package com.ixvevio.charting.layoutManagers;

import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.IIxveVioSurfaceBase;
import com.ixvevio.charting.visuals.annotations.IAnnotation;
import com.ixvevio.charting.visuals.axes.AxisAlignment;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.axes.IAxisCore;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.observable.ObservableCollection;

import java.util.Objects;

public abstract class LayoutManagerBase implements ILayoutManager {

    private boolean attached;

    protected IServiceContainer services;
    protected IIxveVioSurface parentSurface;

    @Override
    public final boolean isAttached() {
        return attached;
    }

    @Override
    public void attachTo(IServiceContainer services) {
        this.services = services;
        // The surface comes from the service container and is cast to IIxveVioSurface.
        this.parentSurface = services.getService(IIxveVioSurface.class);
        this.attached = true;
    }

    @Override
    public void detach() {
        this.parentSurface = null;
        this.services = null;
        this.attached = false;
    }

    /**
     * Forwards the change only to annotations bound to this axis by X or Y axis id; Objects.equals
     * also lets a null id match a null id.
     */
    protected final void notifyOnAxisAlignmentChanged(IAxis axis, AxisAlignment oldValue, AxisAlignment newValue) {
        ObservableCollection annotations = parentSurface.getAnnotations();
        for (int i = 0; i < annotations.size(); i++) {
            IAnnotation annotation = (IAnnotation) annotations.get(i);
            String axisId = ((IAxisCore) axis).getAxisId();
            if (Objects.equals(axisId, annotation.getXAxisId()) ||
                    Objects.equals(axisId, annotation.getYAxisId())) {
                ((ILayoutManagerListener) annotation).onAxisAlignmentChanged(axis, oldValue, newValue);
            }
        }
    }

    /**
     * The series area, both annotation surfaces and the modifier surface all get the same
     * rectangle, so they stay aligned with each other.
     */
    protected final void layoutChartCenter(int left, int top, int right, int bottom) {
        ((ILayoutable) parentSurface.getRenderableSeriesArea()).layoutArea(left, top, right, bottom);
        ((ILayoutable) parentSurface.getAnnotationUnderlaySurface()).layoutArea(left, top, right, bottom);
        ((ILayoutable) parentSurface.getAnnotationOverlaySurface()).layoutArea(left, top, right, bottom);
        ((ILayoutable) ((IIxveVioSurfaceBase) parentSurface).getModifierSurface()).layoutArea(left, top, right, bottom);
    }
}
