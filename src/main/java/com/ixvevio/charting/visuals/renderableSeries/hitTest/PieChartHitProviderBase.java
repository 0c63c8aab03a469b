/*
 * Base for pie and donut hit providers. attachTo looks up the pie series in the service container
 * and checks that its current render pass data is of the type given to the constructor. detach
 * clears both references. Subclasses use currentRenderPassData and computeClockwiseAngle while
 * attached.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.IPieDonutRenderPassData;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.utility.Guard;

public abstract class PieChartHitProviderBase<T extends IPieDonutRenderPassData> implements IPieChartHitProvider {
	protected IPieRenderableSeries renderableSeries;
	protected T currentRenderPassData;

	private final Class<T> renderPassDataType;
	private boolean attached;

	protected PieChartHitProviderBase(Class<T> seriesRenderPassDataType) {
		this.renderPassDataType = seriesRenderPassDataType;
	}

	@Override
	public void attachTo(IServiceContainer services) {
		final IPieRenderableSeries renderableSeries = services.getService(IPieRenderableSeries.class);
		this.renderableSeries = renderableSeries;
		// The render pass data is captured once at attach time and checked against
		// renderPassDataType.
		this.currentRenderPassData = Guard.instanceOf(renderableSeries.getCurrentRenderPassData(), renderPassDataType);

		attached = true;
	}

	@Override
	public void detach() {
		renderableSeries = null;
		currentRenderPassData = null;

		attached = false;
	}

	@Override
	public final boolean isAttached() {
		return attached;
	}

	float computeClockwiseAngle(float hitTestX, float hitTestY) {
		// angle in degrees, measured clockwise from the positive x axis
		double theta = Math.atan2(hitTestY, hitTestX);
		// atan2 returns a value in (-π, π]; adding 2π to negatives puts theta in [0, 2π).
		if (theta < 0) {
			theta += 2 * Math.PI;
		}

		// Example: dx 1, dy 1 gives 45 degrees and returns 315; dx 0, dy -1 gives 270 and returns
		// 90. A point on the positive x axis returns 360, not 0.
		float angle = 360f - (float) Math.toDegrees(theta);
		return angle;
	}
}
