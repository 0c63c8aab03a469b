/*
 * Reveals a spline XY series along its curve length as the animation advances. The lengths of all
 * segments in the snapshot are summed into an approximated total. At animation start the live
 * buffers are cut back to the first point. Each applyTransformation turns the current
 * transformation value into a target length, copies whole segments from the snapshot while they
 * fit, and splits the next segment at the leftover fraction. Counter fields carry this progress
 * from one frame to the next.
 */
package com.ixvevio.charting.visuals.animations;

import android.graphics.PointF;

import com.ixvevio.charting.utility.BezierCurveInterpolator;
import com.ixvevio.charting.visuals.renderableSeries.data.SplineXyRenderPassData;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.model.FloatValues;

public class SplineSweepXyTransformation<T extends SplineXyRenderPassData> extends BaseRenderPassDataTransformation<T> {
    private final FloatValues savedXCoords = new FloatValues();
    private final FloatValues savedYCoords = new FloatValues();
    private final FloatValues savedXaCoords = new FloatValues();
    private final FloatValues savedYaCoords = new FloatValues();
    private final FloatValues savedXbCoords = new FloatValues();
    private final FloatValues savedYbCoords = new FloatValues();

    /**
     * lastTransformedIndex is the last point whose whole segment has been copied.
     * transformedLength sums the lengths of segments up to that point, and totalLength sums every
     * segment.
     */
    private int lastTransformedIndex;
    private float transformedLength;
    private float totalLength;

    private final BezierCurveInterpolator curveInterpolator = new BezierCurveInterpolator();

    private final PointF leftAnchor = new PointF();
    private final PointF leftControl = new PointF();
    private final PointF rightControl = new PointF();
    private final PointF rightAnchor = new PointF();

    public SplineSweepXyTransformation(Class<T> renderPassDataType) {
        super(renderPassDataType);
    }

    /**
     * Appends when index equals the buffer size and overwrites otherwise, so index must never pass
     * the size. After prepareDataToTransformation the size is 1, so the first call with index 1
     * appends.
     */
    private void setPointAt(int index, float x, float y) {
        if (renderPassData.xCoords.size() == index)
        {
            renderPassData.xCoords.add(x);
            renderPassData.yCoords.add(y);
        }
        else
        {
            renderPassData.xCoords.set(index, x);
            renderPassData.yCoords.set(index, y);
        }
    }

    /**
     * Bezier entries are indexed by segment start: entry i-1 holds both control points of the
     * segment from point i-1 to point i. These buffers therefore stay one entry shorter than the
     * point buffers.
     */
    private void setBezierAt(int index, float xa, float ya, float xb, float yb) {
        if (renderPassData.xaCoords.size() == index)
        {
            renderPassData.xaCoords.add(xa);
            renderPassData.yaCoords.add(ya);
            renderPassData.xbCoords.add(xb);
            renderPassData.ybCoords.add(yb);
        }
        else
        {
            renderPassData.xaCoords.set(index, xa);
            renderPassData.yaCoords.set(index, ya);
            renderPassData.xbCoords.set(index, xb);
            renderPassData.ybCoords.set(index, yb);
        }
    }

    /**
     * Each segment is built from points i-1 and i, with its controls taken from entry i-1. With
     * fewer than two saved points, the total stays 0.
     */
    private void calculateTotalLength() {
        totalLength = 0f;
        int size = savedXCoords.size();
        for (int i = 1; i < size; ++i)
        {
            int previous = i - 1;

            curveInterpolator.start.set(savedXCoords.get(previous), savedYCoords.get(previous));
            curveInterpolator.end.set(savedXCoords.get(i), savedYCoords.get(i));
            curveInterpolator.a.set(savedXaCoords.get(previous), savedYaCoords.get(previous));
            curveInterpolator.b.set(savedXbCoords.get(previous), savedYbCoords.get(previous));

            totalLength += curveInterpolator.calculateApproximatedLength();
        }
    }


    @Override
    public void attachTo(IServiceContainer services) {
        super.attachTo(services);

        if (!renderPassData.isValid())
        {
            return;
        }

        calculateTotalLength();
    }

    @Override
    protected void saveOriginalData() {
        if (!renderPassData.isValid())
        {
            return;
        }
        TransformationHelpers.copyData(renderPassData.xCoords, savedXCoords);
        TransformationHelpers.copyData(renderPassData.yCoords, savedYCoords);
        TransformationHelpers.copyData(renderPassData.xaCoords, savedXaCoords);
        TransformationHelpers.copyData(renderPassData.yaCoords, savedYaCoords);
        TransformationHelpers.copyData(renderPassData.xbCoords, savedXbCoords);
        TransformationHelpers.copyData(renderPassData.ybCoords, savedYbCoords);
    }

    @Override
    protected void discardTransformation() {
        TransformationHelpers.copyData(savedXCoords, renderPassData.xCoords);
        TransformationHelpers.copyData(savedYCoords, renderPassData.yCoords);
        TransformationHelpers.copyData(savedXaCoords, renderPassData.xaCoords);
        TransformationHelpers.copyData(savedYaCoords, renderPassData.yaCoords);
        TransformationHelpers.copyData(savedXbCoords, renderPassData.xbCoords);
        TransformationHelpers.copyData(savedYbCoords, renderPassData.ybCoords);
    }

    @Override
    final protected void onAnimationStartInternal() {
        super.onAnimationStartInternal();
        if (!renderPassData.isValid())
        {
            return;
        }
        prepareDataToTransformation();
    }

    @Override
    final protected void applyTransformation() {
        if (!renderPassData.isValid())
{
            return;
}
        // Example: with totalLength 100 and current value 0.35, the target is 35. Given segment
        // lengths 30, 30 and 40, the first segment is copied whole (30 ≤ 35), and the second is
        // cut at (35 - 30) / 30 ≈ 0.167. At 0.7 the target becomes 70, so the second segment is
        // copied (60 ≤ 70) and the third is cut at (70 - 60) / 40 = 0.25.
        float targetLength = totalLength * getCurrentTransformationValue();

        // The loop resumes after the last whole segment, so finished segments are not measured
        // again. Progress only moves forward until prepareDataToTransformation resets it.
        int index = lastTransformedIndex + 1;

        int size = savedXCoords.size();
        for (; index < size; ++index)
        {
            int previous = index - 1;

            curveInterpolator.start.set(savedXCoords.get(previous), savedYCoords.get(previous));
            curveInterpolator.end.set(savedXCoords.get(index), savedYCoords.get(index));
            curveInterpolator.a.set(savedXaCoords.get(previous), savedYaCoords.get(previous));
            curveInterpolator.b.set(savedXbCoords.get(previous), savedYbCoords.get(previous));

            float levelLength = curveInterpolator.calculateApproximatedLength();

            if(this.transformedLength + levelLength > targetLength){
                float additionalPercentage = (targetLength - this.transformedLength)/levelLength;
                addAdditionalValueToTransformedData(index, additionalPercentage);
                break;
            }
            else {
                addValueToTransformedData(index);
                lastTransformedIndex = index;
                transformedLength += levelLength;
            }
        }
    }

    /**
     * Rebuilds segment previous→index from the snapshot and splits it at the given fraction. The
     * four outputs are written as the start point, the two control points and the end point of the
     * drawn segment. Point index becomes the moving tip, which a later frame overwrites.
     */
    protected void addAdditionalValueToTransformedData(int index, float percentage) {
        int previous = index - 1;

        curveInterpolator.start.set(savedXCoords.get(previous), savedYCoords.get(previous));
        curveInterpolator.end.set(savedXCoords.get(index), savedYCoords.get(index));
        curveInterpolator.a.set(savedXaCoords.get(previous), savedYaCoords.get(previous));
        curveInterpolator.b.set(savedXbCoords.get(previous), savedYbCoords.get(previous));
        curveInterpolator.divideCurveAt(percentage, leftAnchor, leftControl, rightControl, rightAnchor);

        setPointAt(previous, leftAnchor.x, leftAnchor.y);

        setPointAt(index, rightAnchor.x, rightAnchor.y);

        setBezierAt(previous, leftControl.x, leftControl.y, rightControl.x, rightControl.y);
    }

    /**
     * Copies a finished segment's end point and controls straight from the snapshot, replacing any
     * partial tip an earlier frame left at these indices.
     */
    protected void addValueToTransformedData(int index){
        setPointAt(index, savedXCoords.get(index), savedYCoords.get(index));
        int previous = index - 1;
        setBezierAt(previous, savedXaCoords.get(previous), savedYaCoords.get(previous), savedXbCoords.get(previous), savedYbCoords.get(previous));
    }

    @Override
    final protected void onInternalRenderPassDataChanged() {
        if (!renderPassData.isValid())
        {
            return;
        }

        // The reset must come first, because applyTransformation resumes from
        // lastTransformedIndex. This sequence rebuilds the drawn curve up to the current progress
        // in one call.
        prepareDataToTransformation();
        calculateTotalLength();
        applyTransformation();
    }

    /**
     * Reads saved point 0, so the snapshot must hold at least one point. The counters restart so
     * the next applyTransformation redraws from the first segment.
     */
    protected void prepareDataToTransformation(){
        this.lastTransformedIndex = 0;
        this.transformedLength = 0;


        renderPassData.xCoords.clear();
        renderPassData.yCoords.clear();
        renderPassData.xaCoords.clear();
        renderPassData.yaCoords.clear();
        renderPassData.xbCoords.clear();
        renderPassData.ybCoords.clear();


        renderPassData.xCoords.add(savedXCoords.get(0));
        renderPassData.yCoords.add(savedYCoords.get(0));
    }
}
