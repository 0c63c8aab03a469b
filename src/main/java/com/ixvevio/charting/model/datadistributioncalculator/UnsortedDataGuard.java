/*
 * Holds one helper that stops processing with an UnsupportedOperationException whose message says
 * data unsorted in X was supplied and how to allow it.
 */
package com.ixvevio.charting.model.datadistributioncalculator;

final class UnsortedDataGuard {
    /**
     * Never returns normally, and the exception is unchecked, so callers need no throws clause.
     */
    static void throwUnsortedDataError() {
        throw new UnsupportedOperationException("Data has been changed to a DataSeries which is unsorted in the X-Direction. Unsorted data can have severe performance implications in IxveVio.\r\n" +
                "For maximum performance, please double-check that you are only inserting sorted data to IxveVio. Alternatively, to disable this warning and allow unsorted data, please set DataSeries.AcceptsUnsortedData = true. For more info see Performance Tips and Tricks at http://support.ixvevio.com/index.php?/Knowledgebase/Article/View/17227/36/performance-tips-and-tricks");
    }
}
