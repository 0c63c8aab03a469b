/*
 * Base contract for a chart series: visibility and selection flags, two readiness checks for
 * updating and drawing, plus service lookup and invalidation.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.core.IServiceProvider;
import com.ixvevio.core.framework.IInvalidatableElement;

public interface IRenderableSeriesBase extends IServiceProvider, IInvalidatableElement {
    boolean getIsVisible();

    void setIsVisible(boolean isVisible);

    boolean getIsSelected();

    void setIsSelected(boolean isSelected);

    boolean isValidForUpdate();

    boolean isValidForDrawing();
}
