/*
 * Stacks a set of series on top of each other along Y, keeping positive and negative values in
 * separate stacks. getYRange sums every member's Y values per X index over the visible index
 * range, in chunks of BUFFER_SIZE, to find the tallest positive and deepest negative stack.
 * updateStackedRenderPassDataValues rewrites each visible member's render pass Y values in place
 * into running stack tops and stores each stack base in prevSeriesYValues. It can rescale both to
 * percentages of each X's total, then hands a per-X NaN marker array to the subclass's
 * updateXValuesPositions. X ranges come from the first member.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.model.dataSeries.IXyDataSeries;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.renderableSeries.data.StackedSeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.VerticallyStackedSeriesCollectionInfoProvider;
import com.ixvevio.core.common.Size;
import com.ixvevio.core.framework.NotifiableSmartPropertyBoolean;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IntegerValues;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.IndexRange;
import com.ixvevio.data.model.SciListUtil;

import java.util.Arrays;

public abstract class VerticallyStackedSeriesCollection<T extends IStackedRenderableSeries> extends StackedSeriesCollectionBase<T>
	implements IStackedRenderableSeries {

	/**
	 * Length of the scratch chunk arrays. getYRange handles at most this many points per pass, so
	 * its scratch memory stays fixed however many points are visible.
	 */
	private static final int BUFFER_SIZE = 128;

	protected final SmartPropertyBoolean isOneHundredPercent;

	/**
	 * Running positive and negative stack tops per X index, reused across passes by
	 * updateStackedRenderPassDataValues.
	 */
	private final DoubleValues positiveStackedValues;
	private final DoubleValues negativeStackedValues;
	/**
	 * Per-X marker: -1 where any visible member has a NaN Y value, otherwise 0.
	 */
	private final IntegerValues yValuesCountPerX;

	/**
	 * Scratch range that each member's data series fills in getYRange; the local of the same name
	 * there collects the union.
	 */
	private final IndexRange indicesRange;
	private final DoubleValues yValuesChunk;
	private final double[] positiveSumsChunk;
	private final double[] negativeSumsChunk;

	public VerticallyStackedSeriesCollection() {
		super(new VerticallyStackedSeriesCollectionInfoProvider());
		
		isOneHundredPercent = new NotifiableSmartPropertyBoolean(super.invalidateElementCallback, false);
		positiveStackedValues = new DoubleValues();
		negativeStackedValues = new DoubleValues();
		yValuesCountPerX = new IntegerValues();
		
		indicesRange = new IndexRange();
		yValuesChunk = new DoubleValues(BUFFER_SIZE);
		positiveSumsChunk = new double[BUFFER_SIZE];
		negativeSumsChunk = new double[BUFFER_SIZE];
	}

	public boolean getIsOneHundredPercent() {
		return isOneHundredPercent.getValue();
	}

	public void setIsOneHundredPercent(boolean isOneHundredPercent) {
		this.isOneHundredPercent.setStrongValue(isOneHundredPercent);
	}

	@Override
	public IRange getXRange() {
		return size() > 0 ? get(0).getXRange() : null;
	}

	@Override
	public void getCategoryXRange(final IRange<Double> xRangeToFill) {
		if (size() > 0) {
			get(0).getCategoryXRange(xRangeToFill);
		} else {
			// An empty collection reports NaN for both bounds.
			xRangeToFill.setMinMaxDouble(Double.NaN, Double.NaN);
		}
	}

	@Override
	public IRange getYRange(ICoordinateCalculator xCoordCalc, boolean getPositiveRange) {
		// Both start inverted so the first chunk's sums replace them. An empty collection returns
		// this inverted range unchanged.
		double maxVal = -Double.MAX_VALUE;
		double minVal = Double.MAX_VALUE;

		int size = size();

		if (size != 0) {
			final IndexRange indicesRange = new IndexRange();

			// Every member counts here, visible or not. A member whose range is not defined is
			// left out of the union.
			for (int i = 0, count = size(); i < count; i++) {
				final IStackedRenderableSeries series = get(i);
				final IXyDataSeries<?, ?> data = (IXyDataSeries<?, ?>) series.getDataSeries();

				data.getIndicesXRange(this.indicesRange, xCoordCalc);

				if (this.indicesRange.getIsDefined()) {
					indicesRange.union(this.indicesRange);
				}
			}

			// Example: a union of 0..299 gives a count of 300. It is processed as chunks of 128,
			// 128 and 44, after which itemsToProcessCount is 0 and the loop breaks.
			final int count = indicesRange.getDiff() + 1;
			int idx = indicesRange.getMin();
			// index after the last visible point
			final int endIndex = idx + count;
			final SciListUtil.ISciListUtilProvider sciListUtil = SciListUtil.instance();

			while (true) {
				final int itemsToProcessCount = Math.min(endIndex - idx, BUFFER_SIZE);

				if (itemsToProcessCount > 0) {
					// The sums are cleared for each chunk because each chunk covers a new block of
					// X indices.
					Arrays.fill(positiveSumsChunk, 0, itemsToProcessCount, 0d);
					Arrays.fill(negativeSumsChunk, 0, itemsToProcessCount, 0d);

					for (int i = 0; i < size; i++) {
						final IStackedRenderableSeries series = get(i);
						final IXyDataSeries<?, ?> data = (IXyDataSeries<?, ?>) series.getDataSeries();

						data.getYValues().getDoubleValues(yValuesChunk, idx, itemsToProcessCount);

						final double[] positiveSums = positiveSumsChunk;
						final double[] negativeSums = negativeSumsChunk;
						final double[] yData = yValuesChunk.getItemsArray();

						for (int j = 0; j < itemsToProcessCount; j++) {
							final double currentYValue = yData[j];

							// Zero goes to the positive sums. Each member adds its value at the
							// same index j, so positiveSums[j] ends as the height of the positive
							// stack there.
							if (currentYValue >= 0) {
								positiveSums[j] += currentYValue;
							} else {
								negativeSums[j] += currentYValue;
							}
						}
					}

					final double maxPositiveSum = sciListUtil.maximum(positiveSumsChunk, 0, itemsToProcessCount);
					final double maxNegativeSum = sciListUtil.minimum(negativeSumsChunk, 0, itemsToProcessCount);

					maxVal = (maxPositiveSum > maxVal) ? maxPositiveSum : maxVal;
					minVal = (maxNegativeSum < minVal) ? maxNegativeSum : minVal;

					idx += itemsToProcessCount;
				} else {
					break;
				}
			}

			// Percentage mode divides by the total span: a max of 30 and a min of -10 give a diff
			// of 40, so the range becomes -25..75.
			if (getIsOneHundredPercent()) {
				final double diff = maxVal - minVal;
				maxVal = maxVal * 100d / diff;
				minVal = minVal * 100d / diff;
			}
		}

		return new DoubleRange(minVal, maxVal);
	}

	@Override
	public boolean isUpdateOfStackedRenderPassDataRequired(ICoordinateCalculator xCoordCalc, ICoordinateCalculator yCoordCalc, Size viewportSize) {
		boolean result = false;
		for (int i = 0, size = size(); i < size; i++) {
			// The non-short-circuit |= asks every member, so each one runs its check even after
			// another has returned true.
			result |= get(i).isUpdateOfStackedRenderPassDataRequired(xCoordCalc, yCoordCalc, viewportSize);
		}
		return result;
	}

	@Override
	public final boolean hasValidRenderPassData() {
		boolean result = false;
		for (int i = 0, size = size(); i < size; i++) {
			// True when at least one member has valid data.
			result |= get(i).hasValidRenderPassData();
		}
		return result;
	}

	@Override
	protected void updateStackedRenderPassDataValues(final IAxis xAxis, final IAxis yAxis) {
		// Hidden series are cleared and leave the stack. The first visible series' point count is
		// the count every other visible series must match.
		int pointsCount = 0;
		for (int i = 0, size = size(); i < size; i++) {
			if (get(i).getIsVisible()) {
				pointsCount = ((StackedSeriesRenderPassData) get(i).getCurrentRenderPassData()).xValues.size();
				break;
			}
		}

		// The whole backing array is zeroed before resizing, so each running sum starts at zero
		// whatever the previous pass left in the buffer.
		Arrays.fill(positiveStackedValues.getItemsArray(), 0d);
		positiveStackedValues.clear();
		positiveStackedValues.setSize(pointsCount);

		Arrays.fill(negativeStackedValues.getItemsArray(), 0d);
		negativeStackedValues.clear();
		negativeStackedValues.setSize(pointsCount);

		Arrays.fill(yValuesCountPerX.getItemsArray(), 0);
		yValuesCountPerX.clear();
		yValuesCountPerX.setSize(pointsCount);

		final double[] previousPositiveSumsData = positiveStackedValues.getItemsArray();
		final double[] previousNegativeSumsData = negativeStackedValues.getItemsArray();
		final int[] yValuesCountData = yValuesCountPerX.getItemsArray();

		for (int i = 0, size = size(); i < size; i++) {

			final IStackedRenderableSeries series = get(i);
			if (!series.getIsVisible()) continue;

			final StackedSeriesRenderPassData renderPassData = (StackedSeriesRenderPassData) series.getCurrentRenderPassData();

			final int newPointsCount = renderPassData.xValues.size();

			// Thrown when a visible member's point count differs from that of the first visible
			// member.
			if (newPointsCount != pointsCount) {
				throw new IllegalArgumentException("All stacked series in on collection should have the same amount of X Values");
			}

			pointsCount = renderPassData.xValues.size();

			renderPassData.prevSeriesYValues.setSize(pointsCount);

			for (int j = 0; j < pointsCount; j++) {
				final double yVal = renderPassData.yValues.get(j);

				// A NaN or zero Y leaves both base and top at 0. A NaN also marks its X with -1
				// for updateXValuesPositions.
				double previous = 0;
				double current = 0;

				if (Double.isNaN(yVal)) {
					yValuesCountData[j] = -1;
				} else {
					// Example at one X: A=3, B=2, C=-4 in that order give A base 0 top 3, B base 3
					// top 5, and C base 0 top -4, since negatives stack downwards from zero.
					if (yVal > 0) {
						previous = previousPositiveSumsData[j];
						previousPositiveSumsData[j] = previous + yVal;
						current = previousPositiveSumsData[j];
					} else if (yVal < 0) {
						previous = previousNegativeSumsData[j];
						previousNegativeSumsData[j] = previous + yVal;
						current = previousNegativeSumsData[j];
						}
				}

				renderPassData.prevSeriesYValues.set(j, previous);
				renderPassData.yValues.set(j, current);
			}
		}

		if (getIsOneHundredPercent()) {

			for (int i = 0, size = size(); i < size; i++) {

				final StackedSeriesRenderPassData renderPassData = (StackedSeriesRenderPassData) get(i).getCurrentRenderPassData();

				pointsCount = renderPassData.xValues.size();

				for (int j = 0; j < pointsCount; j++) {

					// The total is the sum of absolute values at this X. For A=3, B=2, C=-4 it is
					// 9, so B's top of 5 becomes about 55.6 percent and its base of 3 about 33.3.
					final double total = previousPositiveSumsData[j] - previousNegativeSumsData[j];

					final double yCurrent = renderPassData.yValues.get(j);
					final double prevHSum = renderPassData.prevSeriesYValues.get(j);

					final double prevPercent = prevHSum * 100d / total;
					final double curPercent = yCurrent * 100d / total;

					renderPassData.prevSeriesYValues.set(j, prevPercent);
					renderPassData.yValues.set(j, curPercent);
				}

				renderPassData.onEndStackedDataUpdate();
			}
		}

		// Every member, hidden ones included, is told its stacked data update has ended before X
		// positions are updated.
		for (int i = 0; i < size(); i++) {
			((StackedSeriesRenderPassData) get(i).getCurrentRenderPassData()).onEndStackedDataUpdate();
		}

		updateXValuesPositions(yValuesCountData);
	}

	protected abstract void updateXValuesPositions(int[] xPointHasYValues);
}
