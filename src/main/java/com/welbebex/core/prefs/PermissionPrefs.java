/*
 * Tracks how often each permission type was requested and the last request date for contacts and
 * location, through DbPrefHelper.
 */
package com.welbebex.core.prefs;

import com.welbebex.core.db.room.DbPrefHelper;

public class PermissionPrefs {

    public static void incrementPermissionAsked(int type) {
        // If type 2 was asked twice, permission_2 goes from 2 to 3; an unseen type starts from 0.
        DbPrefHelper.putInt(permissionKey(type), getPermissionAskCount(type) + 1);
    }

    private static String permissionKey(int type) {
        return "permission_" + type;
    }

    public static String getLastContactPermissionDate() {
        // Dates are stored as given; an empty string means never asked.
        return DbPrefHelper.getString("lastDateContactPermissionsAsked", "");
    }

    public static String getLastLocationPermissionDate() {
        return DbPrefHelper.getString("lastDateLocationPermissionsAsked", "");
    }

    public static int getPermissionAskCount(int type) {
        return DbPrefHelper.getInt(permissionKey(type), 0);
    }

    public static void setLastContactPermissionDate(String today) {
        DbPrefHelper.putString("lastDateContactPermissionsAsked", today);
    }

    public static void setLastLocationPermissionDate(String today) {
        DbPrefHelper.putString("lastDateLocationPermissionsAsked", today);
    }

}
