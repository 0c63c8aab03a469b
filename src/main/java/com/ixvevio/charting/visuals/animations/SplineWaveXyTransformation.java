/*
 * Wave animation for a single spline series. The y values and both sets of y control points go
 * through the same wave steps from the base class, so the curve shape moves with its points; x
 * values and x control points are not changed here.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.SplineXyRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class SplineWaveXyTransformation<T extends SplineXyRenderPassData> extends WaveTransformationBase<T> {

  private final FloatValues originalYCoords = new FloatValues();
  private final FloatValues originalYaCoords = new FloatValues();
  private final FloatValues originalYbCoords = new FloatValues();

  public SplineWaveXyTransformation(Class<T> rpdType, double zeroLine, float durationOfStepData) {
    super(rpdType, zeroLine, durationOfStepData);
  }

  @Override
  protected void prepareDataToTransformation() {
    // Each y array, points and control points alike, is offset relative to the same zero-line
    // coordinate before the wave begins.
    float zeroLineCoordinate = getZeroLineCoordinate();

    TransformationHelpers.offsetRelativeToZeroLine(renderPassData.yCoords, zeroLineCoordinate);
    TransformationHelpers.offsetRelativeToZeroLine(renderPassData.yaCoords, zeroLineCoordinate);
    TransformationHelpers.offsetRelativeToZeroLine(renderPassData.ybCoords, zeroLineCoordinate);
  }

  @Override
  protected void applyTransformationInternal(float currentDelta) {
    transformValues(currentDelta, renderPassData.yCoords, originalYCoords);
    transformValues(currentDelta, renderPassData.yaCoords, originalYaCoords);
    transformValues(currentDelta, renderPassData.ybCoords, originalYbCoords);
  }

  @Override
  protected void discardTransformation() {
    TransformationHelpers.copyData(originalYCoords, renderPassData.yCoords);
    TransformationHelpers.copyData(originalYaCoords, renderPassData.yaCoords);
    TransformationHelpers.copyData(originalYbCoords, renderPassData.ybCoords);
  }

  @Override
  protected void saveOriginalData() {
    super.saveOriginalData();

    // The originals are copied after the base class saves its own state. These are the copies that
    // transformValues reads and that discardTransformation restores.
    TransformationHelpers.copyData(renderPassData.yCoords, originalYCoords);
    TransformationHelpers.copyData(renderPassData.yaCoords, originalYaCoords);
    TransformationHelpers.copyData(renderPassData.ybCoords, originalYbCoords);
  }

  @Override
  protected void onInternalRenderPassDataChanged() {
    if (!renderPassData.isValid()) {
      return;
    }

    // On new data, each y array is passed on its own to the base class helper.
    applyTransformationOnRenderPassDataChanged(renderPassData.yCoords);
    applyTransformationOnRenderPassDataChanged(renderPassData.yaCoords);
    applyTransformationOnRenderPassDataChanged(renderPassData.ybCoords);
  }
}
