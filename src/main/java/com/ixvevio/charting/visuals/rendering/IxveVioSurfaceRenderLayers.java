/*
 * Integer constants for four render layers, numbered 0 to 3, plus a marker annotation kept only in
 * source.
 */
package com.ixvevio.charting.visuals.rendering;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class IxveVioSurfaceRenderLayers {

    public static final int BACKGROUND = 0;

    public static final int RENDERABLE_SERIES = 1;

    public static final int AXES = 2;

    public static final int CHART = 3;

    @Retention(RetentionPolicy.SOURCE)
    public @interface IxveVioSurfaceRenderLayer {
    }
}
