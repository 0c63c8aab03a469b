/*
 * Base for behaviors attached to a chart modifier. On attach it resolves the modifier, which must
 * be of modifierType, and the parent surface from the modifier's services. It records the last
 * pointer point, with NaN coordinates meaning none. Enabling replays a remembered point as a
 * master begin update, and disabling or detaching clears the behavior.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.graphics.PointF;

import com.ixvevio.charting.modifiers.IChartModifierCore;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.charting.visuals.IIxveVioSurfaceBase;
import com.ixvevio.core.AttachableServiceContainer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.IServiceProvider;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.utility.Guard;

public abstract class ModifierBehavior<T extends IChartModifierCore> implements IAttachable, IThemeable {
    /**
     * The flag starts as false, so a new behavior is disabled until setIsEnabled(true) is called,
     * typically through the static attachTo.
     */
    private boolean isEnabled;

    protected final AttachableServiceContainer services = new AttachableServiceContainer();
    protected final Class<T> modifierType;

    protected T modifier;
    protected IIxveVioSurfaceBase parentSurface;
    protected PointF lastUpdatePoint = new PointF(Float.NaN, Float.NaN);

    protected ModifierBehavior(Class<T> modifierType) {
        this.modifierType = modifierType;
    }

    /**
     * Does nothing while the modifier is detached. Otherwise the order is attach, then theme, then
     * enable. Enabling last means any replay or clear runs against a fully attached, themed
     * behavior.
     */
    public static void attachTo(ModifierBehavior behavior, IChartModifierCore modifier, boolean isEnabled) {
        final IAttachable m = (IAttachable) modifier;
        if (!m.isAttached()) {
            return;
        }

        final IServiceContainer services = ((IServiceProvider) modifier).getServices();
        behavior.attachTo(services);

        final IIxveVioSurfaceBase modifierSurface = services.getService(IIxveVioSurfaceBase.class);
        final IThemeProvider themeProvider = ThemeManager.getThemeProvider(modifierSurface.getTheme());

        behavior.applyThemeProvider(themeProvider);
        behavior.setIsEnabled(isEnabled);
    }

    public final boolean getIsEnabled() {
        return this.isEnabled;
    }

    public final void setIsEnabled(boolean isEnabled) {
        // Setting the current value again returns early without calling onIsEnabledChanged.
        if (this.isEnabled == isEnabled) {
            return;
        }

        this.isEnabled = isEnabled;

        // Forgets the point seen before disabling; enabling keeps it so it can be replayed.
        if (!isEnabled) {
            this.lastUpdatePoint = new PointF(Float.NaN, Float.NaN);
        }

        this.onIsEnabledChanged(isEnabled);
    }

    protected void onIsEnabledChanged(boolean isEnabled) {
        // For example, a behavior holding (120, 80) that is re-enabled calls onBeginUpdate((120,
        // 80), true). A behavior with a NaN point calls clear instead.
        if (isEnabled && this.isLastPointValid()) {
            this.onBeginUpdate(this.lastUpdatePoint, true);
        } else {
            this.clear();
        }
    }

    protected boolean isLastPointValid() {
        return !Float.isNaN(this.lastUpdatePoint.x) && !Float.isNaN(this.lastUpdatePoint.y);
    }

    @Override
    public void attachTo(IServiceContainer services) {
        this.services.attachTo(services);

        this.modifier = Guard.instanceOf(services.getService(IChartModifierCore.class), modifierType);
        this.parentSurface = services.getService(IIxveVioSurfaceBase.class);

        // A point left over from an earlier attachment is discarded, so it cannot be replayed.
        this.resetLastUpdatePoint();
    }

    protected final void resetLastUpdatePoint() {
        this.lastUpdatePoint.set(Float.NaN, Float.NaN);
    }

    @Override
    public void detach() {
        // clear runs first, while modifier and parentSurface are still set, so subclass clear
        // logic can still use them.
        this.clear();

        this.modifier = null;
        this.parentSurface = null;

        this.services.detach();
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        // default implementation does nothing
    }

    @Override
    public final boolean isAttached() {
        return this.services.isAttached();
    }

    /**
     * Subclasses call super first, so the point is recorded before they act on it.
     */
    public void onBeginUpdate(PointF point, boolean isMaster) {
        this.lastUpdatePoint.set(point);
    }

    public void onUpdate(PointF point, boolean isMaster) {
        this.lastUpdatePoint.set(point);
    }

    public void onEndUpdate(PointF point, boolean isMaster) {
        this.lastUpdatePoint.set(point);
    }

    public void clear() {
        this.resetLastUpdatePoint();
    }
}
