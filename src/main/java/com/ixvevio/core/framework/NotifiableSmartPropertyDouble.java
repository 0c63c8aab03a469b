/*
 * Fills SmartPropertyDouble's hook with a call to a no-argument listener, which the base invokes
 * only when the effective value differs by !=.
 */
package com.ixvevio.core.framework;

/**
 * A SmartPropertyDouble that calls listener.onPropertyChanged() after its value changes.
 */
public class NotifiableSmartPropertyDouble extends SmartPropertyDouble {
    private final IPropertyChangeListener listener;

    /**
     * Without a default the weak value starts at 0.0.
     */
    public NotifiableSmartPropertyDouble(IPropertyChangeListener listener) {
        this.listener = listener;
    }

    public NotifiableSmartPropertyDouble(IPropertyChangeListener listener, double defaultValue) {
        super(defaultValue);
        this.listener = listener;
    }

    @Override
    protected void onValueChanged(double oldValue, double newValue) {
        listener.onPropertyChanged();
    }
}
