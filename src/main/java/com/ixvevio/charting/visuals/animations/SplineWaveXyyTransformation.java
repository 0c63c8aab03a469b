/*
 * Wave animation for a spline band of two curves. All six y arrays, the points and control points
 * of the y curve and of the y1 curve, pass through the same wave steps from the base class. As a
 * result, both edges of the band and their curve shapes move together. x values and x control
 * points are not touched here.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.SplineXyyRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class SplineWaveXyyTransformation<T extends SplineXyyRenderPassData> extends WaveTransformationBase<T> {

  private final FloatValues originalYCoords = new FloatValues();
  private final FloatValues originalYaCoords = new FloatValues();
  private final FloatValues originalYbCoords = new FloatValues();

  private final FloatValues originalY1Coords = new FloatValues();
  private final FloatValues originalYa1Coords = new FloatValues();
  private final FloatValues originalYb1Coords = new FloatValues();

  public SplineWaveXyyTransformation(Class<T> rpdType, double zeroLine, float durationOfStepData) {
    super(rpdType, zeroLine, durationOfStepData);
  }

  @Override
  protected void prepareDataToTransformation() {
    float zeroLineCoordinate = getZeroLineCoordinate();

    // Offsets are applied to the y curve and then to the y1 curve, each relative to the zero-line
    // coordinate read once above.
    TransformationHelpers.offsetRelativeToZeroLine(renderPassData.yCoords, zeroLineCoordinate);
    TransformationHelpers.offsetRelativeToZeroLine(renderPassData.yaCoords, zeroLineCoordinate);
    TransformationHelpers.offsetRelativeToZeroLine(renderPassData.ybCoords, zeroLineCoordinate);

    TransformationHelpers.offsetRelativeToZeroLine(renderPassData.y1Coords, zeroLineCoordinate);
    TransformationHelpers.offsetRelativeToZeroLine(renderPassData.ya1Coords, zeroLineCoordinate);
    TransformationHelpers.offsetRelativeToZeroLine(renderPassData.yb1Coords, zeroLineCoordinate);
  }

  @Override
  protected void applyTransformationInternal(float currentDelta) {
    // Each current array is paired with its own saved copy and the same delta, so the two curves
    // stay at the same animation step.
    transformValues(currentDelta, renderPassData.yCoords, originalYCoords);
    transformValues(currentDelta, renderPassData.yaCoords, originalYaCoords);
    transformValues(currentDelta, renderPassData.ybCoords, originalYbCoords);

    transformValues(currentDelta, renderPassData.y1Coords, originalY1Coords);
    transformValues(currentDelta, renderPassData.ya1Coords, originalYa1Coords);
    transformValues(currentDelta, renderPassData.yb1Coords, originalYb1Coords);
  }

  @Override
  protected void discardTransformation() {
    // Restores all six y arrays from the copies taken in saveOriginalData.
    TransformationHelpers.copyData(originalYCoords, renderPassData.yCoords);
    TransformationHelpers.copyData(originalYaCoords, renderPassData.yaCoords);
    TransformationHelpers.copyData(originalYbCoords, renderPassData.ybCoords);

    TransformationHelpers.copyData(originalY1Coords, renderPassData.y1Coords);
    TransformationHelpers.copyData(originalYa1Coords, renderPassData.ya1Coords);
    TransformationHelpers.copyData(originalYb1Coords, renderPassData.yb1Coords);
  }

  @Override
  protected void saveOriginalData() {
    super.saveOriginalData();

    // Copied after the base class saves its state. These are the copies that transformValues reads
    // and that discardTransformation restores.
    TransformationHelpers.copyData(renderPassData.yCoords, originalYCoords);
    TransformationHelpers.copyData(renderPassData.yaCoords, originalYaCoords);
    TransformationHelpers.copyData(renderPassData.ybCoords, originalYbCoords);

    TransformationHelpers.copyData(renderPassData.y1Coords, originalY1Coords);
    TransformationHelpers.copyData(renderPassData.ya1Coords, originalYa1Coords);
    TransformationHelpers.copyData(renderPassData.yb1Coords, originalYb1Coords);
  }

  @Override
  protected void onInternalRenderPassDataChanged() {
    // Invalid data is left untouched. Otherwise the same per-array helper runs on all six y
    // arrays.
    if (!renderPassData.isValid()) {
      return;
    }

    applyTransformationOnRenderPassDataChanged(renderPassData.yCoords);
    applyTransformationOnRenderPassDataChanged(renderPassData.yaCoords);
    applyTransformationOnRenderPassDataChanged(renderPassData.ybCoords);

    applyTransformationOnRenderPassDataChanged(renderPassData.y1Coords);
    applyTransformationOnRenderPassDataChanged(renderPassData.ya1Coords);
    applyTransformationOnRenderPassDataChanged(renderPassData.yb1Coords);
  }
}
