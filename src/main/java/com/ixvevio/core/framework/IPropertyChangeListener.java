/*
 * A no-argument callback; the Notifiable smart property classes call it from their onValueChanged
 * override.
 */
package com.ixvevio.core.framework;

/**
 * Called by the notifiable properties after their value changes.
 */
public interface IPropertyChangeListener {
    void onPropertyChanged();
}
