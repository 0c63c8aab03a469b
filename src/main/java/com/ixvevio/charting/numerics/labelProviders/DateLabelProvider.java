package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.utility.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Formats axis values as dates with SimpleDateFormat, using the axis text formats or the defaults
 * below.
 */
public class DateLabelProvider extends LabelProviderBase implements ILabelProvider {
    private final SimpleDateFormat labelFormat;
    private final SimpleDateFormat cursorLabelFormat;

    public DateLabelProvider() {
        // These defaults match the fallbacks in update(), so labels look the same before and after
        // the first update.
        labelFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        cursorLabelFormat = new SimpleDateFormat("EEE, MMM d, ''yy", Locale.getDefault());
    }

    private final ArrayList<String> formattedTickLabels = new ArrayList<>();

    @Override
    public void update() {
        super.update();
        String textFormatting = axis.getTextFormatting();
        String cursorTextFormatting = axis.getCursorTextFormatting();

        // A null or empty axis format restores the default and replaces any pattern from an
        // earlier update.
        String pattern = StringUtil.isNullOrEmpty(textFormatting) ? "yyyy.MM.dd" : textFormatting;
        labelFormat.applyPattern(pattern);

        String cursorPattern = StringUtil.isNullOrEmpty(cursorTextFormatting) ? "EEE, MMM d, ''yy" : cursorTextFormatting;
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
    public List<String> getFormattedTickLabels() {
        return formattedTickLabels;
    }
}
