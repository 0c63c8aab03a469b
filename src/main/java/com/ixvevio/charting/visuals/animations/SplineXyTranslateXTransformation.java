/*
 * Extends the base x translation to the control points of a spline series. Each override first
 * calls the base class hook, then applies the matching step to the xa and xb arrays: the full
 * offset at preparation, an offset scaled by the remaining progress on data change, and the
 * per-step delta.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.SplineXyRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class SplineXyTranslateXTransformation<T extends SplineXyRenderPassData> extends TranslateXTransformation<T> {

  /**
   * Saved x control points. The y control points are never translated, so they are not kept here.
   */
  private final FloatValues originalXaCoords = new FloatValues();
  private final FloatValues originalXbCoords = new FloatValues();

  public SplineXyTranslateXTransformation(Class<T> rpdType, float offset) {
    super(rpdType, offset);
  }

  @Override
  protected void saveOriginalData() {
    super.saveOriginalData();

    TransformationHelpers.copyData(renderPassData.xaCoords, originalXaCoords);
    TransformationHelpers.copyData(renderPassData.xbCoords, originalXbCoords);
  }

  @Override
  protected void discardTransformation() {
    super.discardTransformation();

    TransformationHelpers.copyData(originalXaCoords, renderPassData.xaCoords);
    TransformationHelpers.copyData(originalXbCoords, renderPassData.xbCoords);
  }

  @Override
  protected void onInternalRenderPassDataChanged() {
    super.onInternalRenderPassDataChanged();

    // Example: an offset of 100 at progress 0.25 shifts the control points by +75.
    float value = getOffset() * (1f - getCurrentTransformationValue());

    TransformationHelpers.offsetData(renderPassData.xaCoords, value);
    TransformationHelpers.offsetData(renderPassData.xbCoords, value);
  }

  @Override
  protected void prepareDataToTransformation() {
    super.prepareDataToTransformation();

    // Control points start displaced by the full offset. This matches the state that
    // onInternalRenderPassDataChanged recreates at value 0, where offset * (1 - 0) equals offset.
    float offset = getOffset();
    TransformationHelpers.offsetData(renderPassData.xaCoords, offset);
    TransformationHelpers.offsetData(renderPassData.xbCoords, offset);
  }

  @Override
  protected void applyTransformationInternal(float currentDelta) {
    super.applyTransformationInternal(currentDelta);

    transformValues(currentDelta, renderPassData.xaCoords);
    transformValues(currentDelta, renderPassData.xbCoords);
  }
}
