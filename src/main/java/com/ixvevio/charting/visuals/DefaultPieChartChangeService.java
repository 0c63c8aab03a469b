/*
 * The pie counterpart of the change service. It inherits everything and defines keys 0 to 3, whose
 * values overlap with DefaultChartChangeService's keys.
 */
package com.ixvevio.charting.visuals;

import com.ixvevio.charting.visuals.changeListener.ChartChangeServiceBase;

public class DefaultPieChartChangeService extends ChartChangeServiceBase {

    public static final int RENDERABLE_SERIES = 0;
    public static final int SELECTED_RENDERABLE_SERIES = 1;
    public static final int PIE_SEGMENTS = 2;
    public static final int SELECTED_PIE_SEGMENTS = 3;

    public DefaultPieChartChangeService() {}
}
