package com.ixvevio.charting.strategyManager;

/**
 * A surface service that holds the current coordinate system.
 */
public interface IStrategyManager {
    CoordinateSystem getCurrentCoordinateSystem();
}
