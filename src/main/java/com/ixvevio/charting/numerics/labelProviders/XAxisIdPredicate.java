/*
 * Selects renderable series whose x-axis id equals the stored id, where two null ids also match
 * and the comparison is exact.
 */
package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.core.common.Predicate;

import java.util.Objects;

@SuppressWarnings("WeakerAccess")
class XAxisIdPredicate implements Predicate<IRenderableSeries> {
	final String axisId;

	XAxisIdPredicate(CategoryLabelProviderBase provider, String axisId) {
		this.axisId = axisId;
	}

	@Override
	public boolean select(IRenderableSeries item) {
		return Objects.equals(item.getXAxisId(), axisId);
	}
}
