/*
 * Gets the last known location from the Huawei fused location client when the inherited
 * ProviderGate check passes, and null otherwise. The Huawei Task type differs from the Google one,
 * so it is resolved through AmountHolder.awaitTask instead of awaitResult.
 */
package app.location7;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.location.FusedLocationProviderClient;
import com.huawei.hms.location.LocationServices;

import app.security.HuaweiProvider;
import app.security.ProviderGate;
import app.timeout.AmountHolder;

final class HuaweiLocationFetcher extends ProviderGate<HuaweiProvider> implements LocationFetcher {

	// Construítor
	public HuaweiLocationFetcher(HuaweiProvider provider) {
		super(provider);

	}

	// getLocation
	@SuppressLint("MissingPermission")
	@Override
	public final Location getLocation(Context context) {

		// When this check fails, no location client is created.
		if (isAvailable(context)) {

			FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(context);

			Task<Location> task = client.getLastLocation();

			return AmountHolder.awaitTask(task);
		}

		return null;

	}

} // class
