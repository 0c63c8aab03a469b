/*
 * Stacked-column render data that records, per point, whether a column is drawn: updateCoords
 * writes 0 for each point with a y value and -1 where it is NaN, and callers may replace the whole
 * list through updateXValuesPositions.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.core.model.IntegerValues;

public class StackedColumnRenderPassData extends StackedSeriesRenderPassData {

    public final IntegerValues xValuesPositions = new IntegerValues();

    public float columnPixelWidth;

    public void updateXValuesPositions(int[] xValuesPositions) {
        int pos;
        // An empty array leaves the current positions untouched instead of clearing them.
        if ((pos = xValuesPositions.length) > 0) {
            this.xValuesPositions.clear();
            this.xValuesPositions.add(xValuesPositions);
        }
    }

    @Override
    public void clear() {
        super.clear();

        // NaN marks the width as not yet computed after a clear.
        columnPixelWidth = Float.NaN;
    }

    @Override
    protected void updateCoords(int pointsCount) {
        // With zero points the previous positions are kept; otherwise the list is rebuilt to
        // exactly pointsCount entries.
        if (pointsCount > 0) {
            xValuesPositions.clear();
            xValuesPositions.setSize(pointsCount);

            for (int i = 0; i < pointsCount; i++) {
                int xValuePosition = 0;

                // a NaN y value marks the position as -1
                if (Double.isNaN(yValues.get(i))) {
                    xValuePosition = -1;
                }

                this.xValuesPositions.set(i, xValuePosition);
            }
        }
    }
}
