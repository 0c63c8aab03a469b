package com.ixvevio.charting.visuals.rendering;

import com.ixvevio.core.common.Action2;
import com.ixvevio.core.utility.messaging.LoggedMessageBase;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;

/**
 * This message can be used to enqueue the draw operation to be executed at the beginning of the next drawing pass.
 */
public final class PreRenderedActionMessage extends LoggedMessageBase {
    /**
     * Runs once, before axis ranges, layout or data are updated in the next drawing pass, then is
     * dropped from the pending list.
     */
    public final Action2<IRenderContext2D, IAssetManager2D> action;

    public PreRenderedActionMessage(Object sender, Action2<IRenderContext2D, IAssetManager2D> action) {
        super(sender);
        this.action = action;
    }
}
