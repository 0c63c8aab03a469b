/*
 * Keeps weak and strong ints plus a flag; the strong value wins once set, and onValueChanged hears
 * of each change of the effective value.
 */
package com.ixvevio.core.framework;

/**
 * The int twin of SmartProperty: a strong value wins over a weak one.
 */
public class SmartPropertyInteger {
    private int weakValue;
    private int strongValue;
    private boolean hasStrongValue;

    /**
     * The weak value starts at 0 here.
     */
    public SmartPropertyInteger() {
    }

    public SmartPropertyInteger(int defaultValue) {
        this.weakValue = defaultValue;
    }

    public int getValue() {
        return hasStrongValue ? strongValue : weakValue;
    }

    public void setStrongValue(int value) {
        final int oldValue = getValue();
        strongValue = value;
        hasStrongValue = true;
        notifyIfChanged(oldValue);
    }

    /**
     * Example: weak 3, no strong value; setWeakValue(7) reports 3 to 7, setStrongValue(7) reports
     * nothing, and a later setWeakValue(9) also reports nothing.
     */
    public void setWeakValue(int value) {
        final int oldValue = getValue();
        weakValue = value;
        notifyIfChanged(oldValue);
    }

    private void notifyIfChanged(int oldValue) {
        final int newValue = getValue();
        if (oldValue != newValue) {
            onValueChanged(oldValue, newValue);
        }
    }

    /**
     * Called after the current value changed.
     */
    protected void onValueChanged(int oldValue, int newValue) {
    }
}
