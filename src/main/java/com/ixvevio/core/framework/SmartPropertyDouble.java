/*
 * Keeps weak and strong doubles plus a flag; the weak value comes only from the constructor, 0.0
 * by default, and setStrongValue replaces it for good.
 */
package com.ixvevio.core.framework;

/**
 * The double twin of SmartProperty: a strong value wins over a weak one.
 */
public class SmartPropertyDouble {
    private double weakValue;
    private double strongValue;
    private boolean hasStrongValue;

    public SmartPropertyDouble() {
    }

    public SmartPropertyDouble(double defaultValue) {
        this.weakValue = defaultValue;
    }

    public double getValue() {
        return hasStrongValue ? strongValue : weakValue;
    }

    public void setStrongValue(double value) {
        final double oldValue = getValue();
        strongValue = value;
        hasStrongValue = true;
        notifyIfChanged(oldValue);
    }

    private void notifyIfChanged(double oldValue) {
        final double newValue = getValue();
        // Compared with !=, so 0.0 and -0.0 count as equal and go unreported, while NaN differs
        // from itself and is reported on every set.
        if (oldValue != newValue) {
            onValueChanged(oldValue, newValue);
        }
    }

    /**
     * Called after the current value changed.
     */
    protected void onValueChanged(double oldValue, double newValue) {
    }
}
