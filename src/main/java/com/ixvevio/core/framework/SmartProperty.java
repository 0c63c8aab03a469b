/*
 * getValue picks strong or weak by the flag; both setters compare the effective value before and
 * after, and notifyIfChanged calls the hook only when Objects.equals finds a difference.
 */
package com.ixvevio.core.framework;

import java.util.Objects;

/**
 * Holds a property value that comes from two sources. setStrongValue is an explicit value (the
 * public setters); setWeakValue is a default (the theme) and takes effect only while no strong
 * value has been set. Subclasses hear of changes of the current value through onValueChanged.
 */
public class SmartProperty<T> {
    private T weakValue;
    private T strongValue;
    /**
     * No method resets this flag, so a weak value never shows again after the first
     * setStrongValue, even setStrongValue(null).
     */
    private boolean hasStrongValue;

    public SmartProperty() {
        this(null);
    }

    public SmartProperty(T defaultValue) {
        this.weakValue = defaultValue;
    }

    public T getValue() {
        return hasStrongValue ? strongValue : weakValue;
    }

    public void setStrongValue(T value) {
        final T oldValue = getValue();
        strongValue = value;
        hasStrongValue = true;
        notifyIfChanged(oldValue);
    }

    /**
     * Example: weak A, no strong value; setStrongValue(B) reports A to B, and a later
     * setWeakValue(C) stores C but reports nothing.
     */
    public void setWeakValue(T value) {
        final T oldValue = getValue();
        weakValue = value;
        notifyIfChanged(oldValue);
    }

    private void notifyIfChanged(T oldValue) {
        final T newValue = getValue();
        if (!Objects.equals(oldValue, newValue)) {
            onValueChanged(oldValue, newValue);
        }
    }

    /**
     * Called after the current value changed.
     */
    protected void onValueChanged(T oldValue, T newValue) {
    }

    public interface IPropertyChangeListener {
        void onPropertyChanged(Object oldValue, Object newValue);
    }
}
