/*
 * Three horizontal anchors; Center puts the annotation's middle at X1.
 */
package com.ixvevio.charting.visuals.annotations;

/**
 * Which edge of an anchored annotation sits at its X1.
 */
public enum HorizontalAnchorPoint {
    Left,
    Center,
    Right
}
