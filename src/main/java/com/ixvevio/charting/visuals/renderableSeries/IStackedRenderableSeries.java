/*
 * Stacked series contract: asks whether stacked render-pass data needs rebuilding for the given
 * axis calculators and surface size, and whether existing data is valid.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.core.common.Size;

public interface IStackedRenderableSeries extends IRenderableSeries {
    boolean isUpdateOfStackedRenderPassDataRequired(ICoordinateCalculator xCalculator, ICoordinateCalculator yCalculator, Size renderSurfaceSize);
    boolean hasValidRenderPassData();
}
