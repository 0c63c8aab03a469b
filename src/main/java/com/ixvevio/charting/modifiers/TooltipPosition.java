package com.ixvevio.charting.modifiers;

/**
 * Where a tooltip sits against its point. TooltipLayoutHelper picks the alignment by the ordinal,
 * so the order matters.
 */
public enum TooltipPosition {
    TopLeft,
    TopRight,
    BottomLeft,
    BottomRight
}
