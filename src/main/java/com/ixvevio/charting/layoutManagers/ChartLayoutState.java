package com.ixvevio.charting.layoutManagers;

import com.ixvevio.core.framework.ICleanable;

/**
 * Per-pass pixel sizes each chart side needs. Strategies only ever raise these values, so the
 * state must be cleared between passes.
 */
public final class ChartLayoutState implements ICleanable
{
    public static final int DEFAULT_SIZE = 0;

    public int leftInnerAreaSize, topInnerAreaSize, bottomInnerAreaSize, rightInnerAreaSize;
    public int leftOuterAreaSize, topOuterAreaSize, bottomOuterAreaSize, rightOuterAreaSize;


    /**
     * Called after every layout pass so the next measure starts from zero.
     */
    @Override
    public void clear()
    {
        leftInnerAreaSize = DEFAULT_SIZE;
        topInnerAreaSize = DEFAULT_SIZE;
        bottomInnerAreaSize = DEFAULT_SIZE;
        rightInnerAreaSize = DEFAULT_SIZE;

        leftOuterAreaSize = DEFAULT_SIZE;
        topOuterAreaSize = DEFAULT_SIZE;
        bottomOuterAreaSize = DEFAULT_SIZE;
        rightOuterAreaSize = DEFAULT_SIZE;
    }
}
