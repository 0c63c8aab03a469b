/*
 * Base for behaviors that follow a pointer over a pie chart modifier, keeping the last point
 * passed to onBeginUpdate, onUpdate or onEndUpdate, with NaN coordinates meaning no point.
 * Attaching takes the modifier, checked against modifierType, and the parent surface from the
 * service container and resets the point, while detaching clears and drops them. Switching enabled
 * either replays the stored point as a begin-update or clears state. The static attachTo helper
 * attaches first and sets enabled second.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.graphics.PointF;
import android.support.annotation.NonNull;

import com.ixvevio.charting.modifiers.IPieChartModifier;
import com.ixvevio.charting.visuals.ISciPieChartSurface;
import com.ixvevio.core.AttachableServiceContainer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.utility.Guard;

public abstract class PieChartModifierBehavior<T extends IPieChartModifier> implements IAttachable {
    protected final Class<T> modifierType;
    protected final AttachableServiceContainer services;

    private boolean enabled;

    protected T modifier;
    protected ISciPieChartSurface parentSurface;
    protected PointF lastUpdatePoint;

    /**
     * NaN in both coordinates marks that no point is recorded yet, which isLastPointValid tests
     * for.
     */
    protected PieChartModifierBehavior(Class<T> modifierType) {
        this.services = new AttachableServiceContainer();
        this.lastUpdatePoint = new PointF(Float.NaN, Float.NaN);

        this.modifierType = modifierType;
    }

    public final boolean getIsEnabled() {
        return enabled;
    }

    public final void setIsEnabled(final boolean isEnabled) {
        if (this.enabled == isEnabled) {
            return;
        }
        this.enabled = isEnabled;
        // Disabling forgets the last point before the callback runs; enabling keeps it so it can be replayed.
        if (!isEnabled) {
            this.lastUpdatePoint = new PointF(Float.NaN, Float.NaN);
        }
        onIsEnabledChanged(isEnabled);
    }

    protected void onIsEnabledChanged(final boolean isEnabled) {
        // Replays the point with isMasterSynch true; a valid point reaches here only when
        // enabling, because disabling resets the point first.
        if (isEnabled && isLastPointValid()) {
            onBeginUpdate(lastUpdatePoint, true);
        } else {
            clear();
        }
    }

    protected boolean isLastPointValid() {
        return !Float.isNaN(lastUpdatePoint.x) && !Float.isNaN(lastUpdatePoint.y);
    }

    @Override
    public void attachTo(@NonNull IServiceContainer services) {
        this.services.attachTo(services);
        this.modifier = Guard.instanceOf(services.getService(IPieChartModifier.class), modifierType);
        this.parentSurface = services.getService(ISciPieChartSurface.class);
        // Each attachment starts with no point, so a point from an earlier attachment is not
        // replayed by a later enable.
        resetLastUpdatePoint();
    }

    @Override
    public void detach() {
        // clear runs before the references are nulled so overrides of clear can still use modifier
        // and parentSurface.
        clear();
        modifier = null;
        parentSurface = null;
        services.detach();
    }

    @Override
    public final boolean isAttached() {
        return services.isAttached();
    }

    protected final void resetLastUpdatePoint() {
        lastUpdatePoint.set(Float.NaN, Float.NaN);
    }

    /**
     *  @param point         The point to update
     * @param isMasterSynch whether this is the master syncher surface
     */
    public void onBeginUpdate(PointF point, boolean isMasterSynch) {
        // PointF.set copies the coordinates into the existing object rather than keeping the
        // caller's PointF.
        lastUpdatePoint.set(point);
    }

    /**
     *  @param point         The point to update
     * @param isMasterSynch whether this is the master syncher surface
     */
    public void onUpdate(PointF point, boolean isMasterSynch) {
        lastUpdatePoint.set(point);
    }

    /**
     *  @param point         The point to update
     * @param isMasterSynch whether this is the master syncher surface
     */
    public void onEndUpdate(PointF point, boolean isMasterSynch) {
        lastUpdatePoint.set(point);
    }

    public void clear() {
        resetLastUpdatePoint();
    }

    public static void attachTo(final PieChartModifierBehavior behavior, final IPieChartModifier modifier, final boolean isEnabled) {
        if (!modifier.isAttached()) {
            return;
        }
        // Attaching before enabling means onIsEnabledChanged runs with modifier and parentSurface
        // set; since setIsEnabled ignores an unchanged value, an already enabled behavior gets no
        // callback here.
        behavior.attachTo(modifier.getServices());
        behavior.setIsEnabled(isEnabled);
    }
}
