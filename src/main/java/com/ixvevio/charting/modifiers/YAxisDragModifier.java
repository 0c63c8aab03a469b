package com.ixvevio.charting.modifiers;

import android.graphics.RectF;

import com.ixvevio.charting.ClipMode;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.axes.IAxisInteractivityHelper;
import com.ixvevio.data.model.IRange;

/**
 * Drags a Y axis edge to scale its range, clipped only by the axis's own visible range limit.
 */
public class YAxisDragModifier extends AxisDragModifierBase {

    /**
     * Returns the opposite half of the axis to the one chosen by the base implementation.
     */
    @Override
    protected boolean getIsSecondHalf(float x, float y, RectF axisBounds, boolean isHorizontal) {
        // The chosen half is inverted relative to the base class.
        return !super.getIsSecondHalf(x, y, axisBounds, isHorizontal);
    }

    /**
     * Scales DoubleRange with scale factors specified in xDelta and yDelta
     *
     * @param applyTo         - the range to scale
     * @param xDelta          - scale factor for x axis
     * @param yDelta          - scale factor for y axis
     * @param isSecondHalf    - spcifies which axis parts were major when calculating drag delta
     * @param targetYAxis     - the y axis which range should be changed if possible
     */
    @Override
    protected void applyScaleToRange(IRange applyTo, float xDelta, float yDelta, boolean isSecondHalf, IAxis targetYAxis) {

        final IAxisInteractivityHelper currentInteractivityHelper = targetYAxis.getCurrentInteractivityHelper();

        // A horizontal Y axis uses the X delta. Unlike XAxisDragModifier, the delta is not
        // negated.
        if (targetYAxis.isHorizontalAxis()) {
            yDelta = xDelta;
        }

        if (isSecondHalf) {
            currentInteractivityHelper.scrollInMaxDirection(applyTo, yDelta);
        } else {
            currentInteractivityHelper.scrollInMinDirection(applyTo, yDelta);
        }

        IRange visibleRangeLimit;
        // Clipping happens only when the axis has a visible range limit. The axis's limit mode is
        // used, not a ClipMode property.
        if ((visibleRangeLimit = targetYAxis.getVisibleRangeLimit()) != null) {
            applyTo.clipTo(visibleRangeLimit, targetYAxis.getVisibleRangeLimitMode());
        }
    }

    /**
     * Scales for panning
     *
     * @param xDelta          - scale factor for x axis
     * @param yDelta          - scale factor for y axis
     * @param isSecondHalf    - spcifies which axis parts were major when calculating drag delta
     * @param targetYAxis     - the y axis which range should be changed if possible
     */
    @Override
    protected void performPan(float xDelta, float yDelta, boolean isSecondHalf, IAxis targetYAxis) {
        if (targetYAxis.isHorizontalAxis()) {
            yDelta = xDelta;
        }
        // Panning a Y axis is never clipped.
        targetYAxis.scroll(yDelta, ClipMode.None);
    }

    /**
     * Gets the collection of applicable axis
     *
     * @return the y axes of the parent surface
     */
    @Override
    protected Iterable<IAxis> getApplicableAxes() {
        return getYAxes();
    }
}
