/*
 * Forwards SmartPropertyInteger's change hook, with both values, to its own nested listener
 * interface.
 */
package com.ixvevio.core.framework;

/**
 * A SmartPropertyInteger that passes the old and the new value to its listener after a change.
 */
public class ObservableSmartPropertyInteger extends SmartPropertyInteger {
    private final IPropertyChangeListener listener;

    /**
     * Without a default the weak value starts at 0, so setWeakValue(0) reports nothing while
     * setWeakValue(5) reports 0 to 5.
     */
    public ObservableSmartPropertyInteger(IPropertyChangeListener listener) {
        this.listener = listener;
    }

    public ObservableSmartPropertyInteger(IPropertyChangeListener listener, int defaultValue) {
        super(defaultValue);
        this.listener = listener;
    }

    @Override
    protected void onValueChanged(int oldValue, int newValue) {
        listener.onPropertyChanged(oldValue, newValue);
    }

    public interface IPropertyChangeListener {
        void onPropertyChanged(int oldValue, int newValue);
    }
}
