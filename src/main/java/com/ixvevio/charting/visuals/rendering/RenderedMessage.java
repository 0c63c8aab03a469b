/*
 * A logged message built from its sender; its final render context and asset manager accessors
 * return null here.
 */
package com.ixvevio.charting.visuals.rendering;

import com.ixvevio.core.utility.messaging.LoggedMessageBase;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;

public class RenderedMessage extends LoggedMessageBase {

    public RenderedMessage(Object sender) {
        super(sender);
    }

    public final IRenderContext2D getRenderContext() {
        return null;
    }

    public final IAssetManager2D getAssetManager() {
        return null;
    }

}
