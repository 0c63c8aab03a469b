/*
 * Contract for thinning a series before drawing. The caller passes the X and Y lists, an inclusive
 * index range and facts about the viewport, and receives the chosen points in a Point2DSeries. The
 * sorted and evenly spaced facts are passed separately from xValues. Implementations are picked by
 * an IPointResamplerFactory keyed on the X and Y value classes.
 */
package com.ixvevio.data.numerics.pointresamplers;

import com.ixvevio.data.model.ISciList;
import com.ixvevio.data.model.ISmartList;
import com.ixvevio.data.model.IndexRange;
import com.ixvevio.data.model.Point2DSeries;
import com.ixvevio.data.numerics.ResamplingMode;

public interface IPointResampler {
    /**
     * Picks the points of the point range to draw and writes them to the output, which is cleared
     * first: their X values (the index itself on a category axis), their Y values and their
     * indices, in ascending index order.
     *
     * @param output             the points picked
     * @param xValues            the X values of the series
     * @param yValues            the Y values of the series
     * @param resamplingMode     how the points are thinned
     * @param pointRange         the inclusive range of indices to resample
     * @param isCategoryAxis     whether the X axis places points by index
     * @param isSortedAscending  whether the X values are sorted ascending
     * @param isEvenlySpaced     whether the X values are evenly spaced
     * @param viewportWidth      the number of pixel columns of the X axis
     * @param xVisibleMin        the visible X min (an index on a category axis)
     * @param xVisibleMax        the visible X max
     */
    void execute(Point2DSeries output, ISmartList<?> xValues, ISciList<?> yValues, ResamplingMode resamplingMode,
                 IndexRange pointRange, boolean isCategoryAxis, boolean isSortedAscending, boolean isEvenlySpaced,
                 int viewportWidth, double xVisibleMin, double xVisibleMax);
}
