/*
 * Logged message that passes its sender to the base class and carries one public canvas field for
 * listeners to draw on.
 */
package com.ixvevio.charting.visuals;

import android.graphics.Canvas;

import com.ixvevio.core.utility.messaging.LoggedMessageBase;

/**
 * Published after the pie series are drawn. canvas holds the canvas drawn on while the message is
 * delivered, and null otherwise.
 */
public class PieChartRenderedMessage extends LoggedMessageBase {
    /**
     * Public and mutable, so check it for null before drawing.
     */
    public Canvas canvas;

    public PieChartRenderedMessage(Object sender) {
        super(sender);
    }
}
