// Stand-in for the OpenGL texture-view render surface (the chart's default surface), which is
// not rebuilt: it draws through the canvas RenderSurface and, like a texture view, lets the views
// behind it show through.
package com.ixvevio.drawing.opengl;

import android.content.Context;

import com.ixvevio.drawing.canvas.RenderSurface;

public class GLTextureView extends RenderSurface {

    public GLTextureView(Context context) {
        super(context);
    }
}
