package com.ixvevio.drawing.common;

/**
 * What a gradient brush spans: each drawn primitive, or the whole viewport.
 */
public enum TextureMappingMode {
    PerPrimitive,
    PerScreen
}
