/*
 * Lazily creates one LocationFetcher, chosen by the type of provider ProviderSelector returns, and
 * caches it in a static field guarded by sLock.
 */
package app.location7;

import android.content.Context;

import app.security.GmsProvider;
import app.security.HuaweiProvider;
import app.security.ProviderSelector;
import app.security.SecurityProvider;
import app.security.SecurityProviderBase;

public final class LocationFetcherFactory  extends SecurityProviderBase {

	private static LocationFetcher sFetcher = null;
	private static final Object sLock = new Object();

	static LocationFetcher getFetcher(Context context) {
		synchronized (sLock) {

			// Only a successful choice is cached. A null provider or an unknown provider type
			// returns null without caching, so the next call selects again.
			if (sFetcher != null) {
				return sFetcher;
			}

			SecurityProvider provider = new ProviderSelector().selectProvider(context);

			if (provider == null) {
				return null;
			}

			if (provider instanceof GmsProvider) {
				sFetcher = new GmsLocationFetcher((GmsProvider) provider);

			}
			else if (provider instanceof HuaweiProvider) {
				sFetcher = new HuaweiLocationFetcher((HuaweiProvider) provider);

			}
			else {
				// Providers that are neither GmsProvider nor HuaweiProvider have no fetcher.
				return null;
			}

			return sFetcher;
		}
	}

}
