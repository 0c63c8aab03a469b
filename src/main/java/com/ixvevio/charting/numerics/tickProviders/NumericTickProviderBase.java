/*
 * Delta-based tick provider for numeric axes that adds a lower bound on the minor delta to the
 * inherited parameter check.
 */
package com.ixvevio.charting.numerics.tickProviders;

import com.ixvevio.charting.numerics.deltaCalculators.NumericDeltaCalculator;
import com.ixvevio.data.model.IRange;

public abstract class NumericTickProviderBase extends DeltaTickProvider<NumericDeltaCalculator> {

    protected NumericTickProviderBase(NumericDeltaCalculator deltaCalculator) {
        super(deltaCalculator);
    }

    @Override
    protected boolean isParamsValid(IRange tickRange, Comparable minorDelta, Comparable majorDelta) {
        // Passes only if the base check passes and the inherited currentMinorDelta field, not the
        // minorDelta argument, is at least 1e-13.
        return super.isParamsValid(tickRange, minorDelta, majorDelta)
                && Double.compare(currentMinorDelta, 1e-13) >= 0;
    }
}
