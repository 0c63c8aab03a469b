/*
 * Gives a pie chart modifier behavior a full-size overlay view on the chart's modifier surface,
 * drawn only while an update gesture is in progress. attachTo creates and adds the view.
 * onBeginUpdate and onUpdate set the dirty flag and request a redraw; onEndUpdate and clear reset
 * it and redraw so the overlay disappears. Subclasses supply the drawing through onDrawOverlay.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.view.View;

import com.ixvevio.charting.modifiers.IPieChartModifier;
import com.ixvevio.charting.visuals.IChartModifierSurface;
import com.ixvevio.charting.visuals.layout.CanvasLayout;
import com.ixvevio.core.IServiceContainer;

public abstract class PieChartDrawableBehavior<T extends IPieChartModifier> extends PieChartModifierBehavior<T> {

    private OverlayView overlayView;
    /**
     * Written by the update callbacks and read in OverlayView.onDraw; true from a begin or update
     * until the next end or clear.
     */
    private boolean isOverlayDirty;

    protected PieChartDrawableBehavior(final Class<T> modifierType) {
        super(modifierType);
    }

    @Override
    public void attachTo(@NonNull final IServiceContainer services) {
        super.attachTo(services);

        final IChartModifierSurface modifierSurface = parentSurface.getModifierSurface();

        overlayView = new OverlayView(parentSurface.getContext());

        modifierSurface.safeAdd(overlayView);
    }

    @Override
    public void detach() {
        modifier.getModifierSurface().safeRemove(overlayView);

        super.detach();
    }

    @Override
    public void onBeginUpdate(final PointF lastUpdatePoint, final boolean isAssociatedModifier) {
        super.onBeginUpdate(lastUpdatePoint, isAssociatedModifier);

        isOverlayDirty = true;

        invalidateOverlay();
    }

    private void invalidateOverlay() {
        // Skips the redraw before attachTo has created overlayView, which is null until then.
        if (!isAttached()) {
            return;
        }

        overlayView.postInvalidate();
    }

    @Override
    public void onUpdate(final PointF lastUpdatePoint, final boolean isAssociatedModifier) {
        super.onUpdate(lastUpdatePoint, isAssociatedModifier);

        isOverlayDirty = true;

        invalidateOverlay();
    }

    @Override
    public void onEndUpdate(final PointF lastUpdatePoint, final boolean isAssociatedModifier) {
        super.onEndUpdate(lastUpdatePoint, isAssociatedModifier);

        // Resetting the flag before the redraw makes that redraw paint nothing, erasing the
        // overlay once the gesture ends.
        isOverlayDirty = false;

        invalidateOverlay();
    }

    @Override
    public void clear() {
        super.clear();

        isOverlayDirty = false;

        invalidateOverlay();
    }

    /**
     * Called from OverlayView.onDraw with the view's canvas, only while the modifier is enabled
     * and the flag is set.
     */
    protected abstract void onDrawOverlay(final Canvas canvas);

    private class OverlayView extends View {

        private final CanvasLayout.LayoutParams fullSizeLayoutParams;

        public OverlayView(final Context context) {
            super(context);

            // MATCH_PARENT in both directions lets the overlay cover the whole modifier surface.
            this.fullSizeLayoutParams = new CanvasLayout.LayoutParams(CanvasLayout.LayoutParams.MATCH_PARENT, CanvasLayout.LayoutParams.MATCH_PARENT);

            setLayoutParams(fullSizeLayoutParams);
            // Ensures onDraw is invoked for this view.
            setWillNotDraw(false);
        }

        @Override
        protected void onDraw(final Canvas canvas) {
            if (getIsEnabled() && isOverlayDirty) {
                onDrawOverlay(canvas);
            }
        }
    }
}
