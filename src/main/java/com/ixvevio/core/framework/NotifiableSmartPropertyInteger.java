/*
 * Fills SmartPropertyInteger's hook with a call to a no-argument listener, invoked only when the
 * effective value differs; construction always takes an explicit starting weak value.
 */
package com.ixvevio.core.framework;

/**
 * A SmartPropertyInteger that calls listener.onPropertyChanged() after its value changes.
 */
public class NotifiableSmartPropertyInteger extends SmartPropertyInteger {
    private final IPropertyChangeListener listener;

    public NotifiableSmartPropertyInteger(IPropertyChangeListener listener, int defaultValue) {
        super(defaultValue);
        this.listener = listener;
    }

    @Override
    protected void onValueChanged(int oldValue, int newValue) {
        listener.onPropertyChanged();
    }
}
