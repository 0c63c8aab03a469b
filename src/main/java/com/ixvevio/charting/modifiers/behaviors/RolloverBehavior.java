/*
 * Rollover behavior that combines the vertical-slice base with a separate drawable behavior that
 * draws the rollover line. The constructor creates one Slice, passes this as its series-to-tooltip
 * function, and adds it to the base's slices. Each begin or update gesture first copies the
 * pointer into the slice's xyCoordinate, then forwards to the base and then to the line behavior,
 * so both work from the same position.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.graphics.PointF;

import com.ixvevio.charting.modifiers.IChartModifier;
import com.ixvevio.charting.modifiers.IChartModifierCore;
import com.ixvevio.charting.modifiers.RolloverModifier;
import com.ixvevio.core.IServiceContainer;

public class RolloverBehavior<T extends RolloverModifier> extends VerticalSliceBehaviorBase<T> {

    private final DrawableBehavior<?> verticalLineBehavior;
    private final Slice slice;

    public RolloverBehavior(Class<T> modifierType) {
        super(modifierType);

        this.verticalLineBehavior = new RolloverVerticalLineDrawableBehavior<>(RolloverModifier.class);

        this.slice = new Slice(this);

        super.slices.add(this.slice);
    }

    @Override
    public void attachTo(IServiceContainer services) {
        // The line behavior is attached to the chart's IChartModifier service, cast to
        // IChartModifierCore, before the base attaches.
        ModifierBehavior.attachTo(this.verticalLineBehavior, (IChartModifierCore) services.getService(IChartModifier.class), true);
        super.attachTo(services);
    }

    @Override
    public void detach() {
        // Detach goes to the base first and then to the line behavior, the same order used by the
        // end and clear calls below.
        super.detach();
        this.verticalLineBehavior.detach();
    }

    @Override
    public void onBeginUpdate(PointF point, boolean isMasterModifier) {

        final PointF xyCoordinate = this.slice.xyCoordinate;

        // The slice point is set before the base runs, so the base reads the current position from
        // the slice rather than a stale one.
        xyCoordinate.set(point);

        super.onBeginUpdate(point, isMasterModifier);
        this.verticalLineBehavior.onBeginUpdate(xyCoordinate, isMasterModifier);
    }

    @Override
    public void onUpdate(PointF point, boolean isMasterModifier) {

        final PointF xyCoordinate = slice.xyCoordinate;
        xyCoordinate.set(point);

        // This passes the slice's copy of the point, while onBeginUpdate passes the original
        // point; after set the two hold the same coordinates.
        super.onUpdate(xyCoordinate, isMasterModifier);
        this.verticalLineBehavior.onUpdate(xyCoordinate, isMasterModifier);
    }

    @Override
    public void onEndUpdate(PointF point, boolean isMasterModifier) {
        super.onEndUpdate(point, isMasterModifier);
        // The end event does not update the slice point; both receivers get the raw point.
        this.verticalLineBehavior.onEndUpdate(point, isMasterModifier);
    }

    @Override
    public void clear() {
        super.clear();
        this.verticalLineBehavior.clear();
    }
}
