package com.ixvevio.charting.numerics;

import com.ixvevio.core.framework.IAttachable;

/**
 * A part of an axis (tick, tick coordinates or label provider) attached to the axis's services.
 */
public interface IAxisProviderBase extends IAttachable {
}
