/*
 * Fills SmartPropertyFloat's hook with a call to a no-argument listener, invoked only when the
 * effective value differs by !=.
 */
package com.ixvevio.core.framework;

/**
 * A SmartPropertyFloat that calls listener.onPropertyChanged() after its value changes.
 * (The listener is the framework IPropertyChangeListener, not the nested one of the base class.)
 */
public class NotifiableSmartPropertyFloat extends SmartPropertyFloat {
    private final com.ixvevio.core.framework.IPropertyChangeListener listener;

    /**
     * The only constructor, so the caller always chooses the starting weak value.
     */
    public NotifiableSmartPropertyFloat(com.ixvevio.core.framework.IPropertyChangeListener listener, float defaultValue) {
        super(defaultValue);
        this.listener = listener;
    }

    @Override
    protected void onValueChanged(float oldValue, float newValue) {
        listener.onPropertyChanged();
    }
}
