package com.ixvevio.charting.utility;

import com.ixvevio.core.utility.messaging.LoggedMessageBase;

/**
 * Published by a surface after its size changed.
 */
public class ResizedMessage extends LoggedMessageBase {
    public ResizedMessage(Object sender) {
        super(sender);
    }
}
