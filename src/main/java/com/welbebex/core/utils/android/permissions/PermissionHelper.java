/*
 * Each request method names one permission and request code and passes them to request, which
 * either calls onAllowed at once or starts the system prompt and returns without calling the
 * callback. In the second case the answer must be taken from the activity's
 * onRequestPermissionsResult and passed to handlePermissionResult, which turns one grant result
 * into onAllowed or onDenied. The image and contacts result methods only forward to it, so every
 * path ends in exactly one of the two callbacks.
 */
package com.welbebex.core.utils.android.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for the runtime permissions the app uses. A permission already held calls onAllowed at once;
 * otherwise the system prompt is shown and the answer arrives in the activity's
 * onRequestPermissionsResult under the request code below, where handlePermissionResult (and the
 * onXPermissionResult variants) hand it to a callback.
 */
public final class PermissionHelper {

    /**
     * Distinct codes let onRequestPermissionsResult tell which prompt is answering.
     */
    public static final int REQUEST_CONTACTS = 5000;
    public static final int REQUEST_LOCATION = 5001;
    public static final int REQUEST_SMS = 5002;
    public static final int REQUEST_IMAGE = 5003;

    public interface PermissionCallback {
        void onAllowed();

        void onDenied();
    }

    private PermissionHelper() {
    }

    public static void requestContactsAccess(Activity activity, PermissionCallback callback) {
        request(activity, Manifest.permission.READ_CONTACTS, REQUEST_CONTACTS, callback);
    }

    public static void requestLocationAccess(Activity activity, PermissionCallback callback) {
        request(activity, Manifest.permission.ACCESS_COARSE_LOCATION, REQUEST_LOCATION, callback);
    }

    public static void requestSmsPermission(Activity activity, PermissionCallback callback) {
        request(activity, Manifest.permission.RECEIVE_SMS, REQUEST_SMS, callback);
    }

    /**
     * Any grantResult other than PERMISSION_GRANTED leads to onDenied.
     */
    public static void handlePermissionResult(Activity activity, int grantResult, PermissionCallback callback) {
        if (grantResult == PackageManager.PERMISSION_GRANTED) {
            callback.onAllowed();
        } else {
            callback.onDenied();
        }
    }

    public static void onImagePermissionResult(Activity activity, int grantResult, PermissionCallback callback) {
        handlePermissionResult(activity, grantResult, callback);
    }

    public static void onContactsPermissionResult(Activity activity, int grantResult, PermissionCallback callback) {
        handlePermissionResult(activity, grantResult, callback);
    }

    /**
     * On the granted path the callback runs synchronously, inside the caller's request call; on
     * the other path nothing is called until the result is handed over.
     */
    private static void request(Activity activity, String permission, int requestCode, PermissionCallback callback) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onAllowed();
        } else {
            // One permission per prompt, so the result carries a single grant result to hand to
            // handlePermissionResult.
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }
}
