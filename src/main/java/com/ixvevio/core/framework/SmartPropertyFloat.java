/*
 * Keeps weak and strong floats plus a flag; once setStrongValue runs, the strong value wins and
 * later weak values are stored but not shown.
 */
package com.ixvevio.core.framework;

/**
 * The float twin of SmartProperty: a strong value wins over a weak one.
 */
public class SmartPropertyFloat {
    private float weakValue;
    private float strongValue;
    private boolean hasStrongValue;

    /**
     * The only constructor, so every instance starts from an explicit weak value.
     */
    public SmartPropertyFloat(float defaultValue) {
        this.weakValue = defaultValue;
    }

    public float getValue() {
        return hasStrongValue ? strongValue : weakValue;
    }

    public void setStrongValue(float value) {
        final float oldValue = getValue();
        strongValue = value;
        hasStrongValue = true;
        notifyIfChanged(oldValue);
    }

    public void setWeakValue(float value) {
        final float oldValue = getValue();
        weakValue = value;
        notifyIfChanged(oldValue);
    }

    private void notifyIfChanged(float oldValue) {
        final float newValue = getValue();
        // Compared with !=, so 0.0f and -0.0f count as equal, while a NaN value is reported again
        // on every set.
        if (oldValue != newValue) {
            onValueChanged(oldValue, newValue);
        }
    }

    /**
     * Called after the current value changed.
     */
    protected void onValueChanged(float oldValue, float newValue) {
    }

    public interface IPropertyChangeListener {
        void onPropertyChanged(float oldValue, float newValue);
    }
}
