/*
 * Cleanable result reused between tests; isEmpty is the check that nothing was hit.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.core.framework.ICleanable;

/**
 * A reusable hit test result, empty after clear until a provider fills it.
 */
public interface IHitTestInfo extends ICleanable {
    boolean isEmpty();
}
