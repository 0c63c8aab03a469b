/*
 * Declares the state shared by pie and XY series: opacity, visibility, and selection with a style
 * for the selected look, each with its own add and remove listener pair. isValidForUpdate and
 * isValidForDrawing report readiness for each stage.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.utility.propertyHelpers.IPropertyHolder;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.framework.IContextProvider;

public interface IRenderableSeriesCore extends IPropertyHolder, IAttachable, IContextProvider {
    float getOpacity();
    void setOpacity(float opacity);

    boolean getIsVisible();
    void setIsVisible(boolean isVisible);

    boolean getIsSelected();
    void setIsSelected(boolean isSelected);

    boolean isValidForUpdate();
    boolean isValidForDrawing();

    void addIsVisibleChangeListener(RenderableSeriesChangeListener listener);
    void removeIsVisibleChangeListener(RenderableSeriesChangeListener listener);

    void addIsSelectedChangeListener(RenderableSeriesChangeListener listener);
    void removeIsSelectedChangeListener(RenderableSeriesChangeListener listener);

    void setSelectedSeriesStyle(IStyle selectedSeriesStyle);
    IStyle getSelectedSeriesStyle();
}
