package com.ixvevio.charting.utility;

import com.ixvevio.core.utility.messaging.LoggedMessageBase;

/**
 * Asks the surface that receives it to redraw.
 */
public class InvalidateMessage extends LoggedMessageBase {
    public InvalidateMessage(Object sender) {
        super(sender);
    }
}
