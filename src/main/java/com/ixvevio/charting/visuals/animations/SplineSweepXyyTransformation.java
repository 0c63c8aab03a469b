/*
 * Reveals a spline band of two curves along its length. When the animation starts, the render pass
 * data is emptied, and each step rebuilds it from saved copies of all point and control-point
 * arrays. The reveal length is the current transformation value times the summed approximated
 * Bezier length of the x/y curve. Segments are appended whole until the one where that length
 * falls, which is cut at the matching fraction on both curves. lastTransformedIndex and
 * accumulatedLength persist between calls, so each step resumes at the first segment not yet added
 * whole.
 */
package com.ixvevio.charting.visuals.animations;

import android.graphics.PointF;

import com.ixvevio.charting.utility.BezierCurveInterpolator;
import com.ixvevio.charting.visuals.renderableSeries.data.SplineXyyRenderPassData;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.model.FloatValues;

public class SplineSweepXyyTransformation<T extends SplineXyyRenderPassData> extends BaseRenderPassDataTransformation<T> {
  /**
   * Copies of the data as it was before the animation. Every later step reads segments only from
   * these, because the render pass data itself is cleared and rewritten.
   */
  private final FloatValues originalXCoords = new FloatValues();
  private final FloatValues originalYCoords = new FloatValues();
  private final FloatValues originalXaCoords = new FloatValues();
  private final FloatValues originalYaCoords = new FloatValues();
  private final FloatValues originalXbCoords = new FloatValues();
  private final FloatValues originalYbCoords = new FloatValues();

  /**
   * The second curve of the band has its own y values and control points but shares the x values
   * of the first curve.
   */
  private final FloatValues originalY1Coords = new FloatValues();
  private final FloatValues originalXa1Coords = new FloatValues();
  private final FloatValues originalYa1Coords = new FloatValues();
  private final FloatValues originalXb1Coords = new FloatValues();
  private final FloatValues originalYb1Coords = new FloatValues();

  private final BezierCurveInterpolator curveInterpolator = new BezierCurveInterpolator();

  /**
   * Index of the last original point whose whole segment has been added; accumulatedLength is the
   * summed length of those segments. Both are reset to 0 in prepareDataToTransformation.
   */
  private int lastTransformedIndex;
  private float accumulatedLength;
  /**
   * Sum of the approximated lengths of the x/y curve segments. The y1 curve is never measured, so
   * the sweep pace follows the first curve only.
   */
  private float totalLength;

  /**
   * Output slots for divideCurveAt, reused on every call. The code takes slots 1 and 4 as the end
   * points of the cut part and slots 2 and 3 as its control points.
   */
  private final PointF splitPoint1 = new PointF();
  private final PointF splitPoint2 = new PointF();
  private final PointF splitPoint3 = new PointF();
  private final PointF splitPoint4 = new PointF();

  public SplineSweepXyyTransformation(Class<T> rpdType) {
    super(rpdType);
  }

  /**
   * Segment i runs from point i - 1 to point i, with its control points stored at index i - 1. So
   * n points give n - 1 segments, and fewer than two points leave the total at 0.
   */
  private void calculateTotalLength() {
    totalLength = 0;

    int originalLength = originalXCoords.size();
    int startIndex = 1;

    for (int i = startIndex; i < originalLength; i++) {
      curveInterpolator.start.x = originalXCoords.get(i - 1);
      curveInterpolator.start.y = originalYCoords.get(i - 1);
      curveInterpolator.end.x = originalXCoords.get(i);
      curveInterpolator.end.y = originalYCoords.get(i);
      curveInterpolator.a.x = originalXaCoords.get(i - 1);
      curveInterpolator.a.y = originalYaCoords.get(i - 1);
      curveInterpolator.b.x = originalXbCoords.get(i - 1);
      curveInterpolator.b.y = originalYbCoords.get(i - 1);

      totalLength += curveInterpolator.calculateApproximatedLength();
    }
  }

  /**
   * Appends when index equals the current size and overwrites otherwise. This lets the partly
   * drawn last point written on one step be replaced in place on the next.
   */
  private void setTransformedPoint(int index, float x, float y, float y1) {
    if (renderPassData.xCoords.size() == index) {
      renderPassData.xCoords.add(x);
      renderPassData.yCoords.add(y);
      renderPassData.y1Coords.add(y1);
    } else {
      renderPassData.xCoords.set(index, x);
      renderPassData.yCoords.set(index, y);
      renderPassData.y1Coords.set(index, y1);
    }
  }

  /**
   * Follows the same append-or-overwrite rule as setTransformedPoint, keyed on the size of
   * xaCoords. It stores the control points of the segment starting at index, for both curves.
   */
  private void setTransformedSegment(int index, float xa, float ya, float xb, float yb, float xa1, float ya1, float xb1, float yb1) {
    if (renderPassData.xaCoords.size() == index) {
      renderPassData.xaCoords.add(xa);
      renderPassData.yaCoords.add(ya);
      renderPassData.xbCoords.add(xb);
      renderPassData.ybCoords.add(yb);

      renderPassData.xa1Coords.add(xa1);
      renderPassData.ya1Coords.add(ya1);
      renderPassData.xb1Coords.add(xb1);
      renderPassData.yb1Coords.add(yb1);
    } else {
      renderPassData.xaCoords.set(index, xa);
      renderPassData.yaCoords.set(index, ya);
      renderPassData.xbCoords.set(index, xb);
      renderPassData.ybCoords.set(index, yb);

      renderPassData.xa1Coords.set(index, xa1);
      renderPassData.ya1Coords.set(index, ya1);
      renderPassData.xb1Coords.set(index, xb1);
      renderPassData.yb1Coords.set(index, yb1);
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

    TransformationHelpers.copyData(renderPassData.xCoords, originalXCoords);
    TransformationHelpers.copyData(renderPassData.yCoords, originalYCoords);
    TransformationHelpers.copyData(renderPassData.xaCoords, originalXaCoords);
    TransformationHelpers.copyData(renderPassData.yaCoords, originalYaCoords);
    TransformationHelpers.copyData(renderPassData.xbCoords, originalXbCoords);
    TransformationHelpers.copyData(renderPassData.ybCoords, originalYbCoords);

    TransformationHelpers.copyData(renderPassData.y1Coords, originalY1Coords);
    TransformationHelpers.copyData(renderPassData.xa1Coords, originalXa1Coords);
    TransformationHelpers.copyData(renderPassData.ya1Coords, originalYa1Coords);
    TransformationHelpers.copyData(renderPassData.xb1Coords, originalXb1Coords);
    TransformationHelpers.copyData(renderPassData.yb1Coords, originalYb1Coords);
  }

  @Override
  protected void discardTransformation() {
    TransformationHelpers.copyData(originalXCoords, renderPassData.xCoords);
    TransformationHelpers.copyData(originalYCoords, renderPassData.yCoords);
    TransformationHelpers.copyData(originalXaCoords, renderPassData.xaCoords);
    TransformationHelpers.copyData(originalYaCoords, renderPassData.yaCoords);
    TransformationHelpers.copyData(originalXbCoords, renderPassData.xbCoords);
    TransformationHelpers.copyData(originalYbCoords, renderPassData.ybCoords);

    TransformationHelpers.copyData(originalY1Coords, renderPassData.y1Coords);
    TransformationHelpers.copyData(originalXa1Coords, renderPassData.xa1Coords);
    TransformationHelpers.copyData(originalYa1Coords, renderPassData.ya1Coords);
    TransformationHelpers.copyData(originalXb1Coords, renderPassData.xb1Coords);
    TransformationHelpers.copyData(originalYb1Coords, renderPassData.yb1Coords);
  }

  @Override
  protected void onInternalRenderPassDataChanged() {
    if (!renderPassData.isValid()) {
      return;
    }

    prepareDataToTransformation();
    calculateTotalLength();

    applyTransformation();
  }

  @Override
  protected final void onAnimationStartInternal() {
    super.onAnimationStartInternal();
    if (!renderPassData.isValid()) {
      return;
    }

    prepareDataToTransformation();
  }

  /**
   * Resets the sweep state and clears every output array, then seeds only the first point; this
   * needs at least one saved point. Index 0 then holds the start point, so the first segment's end
   * is appended at index 1.
   */
  protected void prepareDataToTransformation() {
    lastTransformedIndex = 0;
    accumulatedLength = 0;

    renderPassData.xCoords.clear();
    renderPassData.yCoords.clear();
    renderPassData.y1Coords.clear();

    renderPassData.xaCoords.clear();
    renderPassData.yaCoords.clear();
    renderPassData.xbCoords.clear();
    renderPassData.ybCoords.clear();

    renderPassData.xa1Coords.clear();
    renderPassData.ya1Coords.clear();
    renderPassData.xb1Coords.clear();
    renderPassData.yb1Coords.clear();

    renderPassData.xCoords.add(originalXCoords.get(0));
    renderPassData.yCoords.add(originalYCoords.get(0));
    renderPassData.y1Coords.add(originalY1Coords.get(0));
  }

  @Override
  protected final void applyTransformation() {
    if (!renderPassData.isValid()) {
      return;
    }

    // Example: three segments of length 100 give totalLength 300. At value 0.5, currentLength is
    // 150, so the first segment is added whole (accumulatedLength 100) and the second is cut at 50
    // / 100 = 0.5.
    float currentLength = totalLength * getCurrentTransformationValue();
    // Starts at the first segment not yet added whole. A cut segment is recomputed on every call,
    // so at value 0.6 the second segment is cut again at 80 / 100 = 0.8 and its points are
    // overwritten.
    int originalIndex = lastTransformedIndex + 1;
    int originalLength = originalXCoords.size();

    while (originalIndex < originalLength) {
      int index = originalIndex - 1;

      curveInterpolator.start.x = originalXCoords.get(index);
      curveInterpolator.start.y = originalYCoords.get(index);
      curveInterpolator.end.x = originalXCoords.get(originalIndex);
      curveInterpolator.end.y = originalYCoords.get(originalIndex);
      curveInterpolator.a.x = originalXaCoords.get(index);
      curveInterpolator.a.y = originalYaCoords.get(index);
      curveInterpolator.b.x = originalXbCoords.get(index);
      curveInterpolator.b.y = originalYbCoords.get(index);

      float l = curveInterpolator.calculateApproximatedLength();

      // Because the comparison is strict, a segment ending exactly at currentLength is added whole
      // rather than cut.
      if (accumulatedLength + l > currentLength) {
        // the sweep ends inside this segment, so only a part of it is added
        float ratio = currentLength - accumulatedLength;
        addAdditionalValueToTransformedData(originalIndex, ratio / l);
        break;
      } else {
        // the whole segment lies before the sweep end
        addValueToTransformedData(originalIndex);
      }

      // Only whole segments advance the persistent state. After a cut the loop breaks before
      // reaching this line, so the cut segment is tried again on the next call.
      accumulatedLength += l;
      lastTransformedIndex = originalIndex;

      originalIndex++;
    }
  }

  /**
   * Cuts the segment from index - 1 to index at fractionNeeded, first on the x/y curve and then on
   * the y1 curve. It writes the start point, the cut end point and the control points of the first
   * part.
   */
  protected void addAdditionalValueToTransformedData(int index, float fractionNeeded) {
    int startIndex = index - 1;
    curveInterpolator.start.x = originalXCoords.get(startIndex);
    curveInterpolator.start.y = originalYCoords.get(startIndex);
    curveInterpolator.end.x = originalXCoords.get(index);
    curveInterpolator.end.y = originalYCoords.get(index);

    curveInterpolator.a.x = originalXaCoords.get(startIndex);
    curveInterpolator.a.y = originalYaCoords.get(startIndex);
    curveInterpolator.b.x = originalXbCoords.get(startIndex);
    curveInterpolator.b.y = originalYbCoords.get(startIndex);
    curveInterpolator.divideCurveAt(fractionNeeded, splitPoint1, splitPoint2, splitPoint3, splitPoint4);

    float splitX1 = splitPoint1.x;
    float splitY1 = splitPoint1.y;
    float splitX2 = splitPoint4.x;
    float splitY2 = splitPoint4.y;

    float xa = splitPoint2.x;
    float ya = splitPoint2.y;
    float xb = splitPoint3.x;
    float yb = splitPoint3.y;

    // start.x and end.x are not reassigned, so the y1 split keeps the x values of the first curve;
    // only its y values and control points change.
    curveInterpolator.start.y = originalY1Coords.get(startIndex);
    curveInterpolator.end.y = originalY1Coords.get(index);
    curveInterpolator.a.x = originalXa1Coords.get(startIndex);
    curveInterpolator.a.y = originalYa1Coords.get(startIndex);
    curveInterpolator.b.x = originalXb1Coords.get(startIndex);
    curveInterpolator.b.y = originalYb1Coords.get(startIndex);

    curveInterpolator.divideCurveAt(fractionNeeded, splitPoint1, splitPoint2, splitPoint3, splitPoint4);
    float splitY3 = splitPoint1.y;
    float splitY4 = splitPoint4.y;

    // The point at startIndex already exists and is overwritten. The point at index is appended on
    // the first cut and overwritten on later ones.
    setTransformedPoint(startIndex, splitX1, splitY1, splitY3);
    setTransformedPoint(index, splitX2, splitY2, splitY4);

    float xa1 = splitPoint2.x;
    float ya1 = splitPoint2.y;
    float xb1 = splitPoint3.x;
    float yb1 = splitPoint3.y;

    setTransformedSegment(startIndex, xa, ya, xb, yb, xa1, ya1, xb1, yb1);
  }

  /**
   * Copies point index and the control points of the segment ending there, unchanged, from the
   * saved arrays of both curves.
   */
  protected void addValueToTransformedData(int index) {
    setTransformedPoint(index, originalXCoords.get(index), originalYCoords.get(index), originalY1Coords.get(index));
    setTransformedSegment(index - 1,
        originalXaCoords.get(index - 1),
        originalYaCoords.get(index - 1),
        originalXbCoords.get(index - 1),
        originalYbCoords.get(index - 1),
        originalXa1Coords.get(index - 1),
        originalYa1Coords.get(index - 1),
        originalXb1Coords.get(index - 1),
        originalYb1Coords.get(index - 1));
  }
}
