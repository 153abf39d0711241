/*
 * Activity base that tracks device location through the fused location provider using the
 * inherited mGoogleApiClient. When the client connects, onLocationConnected takes the last known
 * fix, builds the request and starts updates; updates stop in onPause and restart in onResume only
 * if the client is still connected. Starting updates always goes through a location permission
 * request first.
 */
package com.welbebex.core.ui.base;

import android.content.Intent;
import android.location.Location;

import com.welbebex.core.utils.android.permissions.LocationPermissionUtil;
import com.welbebex.core.utils.android.permissions.PermissionHelper.PermissionCallback;
import com.welbebex.core.utils.android.permissions.PermissionHelper;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

public abstract class BaseLocationAwareActivity extends BaseActivity implements LocationListener {

    /**
     * Latest fix, taken on connect or from onLocationChanged; null until one arrives, and the
     * fused getLastLocation can itself return null.
     */
    private Location mLastLocation;
    private LocationRequest mLocationRequest;
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 5001;


    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();

        // Preferred interval 10000 ms; the 5000 ms fastest interval caps how often fixes arrive
        // when other apps request location more often.
        mLocationRequest.setInterval(10000);


        mLocationRequest.setFastestInterval(5000);

        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

    }

    public Location getLastLocation() {
        return mLastLocation;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLocationChanged(Location location) {
        mLastLocation = location;
        printLocation();
    }

    public void onLocationConnected() {
        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        printLocation();
        // The request must exist before startLocationUpdates, which hands mLocationRequest to the
        // provider.
        createLocationRequest();
        startLocationUpdates();
    }

    @Override
    protected void onPause() {
        // Stopping before super.onPause keeps fixes from reaching this listener while paused.
        stopLocationUpdates();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                           final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the request was interrupted, so the first result is read
        // only once one exists; a grant with code 5001 starts updates.
        if (LOCATION_PERMISSION_REQUEST_CODE == requestCode && grantResults.length > 0) {
            PermissionHelper.handlePermissionResult(this, grantResults[0],
                    new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onAllowed() {
                            startLocationUpdates();
                        }

                        @Override
                        public void onDenied() {

                        }
                    });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts only when mGoogleApiClient.isConnected() holds; otherwise updates begin from
        // onLocationConnected.
        if (mGoogleApiClient.isConnected()) {
            startLocationUpdates();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    protected void startLocationUpdates() {
        LocationPermissionUtil.requestLocationPermission(this, new PermissionCallback() {
            @Override
            public void onAllowed() {
                // Registers this activity as the listener, so fixes arrive in onLocationChanged.
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, BaseLocationAwareActivity.this);
            }
        });
    }

    protected void stopLocationUpdates() {
        // Removing updates needs a connected client, hence the check.
        if (mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
    }

    private void printLocation() {

    }
}
