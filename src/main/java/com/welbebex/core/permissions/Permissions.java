/*
 * Public static arrays of Android permission names, one permission each, for storage, contacts,
 * location and SMS reads, in the String[] form permission requests take.
 */
package com.welbebex.core.permissions;

import android.Manifest;

public class Permissions {
    public static String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    public static String[] contactsPermissions = {
            Manifest.permission.READ_CONTACTS
    };

    public static String[] locationPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    public static String[] smsPermissions = {
            Manifest.permission.READ_SMS
    };

}
