/*
 * Returns the last known location from the Google Play services fused location client, but only
 * when the inherited ProviderGate check passes. Otherwise it returns null. The pending task is
 * passed to AmountHolder.awaitResult, and its result is returned as is.
 */
package app.location7;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;

import app.security.GmsProvider;
import app.security.ProviderGate;
import app.timeout.AmountHolder;

final class GmsLocationFetcher extends ProviderGate<GmsProvider> implements LocationFetcher {

	// Construítor
	public GmsLocationFetcher(GmsProvider provider) {
		// ProviderGate receives the provider, which its isAvailable check below relies on.
		super(provider);

	}

	// getLocation
	@SuppressLint("MissingPermission")
	@Override
	public final Location getLocation(Context context) {

		// If the check fails, no location client is created.
		if (isAvailable(context)) {

			FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(context);

			Task<Location> task = client.getLastLocation();

			return AmountHolder.awaitResult(task);
		}

		return null;

	}

} // class
