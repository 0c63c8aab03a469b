/*
 * Turns category axis indices into text labels. update picks a shared format for the class of the
 * base x values, applies the axis text patterns, then formats each major tick. Ticks and labels
 * hold indices, which transformIndexToData maps to base x values before formatting;
 * transformDataToIndex maps the other way for a search mode.
 */
package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.utility.ListUtil;
import com.ixvevio.core.utility.StringUtil;
import com.ixvevio.data.numerics.SearchMode;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CategoryLabelProvider extends CategoryLabelProviderBase {
    /**
     * One format instance per item class, built once and shared by every provider; applyPattern on
     * it changes the pattern all of them see.
     */
    private static Map<Class<?>, LabelFormat> formatsByType = new HashMap<>();

    static {
        formatsByType.put(Double.class, new NumericLabelFormat());
        formatsByType.put(Float.class, new NumericLabelFormat());
        formatsByType.put(Integer.class, new NumericLabelFormat());
        // Long items use the date format, which reads them as epoch milliseconds.
        formatsByType.put(Long.class, new DateLabelFormat());
        formatsByType.put(Short.class, new NumericLabelFormat());
        formatsByType.put(Byte.class, new NumericLabelFormat());
        formatsByType.put(Date.class, new DateLabelFormat());
        formatsByType.put(String.class, new StringLabelFormat());
    }

    @Override
    public void update() {
        super.update();
        // Base x values must be refreshed before the lookup below, since the format is chosen by
        // their item class.
        updateBaseXValues();
        labelFormat = formatsByType.get(baseXValues.getItemsClass());
        cursorLabelFormat = formatsByType.get(baseXValues.getItemsClass());

        String textFormatting = axis.getTextFormatting();
        String cursorTextFormatting = axis.getCursorTextFormatting();

        // For date values, a null or empty axis format falls back to the default date pattern and
        // replaces any earlier pattern.
        if (!StringUtil.isNullOrEmpty(textFormatting) || labelFormat instanceof DateLabelFormat) {
            String pattern = StringUtil.isNullOrEmpty(textFormatting) ? "yyyy.MM.dd" : textFormatting;
            labelFormat.applyPattern(pattern);
        }

        // Non-date formats with an empty axis format keep whatever pattern was applied to them
        // last.
        if (!StringUtil.isNullOrEmpty(cursorTextFormatting) || cursorLabelFormat instanceof DateLabelFormat) {
            String cursorPattern = StringUtil.isNullOrEmpty(cursorTextFormatting) ? "EEE, MMM d, ''yy" : cursorTextFormatting;
            cursorLabelFormat.applyPattern(cursorPattern);
        }

        // Runs last so the tick labels use the patterns just applied.
        updateFormattedTickLabels();
    }

    private void updateFormattedTickLabels() {
        formattedTickLabels.clear();

        DoubleValues majorTicks = axis.getTickProvider().getTicks().getMajorTicks();

        int size = majorTicks.size();
        double[] itemsArray = majorTicks.getItemsArray();

        // Tick positions are indices, and the cast truncates, so a tick at 2.7 is mapped as index
        // 2.
        for (int i = 0; i < size; i++) {
            //get corresponding data value
            double value = transformIndexToData((int) itemsArray[i]);
            //format value
            String s = labelFormat.formatValue(value);
            formattedTickLabels.add(s);
        }
    }

    @Override
    public String formatLabel(Comparable dataValue) {
        // A dataValue that is not an Integer fails the cast with a ClassCastException.
        double value = transformIndexToData((Integer) dataValue);
        return labelFormat.formatValue(value);
    }

    @Override
    public String formatCursorLabel(Comparable dataValue) {
        double value = transformIndexToData((Integer) dataValue);
        return cursorLabelFormat.formatValue(value);
    }

    @Override
    public double transformIndexToData(int index) {
        // Returned as is when base x values are null or empty, so no lookup runs.
        double value = 3.15555177599999E14;
        if (!ListUtil.isNullOrEmpty(baseXValues)) {
            value = transformIndexToDataInternal(index, baseXValues, math);
        }
        return value;
    }

    @Override
    public int transformDataToIndex(double dataValue, SearchMode mode) {
        return transformDataToIndexInternal(dataValue, mode, baseXValues, math);
    }

}
