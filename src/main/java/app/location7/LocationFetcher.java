/*
 * Common contract for the Google and Huawei fetchers created by LocationFetcherFactory.
 */
package app.location7;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;

interface LocationFetcher {

	@SuppressLint("MissingPermission")
	Location getLocation(Context context);

}
