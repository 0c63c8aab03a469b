/*
 * Render pass state that adds whether transparency is supported (true by the no-argument
 * constructor) and the viewport size, which stays Size.Empty until set.
 */
package com.ixvevio.charting.visuals.rendering;

import com.ixvevio.core.common.Size;

public final class RenderPassState extends RenderPassStateCore {
    public final boolean supportsTransparency;
    private Size viewportSize = Size.Empty;

    public RenderPassState() {
        this(true);
    }

    public RenderPassState(final boolean supportsTransparency) {
        this.supportsTransparency = supportsTransparency;
    }

    public final Size getViewportSize() {
        return viewportSize;
    }

    public final void setViewportSize(final Size viewportSize) {
        this.viewportSize = viewportSize;
    }
}
