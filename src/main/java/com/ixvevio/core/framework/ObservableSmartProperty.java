/*
 * Forwards SmartProperty's change hook, with both values, to a nested generic listener; inside
 * this class that nested name shadows the framework-wide IPropertyChangeListener.
 */
package com.ixvevio.core.framework;

/**
 * A SmartProperty that passes the old and the new value to its listener after a change.
 */
public class ObservableSmartProperty<T> extends SmartProperty<T> {
    private final IPropertyChangeListener<T> listener;

    public ObservableSmartProperty(IPropertyChangeListener<T> listener) {
        this(listener, null);
    }

    public ObservableSmartProperty(IPropertyChangeListener<T> listener, T defaultValue) {
        super(defaultValue);
        this.listener = listener;
    }

    @Override
    protected void onValueChanged(T oldValue, T newValue) {
        listener.onPropertyChanged(oldValue, newValue);
    }

    /**
     * Typed with T, unlike the Object-typed listener nested in SmartProperty.
     */
    public interface IPropertyChangeListener<T> {
        void onPropertyChanged(T oldValue, T newValue);
    }
}
