package com.ixvevio.data.model;

/**
 * A list of doubles that gives out its backing array.
 */
public interface ISciListDouble extends ISciList<Double> {
    /**
     * Returns the backing array with the values in list order from index 0 (a FIFO list is moved
     * into place first). The array may be longer than the list.
     */
    double[] getItemsArray();
}
