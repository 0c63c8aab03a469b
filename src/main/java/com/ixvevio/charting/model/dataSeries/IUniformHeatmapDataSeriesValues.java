/*
 * Read contract for a heatmap whose axes are described by a start, a step and a size per axis,
 * with all z values held in one list and indexed by x and y.
 */
package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.data.model.ISciList;

public interface IUniformHeatmapDataSeriesValues<TX extends Comparable<TX>, TY extends Comparable<TY>, TZ extends Comparable<TZ>>
        extends IDataSeries<TX, TY> {
    int getXSize();

    int getYSize();

    TX getStartX();

    TX getStepX();

    TY getStartY();

    TY getStepY();

    ISciList<TZ> getZValues();

    TX getXValueAt(int x);

    TY getYValueAt(int x);

    TZ getZValueAt(int x, int y);

    int getXIndex(int index);

    int getYIndex(int index);

    int getZIndex(int x, int y);
}
