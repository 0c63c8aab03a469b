/*
 * Declares the contract for pie and donut pass data: it can be cleaned and disposed, has begin and
 * end update hooks, reports validity and a segment count, and exposes a read-write lock.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.core.framework.ICleanable;
import com.ixvevio.core.framework.IDisposable;

public interface IPieDonutRenderPassData extends ICleanable, IDisposable
{
    void onBeginDataUpdate();

    void onEndDataUpdate();

    boolean isValid();

    int segmentsCount();

    IReadWriteLock getLock();
}
