/*
 * Moves account and user data out of a SharedPreferences file into AccountPrefs and UserPrefs,
 * then empties that file. The copy runs before the clear, and the clear runs even when part of the
 * copy failed.
 */
package com.welbebex.core.db.migration;

import android.content.SharedPreferences;

import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.prefs.AccountPrefs;
import com.welbebex.core.prefs.UserPrefs;
import com.welbebex.core.types.CcData;
import com.welbebex.core.utils.gson.GsonProvider;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class SharedPreferencesMigration {
    private static void onDeleteSharedPreferences(SharedPreferences sharedPref) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.clear();
        // commit writes synchronously, so the file is already empty when this method returns.
        editor.commit();
    }

    public static void onMigrateAndDelete(SharedPreferences sharedPref) {
        onMigrateSharedPreferences(sharedPref);
        onDeleteSharedPreferences(sharedPref);
    }

    private static void onMigrateSharedPreferences(SharedPreferences sharedPref) {
        Gson gson = GsonProvider.getGson();

        // Missing keys are copied as empty strings. These three writes come before the try, so
        // they stay in place even if the later steps throw.
        AccountPrefs.setUid(sharedPref.getString("uid", ""));
        AccountPrefs.setAccessToken(sharedPref.getString("at", ""));
        AccountPrefs.setPhoneNumber(sharedPref.getString("phoneNum", ""));

        try {
            UserPrefs.saveUserJson(sharedPref.getString("user", "{}"));

            // A missing ccData key parses as an empty list. A parse or save error is logged and
            // skips the rest of the user data.
            ArrayList<CcData> ccDataList = gson.fromJson(sharedPref.getString("ccData", "[]"), new TypeToken<ArrayList<CcData>>() {
            }.getType());

            UserPrefs.saveCcData(ccDataList, new ArrayList<>());
        } catch (Exception exp) {
            ErrorLogger.log(exp);
        }
    }

}
