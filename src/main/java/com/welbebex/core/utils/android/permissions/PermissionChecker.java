/*
 * Answers whether the app holds a permission, treating every permission as granted below Android
 * 6.0 (API 23), where permissions are granted at install.
 */
package com.welbebex.core.utils.android.permissions;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;

public abstract class PermissionChecker {

    public static boolean hasPermission(Application app, String permission) {
        if (!isRuntimePermissionSupported()) return true;
        return app.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isRuntimePermissionSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
