package com.ixvevio.charting.numerics.tickProviders;

import com.ixvevio.core.framework.ICleanable;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IntegerValues;

/**
 * This class is returned by ITickProvider.getTicks() method to return all the information about ticks
 */
public final class AxisTicks implements ICleanable{
	/** A list of major ticks for the axis*/
	private final DoubleValues majorTicks = new DoubleValues();

	/** A list of minor ticks for the axis */
	private final DoubleValues minorTicks = new DoubleValues();

	/** A list of integers, which describes culling priorities for respective major ticks with same indices */
	private final IntegerValues cullingPriorities = new IntegerValues();

	/** True if the first major tick has an even index */
	private boolean firstMajorTickEven;

	/**
	 * firstMajorTickEven is not reset here and keeps its last value until it is set again.
	 */
	@Override
	public void clear() {
		majorTicks.clear();
		minorTicks.clear();
		cullingPriorities.clear();
	}

	public final DoubleValues getMajorTicks() {
		return majorTicks;
	}

	public final DoubleValues getMinorTicks() {
		return minorTicks;
	}

	public final IntegerValues getCullingPriorities() {
		return cullingPriorities;
	}

	/** True if the first major tick has an even index */
	public final boolean isFirstMajorTickEven() {
		return firstMajorTickEven;
	}

	public final void setIsFirstMajorTickEven(final boolean isFirstMajorTickEven) {
		this.firstMajorTickEven = isFirstMajorTickEven;
	}

	/**
	 * Looks only at the tick lists. Culling priorities and the even flag are ignored.
	 */
	public final boolean isEmpty() {
		return majorTicks.size() == 0 && minorTicks.size() == 0;
	}
}
