/*
 * Keeps a per-segment map of named values that subclasses fill while applying a pie segment style
 * and read back while discarding it. applyStyle creates the segment's map before calling the
 * subclass hook, and discardStyle calls the hook before dropping the map.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.core.utility.Guard;

import java.util.HashMap;

public abstract class SegmentStyleBase<T extends IPieSegment> implements ISegmentStyle {
	private final Class<T> segmentType;
	/**
	 * Keyed by each segment's equals and hashCode; an entry lives from applyStyle until
	 * discardStyle.
	 */
	private final HashMap<IPieSegment, HashMap<String, Object>> propertyValuesBySegment = new HashMap<IPieSegment, HashMap<String, Object>>();

	protected SegmentStyleBase(Class<T> segmentType) {
		this.segmentType = segmentType;
	}

	@Override
	public void applyStyle(IPieSegment segmentToStyle) {
		if (propertyValuesBySegment.get(segmentToStyle) == null) {
			HashMap<String, Object> propertyValues = new HashMap<String, Object>();
			propertyValuesBySegment.put(segmentToStyle, propertyValues);
		}

		// The map is created before this call so applyStyleInternal can already use
		// putPropertyValue.
		applyStyleInternal(Guard.instanceOf(segmentToStyle, segmentType));
	}

	protected abstract void applyStyleInternal(T segmentToStyle);

	@Override
	public void discardStyle(IPieSegment segmentToStyle) {
		// Runs before the map is removed so the subclass can still read the values it stored.
		discardStyleInternal(Guard.instanceOf(segmentToStyle, segmentType));

		HashMap<String, Object> propertyValues = propertyValuesBySegment.get(segmentToStyle);
		if (propertyValues != null) {
			propertyValues.clear();
			propertyValuesBySegment.remove(segmentToStyle);
		}
	}

	protected abstract void discardStyleInternal(T segmentToStyle);

	protected final <TProperty> void putPropertyValue(IPieSegment segmentToStyle, String propertyName, TProperty propertyValue) {
		// Works only between applyStyle and discardStyle; otherwise the lookup gives null and this
		// throws.
		propertyValuesBySegment.get(segmentToStyle).put(propertyName, propertyValue);
	}

	@SuppressWarnings("unchecked")
	protected final <TProperty> TProperty getPropertyValue(IPieSegment segmentToStyle, String propertyName, Class<TProperty> propertyType) {
		HashMap<String, Object> propertyValues = propertyValuesBySegment.get(segmentToStyle);
		// A segment with no map yields null instead of failing.
		return propertyValues != null ? Guard.as(propertyValues.get(propertyName), propertyType) : null;
	}

	@Override
	public Class<? extends IPieSegment> getSegmentType() {
		return segmentType;
	}
}
