package com.ixvevio.charting.modifiers;

import com.ixvevio.charting.ClipMode;
import com.ixvevio.charting.ClipModeTarget;
import com.ixvevio.charting.visuals.axes.AutoRange;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.axes.IAxisInteractivityHelper;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.RangeFactory;

/**
 * Drags an X axis edge to stretch or shrink its range, with optional clipping to a chosen limit
 * range.
 */
public class XAxisDragModifier extends AxisDragModifierBase {

    private ClipMode clipModeX = ClipMode.ClipAtExtents;

    /**
     * Gets the {@link ClipMode ClipMode} which defines how the {@link IAxis xAxis}
     * will be clipped
     *
     * @return The {@link ClipMode ClipMode} which defines how the {@link IAxis xAxis} will
     * be clipped
     */
    public final ClipMode getClipModeX() {
        return clipModeX;
    }

    /**
     * Sets the {@link ClipMode ClipMode} which defines how the {@link IAxis xAxis}
     * will be clipped
     */
    public final void setClipModeX(ClipMode clipModeX) {
        this.clipModeX = clipModeX;
    }

    private ClipModeTarget clipModeTargetX = ClipModeTarget.MaximumRange;

    /**
     * Gets a value specifying which axis Range is used to clip the X-axis (Maximum Range, Data Range or Visible Range).
     */
    public final ClipModeTarget getClipModeTargetX() {
        return clipModeTargetX;
    }

    /**
     * Sets a value specifying which axis Range is used to clip the X-axis (Maximum Range, Data Range or Visible Range).
     */
    public final void setClipModeTargetX(ClipModeTarget clipModeTargetX) {
        this.clipModeTargetX = clipModeTargetX;
    }

    /**
     * Scales DoubleRange with scale factors specified in xDelta and yDelta
     *
     * @param applyTo         - the range to scale
     * @param xDelta          - scale factor for x axis
     * @param yDelta          - scale factor for y axis
     * @param isSecondHalf    - spcifies which axis parts were major when calculating drag delta
     * @param targetXAxis     - the x axis which range should be changed if possible
     */
    @Override
    protected void applyScaleToRange(IRange applyTo, float xDelta, float yDelta, boolean isSecondHalf, IAxis targetXAxis) {

        final IAxisInteractivityHelper currentInteractivityHelper = targetXAxis.getCurrentInteractivityHelper();

        // The drag delta is negated. A vertical X axis takes the Y delta instead of the X delta.
        final float delta = targetXAxis.isHorizontalAxis() ? -xDelta : -yDelta;

        // A second-half drag moves the max edge; otherwise the min edge moves.
        if (isSecondHalf) {
            currentInteractivityHelper.scrollInMaxDirection(applyTo, delta);
        } else {
            currentInteractivityHelper.scrollInMinDirection(applyTo, delta);
        }

        // Axes that always auto-range are never clipped here.
        if (targetXAxis.getAutoRange() != AutoRange.Always) {

            IRange limitsRange;

            // ordinal 1 clips to the data range, ordinal 2 to the visible range limit, others to the maximum range
            switch (clipModeTargetX.ordinal()) {
                case 1:
                    limitsRange = targetXAxis.getDataRange();
                    break;
                case 2:
                    limitsRange = targetXAxis.getVisibleRangeLimit();
                    break;
                default:
                    limitsRange = targetXAxis.getMaximumRange();
                    break;
            }

            IRange visibleRange = targetXAxis.getVisibleRange();

            if (clipModeX != ClipMode.None) {

                // The clamp is done on a copy, so comparing it with applyTo shows which edges the
                // limit moved.
                IRange clippedRange = RangeFactory.clone(applyTo);
                boolean isMinDifferent = false;
                boolean isMaxDifferent = false;
                clippedRange.clipTo(limitsRange);

                if (clippedRange.getMin().compareTo(applyTo.getMin()) != 0) {
                    isMinDifferent = true;
                }

                if (clippedRange.getMax().compareTo(applyTo.getMax()) != 0) {
                    isMaxDifferent = true;
                }

                // Only the dragged edge is checked. The other edge is left as it is even if it
                // lies outside the limit.
                if (isSecondHalf) {
                    if (isMaxDifferent) {
                        // With ClipAtMin, a max edge past the limit is kept.
                        if (clipModeX != ClipMode.ClipAtMin) {
                            applyTo.setMax(clippedRange.getMax());
                        }
                        // StretchAtExtents drops the clipped result. It restores the visible range
                        // and applies the same delta to the opposite edge.
                        if (clipModeX == ClipMode.StretchAtExtents) {
                            applyTo.set(visibleRange);
                            currentInteractivityHelper.scrollInMinDirection(applyTo, delta);
                        }
                    }
                } else {
                    if (isMinDifferent) {
                        if (clipModeX != ClipMode.ClipAtMax) {
                            applyTo.setMin(clippedRange.getMin());
                        }
                        if (clipModeX == ClipMode.StretchAtExtents) {
                            applyTo.set(visibleRange);
                            currentInteractivityHelper.scrollInMaxDirection(applyTo, delta);
                        }
                    }
                }
            }
        }
    }

    /**
     * Scales for panning
     *
     * @param xDelta          - scale factor for x axis
     * @param yDelta          - scale factor for y axis
     * @param isSecondHalf    - spcifies which axis parts were major when calculating drag delta
     * @param targetXAxis     - the x axis which range should be changed if possible
     */
    @Override
    protected void performPan(float xDelta, float yDelta, boolean isSecondHalf, IAxis targetXAxis) {

        // Same delta mapping as applyScaleToRange. Panning uses clipModeX but ignores
        // clipModeTargetX.
        final float delta = targetXAxis.isHorizontalAxis() ? -xDelta : -yDelta;
        targetXAxis.scroll(delta, clipModeX);
    }

    /**
     * Gets the collection of applicable axis
     *
     * @return the x axes of the parent surface
     */
    @Override
    protected Iterable<IAxis> getApplicableAxes() {
        return getXAxes();
    }
}
