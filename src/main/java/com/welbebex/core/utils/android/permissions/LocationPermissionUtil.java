/*
 * Asks for coarse location access at most once per calendar day and forwards a grant to the
 * caller's PermissionGrantedCallback. It uses the same stored-date throttle as the contacts
 * prompt, but with its own stored date.
 */
package com.welbebex.core.utils.android.permissions;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.prefs.PermissionPrefs;
import com.welbebex.core.ui.base.BaseLocationAwareActivity;
import com.welbebex.core.utils.misc2.DateUtils2;

public class LocationPermissionUtil {

    private static boolean areDatesTheSame(String lastLocationPermissionDate, String today) {
        return lastLocationPermissionDate.contentEquals(today);
    }

    // the permission prompt is shown at most once per calendar day
    public static void requestLocationPermission(BaseLocationAwareActivity act, final PermissionGrantedCallback callback) {
        // If coarse location is already held, nothing happens and the callback is not invoked, so
        // callers handle the already-granted case themselves.
        if (!PermissionChecker.hasPermission(WelbeBexKit.getInstance(act), android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
            String lastLocationPermissionDate = PermissionPrefs.getLastLocationPermissionDate();
            String today = DateUtils2.now().toString("MM/dd/yyyy");
            if (!areDatesTheSame(lastLocationPermissionDate, today)) {
                // Saved before asking, so a denial still uses up today's prompt.
                PermissionPrefs.setLastLocationPermissionDate(today);
                PermissionHelper.requestLocationAccess(act, new PermissionHelper.PermissionCallback() {

                    @Override
                    public void onAllowed() {
                        callback.onAllowed();
                    }

                    @Override
                    public void onDenied() {
                    }
                });
            }
        }
    }
}
