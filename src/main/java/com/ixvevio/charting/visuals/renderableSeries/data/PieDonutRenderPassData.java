/*
 * Tracks validity and a lock for pie and donut pass data. The data becomes valid when an update
 * ends with at least one segment, and clear or dispose mark it invalid.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.utility.ReadWriteLock;
import com.ixvevio.core.framework.DisposableBase;

public abstract class PieDonutRenderPassData extends DisposableBase implements IPieDonutRenderPassData
{
	protected final IReadWriteLock lock = new ReadWriteLock();
	private boolean valid;

	@Override
	public final IReadWriteLock getLock()
	{
		return lock;
	}

	@Override
	public void onBeginDataUpdate()
	{

	}

	@Override
	public void onEndDataUpdate()
	{
		// With zero segments the data stays invalid, so an empty pie is never reported as valid.
		valid = segmentsCount() > 0;
	}

	@Override
	public boolean isValid()
	{
		return valid;
	}

	@Override
	public void clear()
	{
		valid = false;
	}

	@Override
	public void dispose()
	{
		valid = false;
	}
}
