/*
 * Decides whether a range of points is worth thinning before it is drawn.
 */
package com.ixvevio.data.numerics.pointresamplers;

import com.ixvevio.data.model.IndexRange;
import com.ixvevio.data.numerics.ResamplingMode;

public final class PointResamplerUtil {
    private PointResamplerUtil() {
    }

    /**
     * True when the mode resamples and the point range holds more points than the viewport has
     * pixel columns.
     */
    public static boolean requiresReduction(ResamplingMode resamplingMode, IndexRange pointRange, int viewportWidth) {
        // For example, a range 0..999 holds 1000 points. That needs reduction at a width of 800
        // but not at a width of 1000.
        return resamplingMode != ResamplingMode.None
                && pointRange.getIsDefined()
                && pointRange.getMax() - pointRange.getMin() + 1 > viewportWidth;
    }
}
