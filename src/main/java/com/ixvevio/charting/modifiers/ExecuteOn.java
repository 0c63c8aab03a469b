package com.ixvevio.charting.modifiers;

/**
 * The gesture that runs a modifier's action.
 */
public enum ExecuteOn {
    SingleTap,
    DoubleTap,
    LongPress,
    Fling
}
