package com.ixvevio.charting.visuals.axes;

/**
 * Represents a data-model object that contains information about an {@link IAxis},
 * its id, its alignment and other useful information.
 */
public class AxisInfo implements IAxisInfoUpdatable {
    private final IAxis axis;

    /**
     * Gets the axis ID
     */
    public String axisId;

    /**
     * Gets the Axis Title
     */
    public CharSequence axisTitle;

    /**
     * Gets the Axis Alignment e.g. Top, Bottom, Left, Right
     */
    public AxisAlignment axisAlignment;

    /**
     * Gets the Axis orientation
     */
    public boolean isHorizontal;

    /**
     * Gets the Axis type
     */
    public boolean isXAxis;

    /**
     * Gets the Data value of the axis
     */
    public Comparable<?> dataValue;

    /**
     * Gets the Axis Data value as a string
     */
    public CharSequence axisFormattedDataValue;

    /**
     * Gets the Data value formatted as cursor text
     */
    public CharSequence cursorFormattedDataValue;

    public AxisInfo(final IAxis axis) {
        this.axis = axis;
    }

    /**
     * Always creates a new instance and fills both the axis properties and the formatted value.
     */
    public static AxisInfo obtain(final IAxis axis, final Comparable<?> dataValue) {
        final AxisInfo axisInfo = new AxisInfo(axis);
        axisInfo.update(dataValue);

        return axisInfo;
    }

    /**
     * Axis properties are refreshed first. dataValue is then formatted with the axis' own text and
     * cursor formatters, which requires the axis to implement IAxisCore.
     */
    @Override
    public void update(final Comparable dataValue) {
        update();

        this.dataValue = dataValue;
        this.axisFormattedDataValue = ((IAxisCore)axis).formatText(dataValue);
        this.cursorFormattedDataValue = ((IAxisCore)axis).formatCursorText(dataValue);
    }

    /**
     * Re-reads only the axis properties; dataValue and both formatted texts keep their values.
     */
    public void update(){
        this.axisId = ((IAxisCore)axis).getAxisId();
        this.axisTitle = ((IAxisCore) axis).getAxisTitle();
        this.axisAlignment = axis.getAxisAlignment();
        this.isHorizontal = axis.isHorizontalAxis();
        this.isXAxis = axis.isXAxis();
    }

    @Override
    public final IAxis getAxis() {
        return axis;
    }

    /**
     * Alignment, orientation, the X-axis flag and the axis reference are left as they were.
     */
    @Override
    public void clear() {
        this.axisId = null;
        this.axisTitle = null;
        this.dataValue = null;
        this.axisFormattedDataValue = null;
        this.cursorFormattedDataValue = null;
    }
}
