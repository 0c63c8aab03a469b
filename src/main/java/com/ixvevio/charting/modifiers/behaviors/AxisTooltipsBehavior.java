/*
 * Keeps a tooltip on each axis that follows the pointer. For every update, the surface point is
 * translated into the axis's own coordinates. If that position lies inside the axis layout, the
 * tooltip gets the data value under the pointer, is placed on the axis modifier surface and is
 * positioned through the shared TooltipPlacer callback. Otherwise it is taken off that surface.
 * The scratch point and the placer are fields reused on every call, so updates must not overlap.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import com.ixvevio.charting.layoutManagers.ILayoutable;
import com.ixvevio.charting.modifiers.IChartModifier;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.ITooltip;
import com.ixvevio.charting.visuals.axes.AxisAlignment;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.axes.IAxisCore;
import com.ixvevio.charting.visuals.axes.IAxisInfoUpdatable;
import com.ixvevio.charting.visuals.axes.IAxisTooltip;
import com.ixvevio.charting.visuals.layout.CanvasLayout;
import com.ixvevio.core.common.Action1;
import com.ixvevio.core.common.Func1;
import com.ixvevio.core.framework.DisposableBase;
import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.utility.Guard;

public class AxisTooltipsBehavior<T extends IChartModifier> extends AxisTooltipsBehaviorBase<T> implements
        Func1<IAxis, IAxisTooltip> {
    private final PointF tempPoint = new PointF();
    private final TooltipPlacer placer = new TooltipPlacer();

    public AxisTooltipsBehavior(Class<T> modifierType) {
        super(modifierType);
    }

    private void updateTooltipAt(IAxisTooltip tooltip, PointF pt) {
        final IAxis axis = ((IAxisInfoUpdatable) tooltip).getAxis();

        // The translation works on the copy, so pt keeps its surface coordinates, which the
        // data-value lookup below still needs.
        tempPoint.set(pt);
        ((IHitTestable) ((IChartModifier) this.modifier).getModifierSurface()).translatePoint(tempPoint, axis);

        final IAxisCore ac = (IAxisCore) axis;
        final ICoordinateCalculator calculator = ac.getCurrentCoordinateCalculator();

        final boolean isHorizontal = calculator.isHorizontalAxisCalculator();

        // posOnAxis is axis-local and drives both the bounds check and the placement. The
        // calculator itself is given the surface coordinate.
        final float posOnAxis = isHorizontal ? tempPoint.x : tempPoint.y;
        final float coordOnSurface = isHorizontal ? pt.x : pt.y;

        // The bounds are inclusive at both ends. For example, on a horizontal axis 400 px wide, a
        // translated x of 450 fails the check and the tooltip is removed, while an x of 400 still
        // passes.
        final boolean inAxisBounds = axis.isHorizontalAxis() ?
                (posOnAxis <= ((ILayoutable) axis).getLayoutWidth() && posOnAxis >= 0.f) :
                (posOnAxis <= ((ILayoutable) axis).getLayoutHeight() && posOnAxis >= 0.f);

        // The value is updated before the tooltip is added and positioned, so it is shown with
        // current text.
        if (inAxisBounds) {
            ((IAxisInfoUpdatable) tooltip).update(calculator.getDataValue(coordOnSurface));
            tryAddTooltip(tooltip);

            placer.setAxisInfo(axis, posOnAxis);

            // The finally block drops the placer's axis reference even when updateTooltip throws,
            // so the reused placer never keeps an axis from an earlier call.
            try {
                tooltip.updateTooltip(placer);
            } finally {

                placer.dispose();
            }
        } else
            ((ITooltip) tooltip).removeFrom(axis.getAxisModifierSurface());
    }

    @Override
    protected void updateXAxisTooltip(IAxisTooltip tooltip, PointF pt) {
        this.updateTooltipAt(tooltip, pt);
    }

    @Override
    protected void updateYAxisTooltip(IAxisTooltip tooltip, PointF pt) {
        this.updateTooltipAt(tooltip, pt);
    }

    /**
     * Stateful layout callback handed to the tooltip. setAxisInfo must run before each use, and
     * dispose clears the axis afterwards.
     */
    private static final class TooltipPlacer extends DisposableBase implements Action1<View> {
        private float axisPosition;
        private IAxis axis;

        /**
         * The tooltip is anchored along the axis at axisPosition. On the cross direction it is
         * pinned to one edge of the axis area: the top for Auto or Bottom horizontal axes, the
         * left for Auto or Right vertical axes, and the opposite edge otherwise.
         */
        private void layoutTooltip(CanvasLayout.LayoutParams lp) {

            // horizontal axis
            if (axis.isHorizontalAxis()) {
                lp.setLeftWithAlignment((int) axisPosition, 1);

                final AxisAlignment axisAlignment = axis.getAxisAlignment();

                if (axisAlignment == AxisAlignment.Auto || axisAlignment == AxisAlignment.Bottom) {
                    lp.setTop(0);
                } else {
                    lp.setBottom(0);
                }
            } else {

                lp.setTopWithAlignment((int) axisPosition, 4);
                final AxisAlignment axisAlignment = axis.getAxisAlignment();

                if (axisAlignment == AxisAlignment.Auto || axisAlignment == AxisAlignment.Right) {
                    lp.setLeft(0);
                } else {
                    lp.setRight(0);
                }

            }
        }

        public void setAxisInfo(IAxis axis, float axisPosition) {
            this.axis = axis;
            this.axisPosition = axisPosition;
        }

        @Override
        public void dispose() {
            this.axis = null;
        }

        @Override
        public void execute(View v) {
            // A view without CanvasLayout params gets new wrap-content ones through
            // setLayoutParams, which triggers layout itself. Params changed in place need an
            // explicit requestLayout and invalidate to take effect.
            final CanvasLayout.LayoutParams lp = Guard.as(v.getLayoutParams(), CanvasLayout.LayoutParams.class);
            if (lp == null) {
                final CanvasLayout.LayoutParams newLp = new CanvasLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                layoutTooltip(newLp);
                v.setLayoutParams(newLp);
            } else {
                layoutTooltip(lp);
                v.requestLayout();
                v.invalidate();
            }
        }
    }
}
