/*
 * Maps category indices to timestamps and back for a date axis, and extends the mapping past the
 * last loaded bar in steps of the bar time frame. updateBarTimeFrame works out that frame, either
 * from the axis setting or from the average spacing of the loaded x values. Both transform
 * overrides call the base implementation for indices and dates inside the data, and fall back to
 * arithmetic on getBarTimeFrame and the last bar's date outside it.
 */
package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.charting.visuals.axes.CategoryDateAxis;
import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.DateIntervalUtil;
import com.ixvevio.core.utility.ListUtil;
import com.ixvevio.data.model.ISmartList;
import com.ixvevio.data.numerics.SearchMode;
import com.ixvevio.data.numerics.math.IMath;

import java.util.Date;

/**
 * {@link ILabelProvider} for a {@link CategoryDateAxis} which extrapolates calendar-dates for indices outside of the loaded
 * data-series using the bar time frame.
 */
public class TradeChartAxisLabelProvider extends CategoryLabelProviderBase<CategoryDateAxis> {

	@SuppressWarnings("WeakerAccess")
	public TradeChartAxisLabelProvider() {
		// Uses the trade-chart formatter when no formatter is supplied.
		this(new TradeChartAxisLabelFormatter());
	}

	@SuppressWarnings("WeakerAccess")
	public TradeChartAxisLabelProvider(ILabelFormatter<CategoryDateAxis> labelFormatter) {
		super(CategoryDateAxis.class, labelFormatter);
	}

	@SuppressWarnings("WeakerAccess")
	@Override
	protected <TValue extends Comparable<TValue>> double updateBarTimeFrame(CategoryDateAxis axis, ISmartList<TValue> baseXValues,
	                                                                        IMath<TValue> math) {
		// A negative axis value means the bar time frame is not set; in that case the converted
		// frame is replaced below.
		double barTimeFrame = axis.getBarTimeFrame();
		double frame = DateIntervalUtil.fromSeconds(barTimeFrame);

		if (barTimeFrame < .0) {
			// take average frame of existing data values
			int size;
			// Takes the average spacing only when there are more than two values: for example
			// first 0, last 600000 and size 11 give lastIndex 10, so the frame is 60000.
			if (baseXValues != null && (size = baseXValues.size()) > 2) {
				int lastIndex = size - 1;
				frame = (ComparableUtil.toDouble(baseXValues.get(lastIndex))
						- ComparableUtil.toDouble(baseXValues.get(0))) / lastIndex;
			}

			// The negated test also catches NaN and a zero or negative average, for example from
			// unsorted values, so the one-minute fallback applies to all of them.
			if (!(frame > .0)) {
				//barTimeFrame is not set and can't be calculated, set to 1 minute
				frame = DateIntervalUtil.fromSeconds(60);
			}
		}
		return frame;
	}

	@SuppressWarnings("WeakerAccess")
	@Override
	protected <T extends Comparable<T>> double transformIndexToDataInternal(int index, ISmartList<T> xValues,
	                                                                        IMath<T> xMath) {
		// default value used when there are no data values
		double result = 3.15555177599999E14;
		if (!ListUtil.isNullOrEmpty(xValues)) {
			final int size = xValues.size();
			// Indices inside the loaded data use the base mapping unchanged.
			if (index >= 0 && index < size) {
				result = super.transformIndexToDataInternal(index, xValues, xMath);
			} else {
				// Outside the data the date is extrapolated from the last bar: with size 10, index
				// 12 gives 3 frames after it, and index -1 gives 10 frames before it, so negative
				// indices also count from the last bar.
				double lastDateTicks = super.transformIndexToDataInternal(size - 1, xValues, xMath);
				result = (index - size + 1) * getBarTimeFrame() + ComparableUtil.toDate(lastDateTicks).getTime();
			}
		}
		return result;
	}

	@SuppressWarnings("RedundantIfStatement")
	@Override
	protected <T extends Comparable<T>> int transformDataToIndexInternal(double dataValue, SearchMode searchMode,
	                                                                     ISmartList<T> xValues, IMath<T> xMath) {
		int result = super.transformDataToIndexInternal(dataValue, searchMode, xValues, xMath);
		if (!ListUtil.isNullOrEmpty(xValues)) {
			int size = xValues.size();
			Date lastDate = ComparableUtil.toDate(xValues.get(size - 1));
			Date currentDate = new Date((long) dataValue);
			// Only dates after the last bar are overridden; earlier or equal dates keep the base
			// search result.
			if (currentDate.getTime() > lastDate.getTime()) {
				// Partial frames are truncated: with size 10, a frame of 60000 and a date 150000
				// after the last bar, 2.5 plus 9 gives index 11.
				result = (int) ((currentDate.getTime() - lastDate.getTime()) / getBarTimeFrame() + size - 1);
			}
		}
		return result;
	}
}
