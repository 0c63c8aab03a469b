/*
 * Three modes checked by the viewport manager; Never leaves the visible range entirely to the
 * caller.
 */
package com.ixvevio.charting.visuals.axes;

/**
 * When the viewport manager fits an axis to its data: Once while the visible range is still unset
 * or the default, Always on every frame, Never.
 */
public enum AutoRange {
    Once,
    Always,
    Never
}
