package com.ixvevio.charting.visuals;

import com.ixvevio.charting.layoutManagers.ILayoutable;
import com.ixvevio.core.framework.IViewContainer;

/**
 * The view over the series area on which modifiers put their views (tooltips, bands, legends).
 */
public interface IChartModifierSurface extends IViewContainer, ILayoutable {
}
