/*
 * Reveals an XY series progressively along its path length. The original points live in
 * savedXCoords and savedYCoords, and the live arrays are rebuilt from them, starting with only the
 * first point. Each applyTransformation call turns the transformation value into a target length.
 * It then appends whole points while they fit and ends with one point interpolated inside the
 * segment that crosses the target. transformedIndex and accumulatedLength keep progress between
 * calls, so each call resumes where the last one stopped.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.drawing.utility.PointUtil;

public class SweepXyTransformation<T extends XyRenderPassData> extends BaseRenderPassDataTransformation<T> {
    private final FloatValues savedXCoords = new FloatValues();
    private final FloatValues savedYCoords = new FloatValues();

    /**
     * Index of the last point copied whole, and the path length up to it;
     * prepareDataToTransformation resets both.
     */
    private int transformedIndex;
    private float accumulatedLength;
    private float totalLength;

    public SweepXyTransformation(Class<T> type) {
        super(type);
    }

    /**
     * Appends when index equals the current size and overwrites otherwise, so the trailing
     * interpolated point is replaced on the next call; index must never be past the end.
     */
    private void setTransformedPoint(int index, float x, float y) {
        if (renderPassData.xCoords.size() == index) {
            renderPassData.xCoords.add(x);
            renderPassData.yCoords.add(y);
        } else {
            renderPassData.xCoords.set(index, x);
            renderPassData.yCoords.set(index, y);
        }
    }

    private void calculateTotalLength() {
        totalLength = 0;

        int count = savedXCoords.size();

        for (int i = 1; i < count; i++) {
            float x0 = savedXCoords.get(i - 1);
            float y0 = savedYCoords.get(i - 1);
            float x1 = savedXCoords.get(i);
            float y1 = savedYCoords.get(i);

            totalLength += PointUtil.distance(x0, y0, x1, y1);
        }
    }

    @Override
    public void attachTo(IServiceContainer services) {
        super.attachTo(services);
        if (!renderPassData.isValid()) {
            return;
        }
        calculateTotalLength();
    }

    @Override
    protected void saveOriginalData() {
        if (!renderPassData.isValid()) {
            return;
        }
        TransformationHelpers.copyData(renderPassData.xCoords, savedXCoords);
        TransformationHelpers.copyData(renderPassData.yCoords, savedYCoords);
    }

    @Override
    protected final void onAnimationStartInternal() {
        super.onAnimationStartInternal();
        if (!renderPassData.isValid()) {
            return;
        }
        prepareDataToTransformation();
    }

    @Override
    protected final void applyTransformation() {
        if (!renderPassData.isValid()) {
            return;
        }

        // Example: points (0,0), (3,4) and (6,8) give segments of 5 and 5, for a total of 10. A
        // value of 0.7 gives a target of 7. Point 1 is copied whole (accumulated 5,
        // transformedIndex 1). Segment 2 would reach 10, so it is cut at (7 - 5) / 5 = 0.4, which
        // gives (4.2, 5.6) at index 2.
        float currentLength = totalLength * getCurrentTransformationValue();

        int count = savedXCoords.size();
        for (int i = transformedIndex + 1; i < count; i++) {
            float x0 = savedXCoords.get(i - 1);
            float y0 = savedYCoords.get(i - 1);
            float x1 = savedXCoords.get(i);
            float y1 = savedYCoords.get(i);

            float segmentLength = PointUtil.distance(x0, y0, x1, y1);
            // While accumulatedLength stays at or below currentLength, a zero-length segment takes
            // the else branch, so this division never divides by zero.
            if (accumulatedLength + segmentLength > currentLength) {
                addAdditionalValueToTransformedData(i, (currentLength - accumulatedLength) / segmentLength);
                break;
            } else {
                addValueToTransformedData(i);
                accumulatedLength += segmentLength;
                transformedIndex = i;
            }
        }
    }

    protected void addAdditionalValueToTransformedData(int index, float percentage) {
        float x0 = savedXCoords.get(index - 1);
        float y0 = savedYCoords.get(index - 1);
        float x1 = savedXCoords.get(index);
        float y1 = savedYCoords.get(index);

        float xDelta = x1 - x0;
        float yDelta = y1 - y0;

        float xValue = x0 + xDelta * percentage;
        float yValue = y0 + yDelta * percentage;

        setTransformedPoint(index, xValue, yValue);
    }

    protected void addValueToTransformedData(int i) {
        setTransformedPoint(i, savedXCoords.get(i), savedYCoords.get(i));
    }

    @Override
    protected final void onInternalRenderPassDataChanged() {
        if (!renderPassData.isValid()) {
            return;
        }

        // Order matters: progress is reset and the output reseeded first, then the length is
        // recomputed, and only then is the sweep replayed up to the current value.
        prepareDataToTransformation();
        calculateTotalLength();
        applyTransformation();
    }

    protected void prepareDataToTransformation() {
        transformedIndex = 0;
        accumulatedLength = 0;

        renderPassData.xCoords.clear();
        renderPassData.yCoords.clear();

        // The output always starts with the first saved point, so the saved data must not be
        // empty.
        renderPassData.xCoords.add(savedXCoords.get(0));
        renderPassData.yCoords.add(savedYCoords.get(0));
    }

    @Override
    protected void discardTransformation() {
        TransformationHelpers.copyData(savedXCoords, renderPassData.xCoords);
        TransformationHelpers.copyData(savedYCoords, renderPassData.yCoords);
    }
}
