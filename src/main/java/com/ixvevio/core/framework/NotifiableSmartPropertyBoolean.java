/*
 * Fills SmartPropertyBoolean's hook with a call to a no-argument listener, which the base invokes
 * only when the effective value flips.
 */
package com.ixvevio.core.framework;

/**
 * A SmartPropertyBoolean that calls listener.onPropertyChanged() after its value changes.
 */
public class NotifiableSmartPropertyBoolean extends SmartPropertyBoolean {
    private final IPropertyChangeListener listener;

    /**
     * Without a default the weak value starts false.
     */
    public NotifiableSmartPropertyBoolean(IPropertyChangeListener listener) {
        this.listener = listener;
    }

    public NotifiableSmartPropertyBoolean(IPropertyChangeListener listener, boolean defaultValue) {
        super(defaultValue);
        this.listener = listener;
    }

    @Override
    protected void onValueChanged(boolean oldValue, boolean newValue) {
        listener.onPropertyChanged();
    }
}
