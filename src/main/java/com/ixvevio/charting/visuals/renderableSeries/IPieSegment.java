/*
 * Declares one pie segment: a numeric value, a title, selection state, pen, brush and font styles,
 * and an IStyle used for the selected look. It is themeable and suspendable.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.core.framework.ISuspendable;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.FontStyle;
import com.ixvevio.drawing.common.PenStyle;

public interface IPieSegment extends IThemeable, ISuspendable {

    double getValue();

    void setValue(double value);

    boolean getIsSelected();

    void setIsSelected(boolean isSelected);

    String getTitle();

    void setTitle(String title);

    PenStyle getStrokeStyle();

    void setStrokeStyle(PenStyle strokeStyle);

    BrushStyle getFillStyle();

    void setFillStyle(BrushStyle fillStyle);

    FontStyle getTitleStyle();

    void setTitleStyle(FontStyle titleStyle);

    IStyle getSelectedSegmentStyle();

    void setSelectedSegmentStyle(IStyle selectedStyle);

    /**
     * Selection changes have their own listener list, separate from the general change listeners
     * registered through addChangeListener.
     */
    void addIsSelectedChangeListener(PieSegmentChangeListener listener);
    void removeIsSelectedChangeListener(PieSegmentChangeListener listener);

    void addChangeListener(PieSegmentChangeListener listener);
    void removeChangeListener(PieSegmentChangeListener listener);

}
