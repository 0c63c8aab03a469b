/*
 * Keeps a map of named property values for each object a style is applied to, all objects being of
 * one type. A subclass can record values when it applies a style and read them back when it
 * discards it. tryApplyStyle checks the type, creates the object's map if it is absent, then calls
 * applyStyleInternal while the object's updates are suspended. tryDiscardStyle calls
 * discardStyleInternal the same way and only afterwards drops the map.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.core.framework.ISuspendable;
import com.ixvevio.core.framework.IUpdateSuspender;
import com.ixvevio.core.utility.Guard;

import java.util.HashMap;

public abstract class StyleBase<T extends ISuspendable> implements IStyle {

	public static final String ERROR_MESSAGE = "Expected styleable object of type %s";

	private final Class<T> styleableObjectType;
	/**
	 * Has an entry only for objects passed to tryApplyStyle and not yet discarded.
	 * putPropertyValue looks up that entry directly, so it is meant for such objects, for example
	 * from inside applyStyleInternal.
	 */
	private final HashMap<T, HashMap<String, Object>> propertyValuesByObject = new HashMap<T, HashMap<String, Object>>();

	protected StyleBase(Class<T> styleableObjectType) {
		this.styleableObjectType = styleableObjectType;
	}

	@Override
	public final Class<? extends T> getStyleableObjectType() {
		return styleableObjectType;
	}

	@Override
	public final void tryApplyStyle(Object styleableObject)
	{
		ISuspendable objectToStyle = Guard.instanceOf(styleableObject, styleableObjectType, ERROR_MESSAGE);
		
		if (propertyValuesByObject.get(objectToStyle) == null) {
			propertyValuesByObject.put((T)objectToStyle, new HashMap<String, Object>());
		}
		
		// The suspender is disposed in finally, so updates resume even when applyStyleInternal
		// throws.
		IUpdateSuspender suspender = objectToStyle.suspendUpdates();
		try
		{
			applyStyleInternal(Guard.instanceOf(objectToStyle, styleableObjectType));
		}
		finally
		{
			suspender.dispose();
		}
	}
	
	protected abstract void applyStyleInternal(T objectToStyle);
	
	@Override
	public final void tryDiscardStyle(Object styleableObject)
	{
		ISuspendable objectToStyle = Guard.instanceOf(styleableObject, styleableObjectType, ERROR_MESSAGE);
		
		IUpdateSuspender suspender = objectToStyle.suspendUpdates();
		try
		{
			discardStyleInternal(Guard.instanceOf(objectToStyle, styleableObjectType));
		}
		finally
		{
			suspender.dispose();
		}
		
		// The map is removed only after discardStyleInternal has run, so that method can still
		// read the stored values through getPropertyValue.
		HashMap<String, Object> objectProperties = propertyValuesByObject.get(objectToStyle);
		if(objectProperties != null) {
			objectProperties.clear();
			propertyValuesByObject.remove(objectToStyle);
		}
	}
	
	protected abstract void discardStyleInternal(T objectToStyle);

	protected final <TProperty> void putPropertyValue(T objectToStyle, String propertyName, TProperty propertyValue) {
		propertyValuesByObject.get(objectToStyle).put(propertyName, propertyValue);
	}

	protected final <TProperty> TProperty getPropertyValue(T objectToStyle, String propertyName, Class<TProperty> propertyType) {
		TProperty result = null;
		HashMap<String, Object> objectProperties = propertyValuesByObject.get(objectToStyle);

		// The result is null when the object has no map or no value under that name.
		if (objectProperties != null) {
			result = Guard.as(objectProperties.get(propertyName), propertyType);
		}

		return result;
	}
}
