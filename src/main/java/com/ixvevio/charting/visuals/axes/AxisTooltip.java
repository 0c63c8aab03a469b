package com.ixvevio.charting.visuals.axes;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.TooltipBase;
import com.ixvevio.core.common.Action1;
import com.ixvevio.core.framework.ObservableSmartPropertyInteger;
import com.ixvevio.core.framework.SmartPropertyInteger;

/**
 * An Axis Tooltip, which shows the formatted axis value at the cursor position. This can be customized by
 * overriding {@link AxisTooltip#updateInternal(AxisInfo)} or via the {@link IAxis#getAxisInfoProvider()}.
 */
public class AxisTooltip extends TooltipBase implements IAxisTooltip {

    private final AxisInfo axisInfo;

    //region Theming
    protected final SmartPropertyInteger tooltipBackgroundProperty = new ObservableSmartPropertyInteger(new ObservableSmartPropertyInteger.IPropertyChangeListener() {
        @Override
        public void onPropertyChanged(int oldValue, int newValue) {
            // Every change of the property value replaces the view background with that resource.
            setBackgroundResource(newValue);
        }
    });
    //endregion

    public AxisTooltip(Context context, AxisInfo axisInfo) {
        super(context);

        this.axisInfo = axisInfo;

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        // Padding is 3 dp horizontally and 1 dp vertically, converted to pixels, e.g. a density of
        // 2 gives 6 and 2 pixels.
        final int horizontalPadding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, metrics));
        final int verticalPadding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, metrics));
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

    /**
     * Sets the tooltip background via resource id
     *
     * @param resId the resource id
     */
    public final void setTooltipBackground(int resId) {
        // Stored as a strong value, while the theme applies its background as a weak value.
        tooltipBackgroundProperty.setStrongValue(resId);
    }

    /**
     * Gets the {@link AxisInfo} which provides information about the axis at the cursor position
     */
    @Override
    public final AxisInfo getAxisInfo() {
        return axisInfo;
    }

    /**
     * Updates the tooltip text with the specified data value
     *
     * @param dataValue the data value
     */
    @Override
    public void update(Comparable dataValue) {
        // The AxisInfo is refreshed first so that updateInternal reads the new formatted value.
        axisInfo.update(dataValue);

        boolean requestFurtherLayout = updateInternal(axisInfo);
        // Layout and redraw are requested only when updateInternal reports a change that needs
        // them.
        if (requestFurtherLayout) {
            requestLayout();
            invalidate();
        }
    }

    /**
     * Override this method to set custom text or other content in your derived AxisTooltip
     *
     * @param axisInfo the current axis info
     * @return true if UI requires further layout
     */
    protected boolean updateInternal(AxisInfo axisInfo) {
        // The default always returns true, since new text can change the tooltip size.
        setText(axisInfo.cursorFormattedDataValue);
        return true;
    }

    /**
     * Gets the parent {@link IAxis} of this tooltip
     *
     * @return the parent {@link IAxis}
     */
    @Override
    public final IAxis getAxis() {
        return axisInfo.getAxis();
    }

    //region Theming
    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        themeProvider.getAxisTooltipTextStyle().initTextView(this);

        tooltipBackgroundProperty.setWeakValue(themeProvider.getAxisTooltipBackground());
    }
    //endregion

    @Override
    public void clear() {
        // Clear the data value
        this.axisInfo.clear();
    }

    @Override
    public void updateTooltip(Action1<View> updateAction) {
        // The action runs at once on this tooltip view.
        updateAction.execute(this);
    }
}
