/*
 * Forwards SmartPropertyBoolean's change hook, with both values, to its own nested listener
 * interface.
 */
package com.ixvevio.core.framework;

/**
 * A SmartPropertyBoolean that passes the old and the new value to its listener after a change.
 */
public class ObservableSmartPropertyBoolean extends SmartPropertyBoolean {
    private final IPropertyChangeListener listener;

    /**
     * Without a default the weak value starts false, so a first setStrongValue(true) reports false
     * to true, while setStrongValue(false) reports nothing.
     */
    public ObservableSmartPropertyBoolean(IPropertyChangeListener listener) {
        this.listener = listener;
    }

    public ObservableSmartPropertyBoolean(IPropertyChangeListener listener, boolean defaultValue) {
        super(defaultValue);
        this.listener = listener;
    }

    @Override
    protected void onValueChanged(boolean oldValue, boolean newValue) {
        listener.onPropertyChanged(oldValue, newValue);
    }

    public interface IPropertyChangeListener {
        void onPropertyChanged(boolean oldValue, boolean newValue);
    }
}
