/*
 * Fills SmartProperty's hook with a call to a no-argument listener, which therefore hears only of
 * changes that Objects.equals detects.
 */
package com.ixvevio.core.framework;

/**
 * A SmartProperty that calls listener.onPropertyChanged() after its value changes.
 * (The listener is the framework IPropertyChangeListener, not the nested one of the base class.)
 */
public class NotifiableSmartProperty<T> extends SmartProperty<T> {
    private final com.ixvevio.core.framework.IPropertyChangeListener listener;

    public NotifiableSmartProperty(com.ixvevio.core.framework.IPropertyChangeListener listener) {
        this(listener, null);
    }

    public NotifiableSmartProperty(com.ixvevio.core.framework.IPropertyChangeListener listener, T defaultValue) {
        super(defaultValue);
        this.listener = listener;
    }

    @Override
    protected void onValueChanged(T oldValue, T newValue) {
        // The old and new values are dropped; a listener that needs them must read the property
        // again.
        listener.onPropertyChanged();
    }
}
