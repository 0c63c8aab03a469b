/*
 * Three vertical anchors; Center puts the annotation's middle at Y1.
 */
package com.ixvevio.charting.visuals.annotations;

/**
 * Which edge of an anchored annotation sits at its Y1.
 */
public enum VerticalAnchorPoint {
    Top,
    Center,
    Bottom
}
