/*
 * A change service that adds no behaviour to ChartChangeServiceBase. It only defines integer keys
 * 0 to 4 for series, axes, annotations and selected series.
 */
package com.ixvevio.charting.visuals;

import com.ixvevio.charting.visuals.changeListener.ChartChangeServiceBase;

public class DefaultChartChangeService extends ChartChangeServiceBase {

    public static final int RENDERABLE_SERIES = 0;
    public static final int X_AXES = 1;
    public static final int Y_AXES = 2;
    public static final int ANNOTATIONS = 3;
    public static final int SELECTED_RENDERABLE_SERIES = 4;

    public DefaultChartChangeService() {}
}
