/*
 * Reads and writes the account's access token, uid and phone number through DbPrefHelper under the
 * keys at, uid and phoneNum; each getter returns an empty string, not null, when nothing is
 * stored.
 */
package com.welbebex.core.prefs;

import com.welbebex.core.db.room.DbPrefHelper;

public class AccountPrefs {

    public static String getAccessToken() {
        return DbPrefHelper.getString("at", "");
    }

    public static String getUid() {
        return DbPrefHelper.getString("uid", "");
    }

    public static String getPhoneNumber() {
        return DbPrefHelper.getString("phoneNum", "");
    }

    public static void setAccessToken(String accessToken) {
        DbPrefHelper.putString("at", accessToken);
    }

    public static void setUid(String deviceId) {
        DbPrefHelper.putStringSync("uid", deviceId);
    }

    public static void setPhoneNumber(String formatted) {
        DbPrefHelper.putString("phoneNum", formatted);
    }

}
