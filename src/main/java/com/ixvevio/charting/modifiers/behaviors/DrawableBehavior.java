/*
 * Lets a behavior draw over the chart through a full-size overlay view. The view is added to the
 * modifier surface on attach and removed on detach. Begin and update events switch the overlay on,
 * while end and clear switch it off, and each change posts a redraw. The overlay's onDraw calls
 * the subclass's onDrawOverlay only while the behavior is enabled and the overlay is active.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.ixvevio.charting.modifiers.IChartModifierCore;
import com.ixvevio.charting.visuals.layout.CanvasLayout;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IContextProvider;
import com.ixvevio.core.framework.IViewContainer;

public abstract class DrawableBehavior<T extends IChartModifierCore> extends ModifierBehavior<T> {
    private OverlayView overlayView;
    private boolean overlayActive;

    protected DrawableBehavior(Class<T> modifierType) {
        super(modifierType);
    }

    private void invalidateOverlay() {
        // Before the first attach, overlayView is null, so redraws are requested only while
        // attached. postInvalidate may also be called off the UI thread.
        if (this.isAttached()) {
            this.overlayView.postInvalidate();
        }
    }

    protected abstract void onDrawOverlay(Canvas canvas);

    @Override
    public void attachTo(IServiceContainer services) {
        super.attachTo(services);

        // The overlay uses MATCH_PARENT params, so it covers the whole modifier surface.
        final IViewContainer modifierSurface = this.parentSurface.getModifierSurface();

        this.overlayView = new OverlayView(((IContextProvider) this.parentSurface).getContext());
        modifierSurface.safeAdd(this.overlayView);
    }

    @Override
    public void detach() {
        ((IViewContainer) this.modifier.getModifierSurface()).safeRemove(this.overlayView);

        super.detach();
    }

    @Override
    public void onBeginUpdate(PointF point, boolean isMaster) {
        super.onBeginUpdate(point, isMaster);

        this.overlayActive = true;
        this.invalidateOverlay();
    }

    @Override
    public void onUpdate(PointF point, boolean isMaster) {
        super.onUpdate(point, isMaster);

        this.overlayActive = true;
        this.invalidateOverlay();
    }

    @Override
    public void onEndUpdate(PointF point, boolean isMaster) {
        super.onEndUpdate(point, isMaster);

        // Clearing the flag and redrawing erases whatever the subclass drew during the gesture.
        this.overlayActive = false;
        this.invalidateOverlay();
    }

    @Override
    public void clear() {
        super.clear();

        this.overlayActive = false;
        this.invalidateOverlay();
    }

    /**
     * Inner class, so onDraw can read the enclosing behavior's enabled and active flags.
     */
    private class OverlayView extends View {
        private final CanvasLayout.LayoutParams lp = new CanvasLayout.LayoutParams(
                CanvasLayout.LayoutParams.MATCH_PARENT,
                CanvasLayout.LayoutParams.MATCH_PARENT);

        public OverlayView(Context context) {
            super(context);

            this.setLayoutParams(this.lp);

            // This keeps View from skipping onDraw, which is the only place the overlay paints.
            this.setWillNotDraw(false);
        }

        /**
         * The background setters are ignored, so the overlay never paints a background over the
         * surface beneath it.
         */
        @SuppressWarnings("deprecation")
        @Override
        public void setBackgroundColor(int newBg) {
            // doesn't do anything
        }

        @SuppressWarnings("deprecation")
        @Override
        public void setBackgroundResource(int resid) {
            // doesn't do anything
        }

        @SuppressWarnings("deprecation")
        @Override
        public void setBackground(Drawable background) {
            // doesn't do anything
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (DrawableBehavior.this.getIsEnabled() && DrawableBehavior.this.overlayActive) {
                DrawableBehavior.this.onDrawOverlay(canvas);
            }
        }
    }
}
