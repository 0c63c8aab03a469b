package com.ixvevio.charting.strategyManager;

/**
 * Told when the strategy manager it depends on is set, changed or removed (null).
 */
public interface IStrategyManagerListener {
    void onStrategyManagerChanged(IStrategyManager strategyManager);
}
