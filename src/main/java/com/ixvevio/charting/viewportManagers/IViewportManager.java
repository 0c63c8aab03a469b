package com.ixvevio.charting.viewportManagers;

import com.ixvevio.charting.visuals.IIxveVioController;

/**
 * Adds range-update and auto-range hooks to the zoom and invalidate calls of IIxveVioController.
 */
public interface IViewportManager extends IIxveVioController, IViewportManagerBase {
}
