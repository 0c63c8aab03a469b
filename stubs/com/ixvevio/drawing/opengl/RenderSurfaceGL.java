// Stand-in for the OpenGL render surface (an opaque GL surface view), which is not rebuilt: it
// draws through the canvas RenderSurface and, like an opaque GL surface, reports no transparency,
// so the chart paints its own background into it.
package com.ixvevio.drawing.opengl;

import android.content.Context;

import com.ixvevio.drawing.canvas.RenderSurface;

public class RenderSurfaceGL extends RenderSurface {

    public RenderSurfaceGL(Context context) {
        super(context);
    }

    @Override
    public boolean supportsTransparency() {
        return false;
    }
}
