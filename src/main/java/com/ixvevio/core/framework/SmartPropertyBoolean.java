/*
 * Keeps weak and strong booleans plus a flag that, once set by setStrongValue, makes the strong
 * value win for good; changes are found with != and reported through onValueChanged.
 */
package com.ixvevio.core.framework;

/**
 * The boolean twin of SmartProperty: a strong value wins over a weak one.
 */
public class SmartPropertyBoolean {
    private boolean weakValue;
    private boolean strongValue;
    private boolean hasStrongValue;

    /**
     * The no-argument constructor leaves the weak value false.
     */
    public SmartPropertyBoolean() {
    }

    public SmartPropertyBoolean(boolean defaultValue) {
        this.weakValue = defaultValue;
    }

    public boolean getValue() {
        return hasStrongValue ? strongValue : weakValue;
    }

    public void setStrongValue(boolean value) {
        final boolean oldValue = getValue();
        strongValue = value;
        hasStrongValue = true;
        notifyIfChanged(oldValue);
    }

    /**
     * While a strong value is set this only stores the weak one, so nothing is reported; example:
     * weak false, strong true, setWeakValue(true) stays silent.
     */
    public void setWeakValue(boolean value) {
        final boolean oldValue = getValue();
        weakValue = value;
        notifyIfChanged(oldValue);
    }

    private void notifyIfChanged(boolean oldValue) {
        final boolean newValue = getValue();
        if (oldValue != newValue) {
            onValueChanged(oldValue, newValue);
        }
    }

    /**
     * Called after the current value changed.
     */
    protected void onValueChanged(boolean oldValue, boolean newValue) {
    }
}
