package com.ixvevio.charting.visuals.annotations;

import com.ixvevio.charting.layoutManagers.ILayoutable;
import com.ixvevio.core.framework.IViewContainer;

/**
 * A view that holds annotation views, laid out over its own area of the chart.
 */
public interface IAnnotationSurface extends IViewContainer, ILayoutable {
}
