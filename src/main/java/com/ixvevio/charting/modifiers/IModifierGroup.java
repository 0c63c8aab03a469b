/*
 * Declares a chart modifier that also holds a replaceable collection of child modifiers.
 */
package com.ixvevio.charting.modifiers;

import com.ixvevio.charting.model.ChartModifierCollection;

public interface IModifierGroup extends IChartModifier {
    ChartModifierCollection getChildModifiers();
    void setChildModifiers(ChartModifierCollection childModifiers);
}
