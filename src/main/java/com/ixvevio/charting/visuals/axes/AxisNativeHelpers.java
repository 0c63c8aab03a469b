/*
 * Bridges tick-label culling to the native charting library. The static initializer loads the
 * library and calls native init once per class load. A load failure is only logged, so the native
 * methods stay unlinked and calling them then raises UnsatisfiedLinkError.
 */
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.core.model.IntegerValues;
import com.ixvevio.core.utility.NativeLibraryHelper;
import com.ixvevio.core.utility.IxveVioDebugLogger;

class AxisNativeHelpers {
    static {
        try {
            NativeLibraryHelper.tryLoadChartingLibrary();
            init();
        } catch (final UnsatisfiedLinkError e) {
            IxveVioDebugLogger.instance().writeLine("AxisNativeHelpers", "Native library failed to load");
        }
    }

    private static native void init();

    /**
     * labelRects holds four floats per label, and the indices written into results are used by
     * callers as indices of the labels to keep.
     */
    public static native void performCulling(IntegerValues results, float[] labelRects, int[] labelPriorities, int labelsCount);
}
