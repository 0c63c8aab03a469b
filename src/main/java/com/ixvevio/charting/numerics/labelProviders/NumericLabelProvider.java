package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.utility.StringUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Formats axis values as plain numbers with DecimalFormat, using the axis text formats or fixed
 * defaults.
 */
public class NumericLabelProvider extends LabelProviderBase implements ILabelProvider {
    private final DecimalFormat labelFormat;
    private final DecimalFormat cursorLabelFormat;

    public NumericLabelProvider() {
        labelFormat = new DecimalFormat();
        cursorLabelFormat = new DecimalFormat();
    }

    private final ArrayList<String> formattedTickLabels = new ArrayList<>();

    @Override
    public void update() {
        super.update();
        String textFormatting = axis.getTextFormatting();
        String cursorTextFormatting = axis.getCursorTextFormatting();

        // "0.###" keeps up to three decimals and drops trailing zeros, e.g. 2.50 shows as 2.5 and
        // 1.23456 as 1.235.
        String pattern = StringUtil.isNullOrEmpty(textFormatting) ? "0.###" : textFormatting;
        labelFormat.applyPattern(pattern);

        // Cursor labels default to two decimals, e.g. 1.23456 shows as 1.23.
        String cursorPattern = StringUtil.isNullOrEmpty(cursorTextFormatting) ? "0.##" : cursorTextFormatting;
        cursorLabelFormat.applyPattern(cursorPattern);

        updateFormattedTickLabels();
    }

    private void updateFormattedTickLabels() {
        formattedTickLabels.clear();

        DoubleValues majorTicks = axis.getTickProvider().getTicks().getMajorTicks();

        int size = majorTicks.size();
        double[] itemsArray = majorTicks.getItemsArray();

        for (int i = 0; i < size; i++) {
            //get corresponding data value
            double tickValue = itemsArray[i];
            //format value
            String s = labelFormat.format(tickValue);
            formattedTickLabels.add(s);
        }
    }

    @Override
    public String formatLabel(Comparable dataValue) {
        return labelFormat.format(dataValue);
    }

    @Override
    public String formatCursorLabel(Comparable dataValue) {
        return cursorLabelFormat.format(dataValue);
    }

    @Override
    public final List<String> getFormattedTickLabels() {
        return formattedTickLabels;
    }
}
