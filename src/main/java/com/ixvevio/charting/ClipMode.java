/*
 * Declares five enum constants with no fields, methods or attached behavior.
 */
package com.ixvevio.charting;

public enum ClipMode {
    None,
    StretchAtExtents,
    ClipAtMin,
    ClipAtMax,
    ClipAtExtents
}
