/*
 * Toggles pie segment selection on a tap, clears all selection on a long press, and hands a
 * configured style to selected segments. A confirmed tap is mapped into modifier-surface
 * coordinates. It is then hit-tested against each renderable series in order until one segment is
 * hit and its selected flag is flipped. When new selected segments arrive or the style property
 * changes, the selected segments of the selected series are offered the style. A segment only
 * takes it if it has no style of its own and its class is one the style accepts.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.ixvevio.charting.visuals.ISciPieChartSurface;
import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IPieSegment;
import com.ixvevio.charting.visuals.renderableSeries.IStyle;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PieHitTestInfo;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.utility.ListUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class PieSegmentSelectionModifier extends PieChartGestureModifierBase {
	/**
	 * Reused for every tap, so each confirmed tap overwrites the previous coordinates in place.
	 */
	private final PointF tapPoint = new PointF(Float.NaN, Float.NaN);
	/**
	 * Shared scratch result for all hit tests; each series' hitTest overwrites it before
	 * isHitPointValid reads it.
	 */
	private final PieHitTestInfo hitTestInfo = new PieHitTestInfo();

	private IStyle selectedSegmentStyle;

	public final IStyle getSelectedSegmentStyle() {
		return selectedSegmentStyle;
	}

	/**
	 * Reapplies to already-selected segments, but trySetStyle skips any segment that already holds
	 * a style, so segments styled with an earlier value keep that value.
	 */
	public final void setSelectedSegmentStyle(IStyle value) {
		if (selectedSegmentStyle == value) {
			return;
		}

		selectedSegmentStyle = value;
		applyStyleToSelectedSegments();
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent ev) {

		tapPoint.set(ev.getX(), ev.getY());

		// Convert the point to the modifier surface's coordinates
		getPointRelativeTo(tapPoint, getModifierSurface());

		// Returns true below whether or not a segment was hit, so every confirmed tap is reported
		// as handled.
		tryPerformSelection(tapPoint);

		return true;
	}

	@Override
	public void onLongPress(MotionEvent ev) {
		super.onLongPress(ev);

		deselectAll();
	}

	/**
	 * Only the first series whose hit test succeeds is changed, because the loop returns after
	 * toggling; a tap over two overlapping series flips just the earlier one, and a segment that
	 * is already selected becomes deselected.
	 */
	protected void tryPerformSelection(PointF point) {
		final ISciPieChartSurface parentSurface = getParentSurface();
		if (parentSurface == null) {
			return;
		}

		// get renderable series
		final ObservableCollection<?> renderableSeries = parentSurface.getRenderableSeries();
		if (renderableSeries == null) {
			return;
		}

		// iterate through all renderable series and find one which is close enough to touch
		for (int i = 0, l = renderableSeries.size(); i < l; i++) {
			final IPieRenderableSeries drs = (IPieRenderableSeries) renderableSeries.get(i);
			// do hit-test
			drs.hitTest(hitTestInfo, point.x, point.y);
			if (isHitPointValid(hitTestInfo)) {
				final int segmentIndex = hitTestInfo.segmentIndex;
				final ObservableCollection<IPieSegment> segmentsCollection = drs.getSegmentsCollection();
				if (segmentsCollection != null) {
					// segmentIndex comes from this series' own hit test, so it indexes this
					// series' segments collection.
					final IPieSegment segment = segmentsCollection.get(segmentIndex);
					segment.setIsSelected(!segment.getIsSelected());
					return;
				}
			}
		}
	}

	/**
	 * A hit needs both a non-empty result and the isHit flag; overriding this changes which taps
	 * count.
	 */
	protected boolean isHitPointValid(PieHitTestInfo hitTestInfo) {
		return !hitTestInfo.isEmpty() && hitTestInfo.isHit;
	}

	@Override
	public void onSelectedSegmentsCollectionChanged(CollectionChangedEventArgs<IPieSegment> args) {
		super.onSelectedSegmentsCollectionChanged(args);

		// Only additions trigger styling; a change that only removes segments leaves styles as
		// they are.
		if (!ListUtil.isNullOrEmpty(args.getNewItems())) {
			applyStyleToSelectedSegments();
		}
	}

	/**
	 * Walks the surface's selected series and, within each, its selected segments; segments of
	 * series outside that selection are not styled here.
	 */
	private void applyStyleToSelectedSegments() {

		final ISciPieChartSurface parentSurface = getParentSurface();
		if (parentSurface == null) {
			return;
		}

		final ObservableCollection<?> selectedRenderableSeries = parentSurface.getSelectedRenderableSeries();

		final Iterator<?> it = selectedRenderableSeries.iterator();
		while (it.hasNext()) {
			final IPieRenderableSeries drs = (IPieRenderableSeries) it.next();

			final ObservableCollection<IPieSegment> selectedSegmentsCollection = drs.getSelectedSegmentsCollection();
			final Iterator<IPieSegment> segmentIt = selectedSegmentsCollection.iterator();
			while (segmentIt.hasNext()) {
				final IPieSegment selectedSegment = segmentIt.next();
				trySetStyle(selectedSegment);
			}
		}
	}

	/**
	 * Does nothing when no style is set; otherwise the style's declared object type must accept
	 * the segment's runtime class, so a style typed to a base segment type accepts any subclass
	 * instance.
	 */
	protected void trySetStyle(IPieSegment selectedSegment) {
		if (selectedSegmentStyle != null) {
			final boolean canStyleSegment = selectedSegmentStyle.getStyleableObjectType().isAssignableFrom(selectedSegment.getClass());

			if (selectedSegment.getSelectedSegmentStyle() == null && canStyleSegment) {
				selectedSegment.setSelectedSegmentStyle(selectedSegmentStyle);
			}
		}
	}

	protected void deselectAll() {
		final ISciPieChartSurface parentSurface = getParentSurface();

		// Copies the selection first, because clearing a series' selected flag may change the live
		// selected collection while this loop runs.
		final ArrayList<?> renderableSeries = new ArrayList<>(parentSurface.getSelectedRenderableSeries());

		if (renderableSeries.isEmpty()) {
			return;
		}

		for (int i = 0, l = renderableSeries.size(); i < l; i++) {
			IPieRenderableSeries drs = (IPieRenderableSeries) renderableSeries.get(i);
			drs.setIsSelected(false);
			// Every segment of each selected series is cleared, not just the ones currently
			// selected.
			ObservableCollection<IPieSegment> selectedSegmentsCollection = drs.getSegmentsCollection();
			if (!ListUtil.isNullOrEmpty(selectedSegmentsCollection)) {
				for (int j = 0, l2 = selectedSegmentsCollection.size(); j < l2; j++) {
					selectedSegmentsCollection.get(j).setIsSelected(false);
				}
			}
		}
	}
}
