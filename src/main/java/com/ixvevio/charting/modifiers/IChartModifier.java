/*
 * Contract for a modifier tied to a chart surface: it adds the surface's renderable series, both
 * axis lists and the primary X and Y axes to the core modifier contract and to surface-change
 * listening.
 */
package com.ixvevio.charting.modifiers;

import com.ixvevio.charting.visuals.IIxveVioSurfaceChangeListener;
import com.ixvevio.charting.visuals.IIxveVioSurfaceProvider;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;

import java.util.List;

public interface IChartModifier extends
                                IChartModifierCore, IIxveVioSurfaceChangeListener, IIxveVioSurfaceProvider {

    List<IRenderableSeries> getRenderableSeries();

    List<IAxis> getXAxes();

    List<IAxis> getYAxes();

    IAxis getXAxis();

    IAxis getYAxis();
}
