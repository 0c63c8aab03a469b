/*
 * Prepares a surface for export at a fixed pixel size: a render pass runs inside a closeable pass
 * state, then the surface is measured and laid out at exactly that size.
 */
package com.ixvevio.charting.visuals.rendering;

import android.view.View;

import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.core.utility.IxveVioDebugLogger;

public final class IxveVioSurfaceExportUtil {

    public static void prepareSurfaceForExport(IxveVioSurface surface, int width, int height) {
        try (RenderPassState renderPassState = new RenderPassState()) {
            RenderSurfaceRenderer.performRenderPass(surface, renderPassState, width, height);

            surface.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            surface.layout(0, 0, width, height);
        } catch (Exception e) {
            // Any failure in the pass or layout goes to the debug logger, so the call still
            // returns normally.
            IxveVioDebugLogger.instance().handleException(e);
        }
    }

}
