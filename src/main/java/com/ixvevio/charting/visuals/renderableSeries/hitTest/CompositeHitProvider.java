/*
 * Joins two or three hit providers into one. Attach and detach are passed to each provider in the
 * order given. All the providers write into the same HitTestInfo, so a later provider runs only
 * while the earlier ones leave isHit false. A hit test stops at the first provider that reports a
 * hit.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.core.IServiceContainer;

import java.util.ArrayList;

public final class CompositeHitProvider implements IHitProvider {

	private final ArrayList<IHitProvider> providers;
	/**
	 * This flag records only this composite's own attach and detach calls; the wrapped providers
	 * are never asked.
	 */
	private boolean attached;

	public CompositeHitProvider(IHitProvider provider1, IHitProvider provider2) {
		providers = new ArrayList<IHitProvider>();
		providers.add(provider1);
		providers.add(provider2);
	}

	public CompositeHitProvider(IHitProvider provider1, IHitProvider provider2, IHitProvider provider3) {
		providers = new ArrayList<IHitProvider>();
		providers.add(provider1);
		providers.add(provider2);
		providers.add(provider3);
	}

	@Override
	public void attachTo(IServiceContainer services) {
		int count = providers.size();

		for (int i = 0; i < count; i++) {
			providers.get(i).attachTo(services);
		}

		attached = true;
	}

	@Override
	public void detach() {
		int count = providers.size();

		for (int i = 0; i < count; i++) {
			providers.get(i).detach();
		}

		attached = false;
	}

	@Override
	public boolean isAttached() {
		return attached;
	}

	@Override
	public void update2D(HitTestInfo hitTestInfo) {
		// A hit set before this call is kept, and no provider runs.
		if (hitTestInfo.isHit) {
			return;
		}

		int count = providers.size();

		for (int i = 0; i < count; i++) {
			IHitProvider item = providers.get(i);
			item.update2D(hitTestInfo);

			// Stopping here keeps later providers from overwriting the result of the first hit.
			if (hitTestInfo.isHit) {
				return;
			}
		}
	}

	@Override
	public void updateVertical(HitTestInfo hitTestInfo) {
		if (hitTestInfo.isHit) {
			return;
		}

		int count = providers.size();

		for (int i = 0; i < count; i++) {
			IHitProvider item = providers.get(i);
			item.updateVertical(hitTestInfo);

			if (hitTestInfo.isHit) {
				return;
			}
		}
	}
}
