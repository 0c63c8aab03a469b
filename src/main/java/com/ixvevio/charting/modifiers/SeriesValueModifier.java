/*
 * Keeps one axis marker annotation per renderable series of the parent surface and shows that
 * series' latest value on it. A ProjectionCollection turns each series into an ISeriesValueMarker
 * through the factory, and its observer attaches new markers and detaches dropped ones while the
 * modifier is attached. Each DefaultSeriesValueMarker adds its SeriesValueMarkerAnnotation to the
 * surface annotations or removes it, following the modifier's enabled flag. On each update the
 * annotation reads the last close (OHLC) or last Y (XY) value under the data series' read lock and
 * hides itself when it has nothing to show.
 */
package com.ixvevio.charting.modifiers;

import android.content.Context;

import com.ixvevio.charting.model.RenderableSeriesCollection;
import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.model.dataSeries.IOhlcDataSeriesValues;
import com.ixvevio.charting.model.dataSeries.IXyDataSeriesValues;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.annotations.AxisMarkerAnnotation;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.OhlcRenderableSeriesBase;
import com.ixvevio.core.AttachableServiceContainer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Predicate;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.framework.IUpdateSuspender;
import com.ixvevio.core.observable.ProjectionCollection;
import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.ListUtil;

/**
 * Represents the last series value modifier. It creates a marker for every renderable series of the parent surface
 * and displays the latest series value on the axis.
 * <br/>
 * This modifier inherits from <see cref="ChartModifierBase" />.
 */
public class SeriesValueModifier extends ChartModifierBase {
	/**
	 * Markers projected one-to-one from the surface's renderable series; its source collection is
	 * set on attach and cleared on detach.
	 */
	private final ProjectionCollection<ISeriesValueMarker, IRenderableSeries> markers;

	/**
	 * Accepts every series, so the no-argument constructor gives every series a visible marker.
	 */
	private static final Predicate<IRenderableSeries> defaultPredicate = series1 -> true;

	public SeriesValueModifier(final ISeriesValueMarkerFactory markerFactory) {
		// The factory is called once for each series that enters the source collection.
		this.markers = new ProjectionCollection<>(markerFactory::createMarkerFor);

		this.markers.addObserver((sender, args) -> {
			// Before attachment there are no services to hand markers, so changes are ignored
			// until attachTo sets the source collection.
			if (isAttached()) {
				final IServiceContainer services = this.services;

				// Old markers are detached first, so their annotations leave the surface before
				// the new markers add theirs.
				for (ISeriesValueMarker marker : args.getOldItems()) {
					marker.detach();
				}

				for (ISeriesValueMarker marker : args.getNewItems()) {
					marker.attachTo(services);
				}
			}
		});
	}

	public SeriesValueModifier(final Predicate<IRenderableSeries> isValidRenderableSeriesPredicate) {
		this(new DefaultSeriesValueMarkerFactory(isValidRenderableSeriesPredicate));
	}

	public SeriesValueModifier() {
		this(new DefaultSeriesValueMarkerFactory(defaultPredicate));
	}

	@Override
	public void attachTo(final IServiceContainer services) {
		// The base attach must run first so getParentSurface() and services are available to this
		// method and to the observer.
		super.attachTo(services);

		final IIxveVioSurface surface = getParentSurface();
		if (surface != null) {
			final RenderableSeriesCollection seriesCollection = surface.getRenderableSeries();
			if (seriesCollection != null) {
				this.markers.setSourceCollection(seriesCollection);
			}
		}
	}

	@Override
	public void detach() {
		// Runs while still attached, so the observer still sees isAttached() as true and detaches
		// each dropped marker before the base class detaches.
		detachMarkers();

		super.detach();
	}

	protected void detachMarkers() {
		// With a null source the projection has no series to map, which is how all markers are
		// released.
		this.markers.setSourceCollection(null);
	}

	@Override
	public void onRenderableSeriesDrasticallyChanged() {
		super.onRenderableSeriesDrasticallyChanged();

		if (isAttached()) {
			// Clearing and setting the source again rebuilds every marker from the current series
			// collection instead of patching it.
			detachMarkers();

			final IIxveVioSurface surface = getParentSurface();
			if (surface != null) {
				final RenderableSeriesCollection seriesCollection = surface.getRenderableSeries();
				if (seriesCollection != null) {
					this.markers.setSourceCollection(seriesCollection);
				}
			}
		}
	}

	@Override
	protected void onIsEnabledChanged(final boolean isEnabled) {
		super.onIsEnabledChanged(isEnabled);

		final int size = this.markers.size();
		// Forwards the new flag so each marker can add or remove its own annotation.
		for (int i = 0; i < size; i++) {
			final ISeriesValueMarker marker = this.markers.get(i);

			marker.onIsEnabledChanged(isEnabled);
		}
	}

	/**
	 * A marker's lifecycle is driven by the observer above: attachTo when its series appears,
	 * detach when it leaves.
	 */
	public interface ISeriesValueMarker extends IAttachable {
		 void onIsEnabledChanged(final boolean isEnabled);
	}

	public interface ISeriesValueMarkerFactory {
		ISeriesValueMarker createMarkerFor(final IRenderableSeries target);
	}

	public static class DefaultSeriesValueMarkerFactory implements ISeriesValueMarkerFactory {
		private final Predicate<IRenderableSeries> isValidRenderableSeriesPredicate;

		public DefaultSeriesValueMarkerFactory(final Predicate<IRenderableSeries> isValidRenderableSeriesPredicate) {
			this.isValidRenderableSeriesPredicate = isValidRenderableSeriesPredicate;
		}

		@Override
		public ISeriesValueMarker createMarkerFor(final IRenderableSeries renderableSeries) {
			return new DefaultSeriesValueMarker(renderableSeries, this.isValidRenderableSeriesPredicate);
		}
	}

	/**
	 * Owns one annotation per attach; attachTo creates it from the surface context and detach
	 * removes it from the surface and drops it.
	 */
	public static class DefaultSeriesValueMarker implements ISeriesValueMarker {
		/**
		 * A separate container, so detaching this marker does not detach the services owned by the
		 * modifier.
		 */
		protected final AttachableServiceContainer services = new AttachableServiceContainer();
		protected final IRenderableSeries renderableSeries;
		protected final Predicate<IRenderableSeries> isValidRenderableSeriesPredicate;

		private boolean isEnabled;
		private IIxveVioSurface surface;
		private SeriesValueMarkerAnnotation annotation;

		public DefaultSeriesValueMarker(final IRenderableSeries renderableSeries, final Predicate<IRenderableSeries> isValidRenderableSeriesPredicate) {
			this.renderableSeries = renderableSeries;
			this.isValidRenderableSeriesPredicate = isValidRenderableSeriesPredicate;
		}

		@Override
		public void onIsEnabledChanged(final boolean isEnabled) {
			this.isEnabled = isEnabled;

			tryUpdateMarkerValues();
		}

		@Override
		public void attachTo(final IServiceContainer services) {
			this.services.attachTo(services);

			this.surface = this.services.getService(IIxveVioSurface.class);
			// The annotation is built here, not in the constructor, because it needs the surface's
			// Context, which is known only after attach.
			this.annotation = createAxisMarkerAnnotation(this.surface.getContext());

			// Takes the modifier's current enabled state so a marker attached to a disabled
			// modifier stays off the surface.
			isEnabled = this.services.getService(IChartModifierCore.class).getIsEnabled();

			tryUpdateMarkerValues();
		}

		@Override
		public void detach() {
			// Must run before services.detach(), since surface and annotation are only set while
			// attached.
			this.surface.getAnnotations().remove(this.annotation);
			this.annotation = null;
			this.surface = null;

			this.services.detach();
		}

		@Override
		public final boolean isAttached() {
			return services.isAttached();
		}

		protected void tryUpdateMarkerValues() {
			// Called from onIsEnabledChanged too, which may arrive before attach or after detach,
			// when surface is null.
			if (!isAttached()) {
				return;
			}

			if (isEnabled) {
				ListUtil.safeAddExact(this.surface.getAnnotations(), this.annotation);
			} else {
				this.surface.getAnnotations().remove(this.annotation);
			}
		}

		protected SeriesValueMarkerAnnotation createAxisMarkerAnnotation(final Context context) {
			return new SeriesValueMarkerAnnotation(context, this.renderableSeries, this.isValidRenderableSeriesPredicate);
		}
	}

	public static class SeriesValueMarkerAnnotation extends AxisMarkerAnnotation {
		private final IRenderableSeries targetSeries;
		private final Predicate<IRenderableSeries> validityPredicate;

		public SeriesValueMarkerAnnotation(final Context context,
										   final IRenderableSeries targetSeries,
										   final Predicate<IRenderableSeries> isValidRenderableSeriesPredicate) {
			super(context);

			this.targetSeries = targetSeries;
			this.validityPredicate = isValidRenderableSeriesPredicate;
		}

		/**
		 * Updates the value that will appear on the axis label. Default implementation shows either line or OHLC series value (get close from OHLC/ get Y from XY series)
		 */
		@Override
		public void update(final IAxis xAxis, final IAxis yAxis) {
			// The property setters in updateCore run inside an update suspension whose close does
			// not resume the target; super.update then runs after the suspender is disposed.
			final IUpdateSuspender suspender = suspendUpdates();
			try {
				suspender.setResumeTargetOnClose(false);
				updateCore();
			} finally {
				suspender.dispose();
			}

			super.update(xAxis, yAxis);
		}

		private void updateCore() {
			final IRenderableSeries renderableSeries = this.targetSeries;
			// With no target series the hidden flag is left as it was.
			if (renderableSeries == null) {
				return;
			}

			final IDataSeries<?,?> dataSeries = renderableSeries.getDataSeries();
			if (dataSeries == null) {
				// nothing to show until the series gets data
				setIsHidden(true);
				return;
			}

			final IReadWriteLock lock = dataSeries.getLock();

			// The read lock keeps the series' values from changing between the count check and
			// reading the last value.
			lock.readLock();
			try {
				// Hidden when any check fails or the data series is neither OHLC nor XY.
				setIsHidden(!updateAxisMarkerFor(renderableSeries, dataSeries));
			} finally {
				lock.readUnlock();
			}
		}

		private boolean updateAxisMarkerFor(final IRenderableSeries renderableSeries, final IDataSeries<?,?> dataSeries) {
			// Short-circuit matters: the last-value reads only run after canUpdateAxisMarkerFor
			// has confirmed a count above zero.
			return canUpdateAxisMarkerFor(renderableSeries, dataSeries) && tryUpdateAxisMarkerFor(renderableSeries, dataSeries);
		}

		protected boolean tryUpdateAxisMarkerFor(final IRenderableSeries renderableSeries, final IDataSeries<?,?> dataSeries) {
			// OHLC is tested first, so a series that also implements the XY values interface is
			// shown by its close value.
			if (dataSeries instanceof IOhlcDataSeriesValues) {
				final IOhlcDataSeriesValues ohlcSeries = (IOhlcDataSeriesValues) dataSeries;
				final Comparable<?> lastClose = (Comparable<?>) ListUtil.last(ohlcSeries.getCloseValues());
				final OhlcRenderableSeriesBase ohlcRenderableSeries = Guard.as(renderableSeries, OhlcRenderableSeriesBase.class);
				if(ohlcRenderableSeries != null) {
					final double open = ComparableUtil.toDouble((Comparable<?>) ListUtil.last(ohlcSeries.getOpenValues()));
					final double close = ComparableUtil.toDouble(lastClose);
					// Colour follows the last candle: open 10, close 12 takes the up stroke; open
					// 10, close 9 the down stroke; equal open and close counts as up.
					updateAxisMarker(lastClose, (close >= open ? ohlcRenderableSeries.getStrokeUpStyle() : ohlcRenderableSeries.getStrokeDownStyle()).getColor());
				} else {
					updateAxisMarker(lastClose, renderableSeries.getSeriesColor());
				}

				return true;
			} else if (dataSeries instanceof IXyDataSeriesValues) {
				final IXyDataSeriesValues xyDataSeries = (IXyDataSeriesValues)dataSeries;
				final Comparable<?> lastY = (Comparable<?>) ListUtil.lastOrDefault(xyDataSeries.getYValues());
				updateAxisMarker(lastY, renderableSeries.getSeriesColor());

				return true;
			}

			return false;
		}

		protected boolean canUpdateAxisMarkerFor(final IRenderableSeries renderableSeries, final IDataSeries<?,?> dataSeries) {
			// A hidden series, an empty series or one rejected by the predicate gets no marker.
			return renderableSeries.getIsVisible() && dataSeries != null && dataSeries.getCount() > 0 && this.validityPredicate.select(renderableSeries);
		}

		protected void updateAxisMarker(final Comparable<?> lastValue, final int lastColor) {
			// Axis ids are copied on each update so the marker follows the series if it moves to
			// another axis.
			setXAxisId(targetSeries.getXAxisId());
			setYAxisId(targetSeries.getYAxisId());

			setY1(lastValue);

			final IAxis yAxis = targetSeries.getYAxis();
			// Without a y axis the label text keeps its previous value while position and colour
			// still change.
			if (yAxis != null) {
				setFormattedValue(formatAxisMarker(yAxis, lastValue));
			}

			setBackgroundColor(lastColor);
		}

		protected CharSequence formatAxisMarker(final IAxis yAxis, final Comparable<?> value) {
			// Uses the axis' cursor text format, so the marker text matches that axis' cursor
			// labels.
			return yAxis.formatCursorText(value);
		}
	}
}
