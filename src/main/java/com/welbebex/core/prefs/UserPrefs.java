/*
 * Persists the user profile as Gson JSON, two card data lists, sync and poll times and a trial
 * flag through DbPrefHelper. saveUser first compares the incoming profile's benefits with the
 * stored profile and calls SessionManager.setBusy when they differ, then overwrites the stored
 * JSON. Both user writers are synchronized on the class, so concurrent saves do not interleave.
 */
package com.welbebex.core.prefs;

import com.welbebex.core.db.room.DbPrefHelper;
import com.welbebex.core.kit.sdk.UserBalanceModel;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.CcData;
import com.welbebex.core.types.user.PbUser;
import com.welbebex.core.ui.sync2.ForegroundSyncServiceV2;
import com.welbebex.core.utils.gson.GsonProvider;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class UserPrefs {

    public static void clearTrial() {
        DbPrefHelper.putBoolean("i_l_3_t_r_a_l", false);
    }

    public static ArrayList<CcData> getDeletedCcData(TypeToken<ArrayList<CcData>> typeToken) {
        // Stored as a JSON array; the "[]" default yields an empty list rather than null.
        String ok = DbPrefHelper.getString("ccDataDel", "[]");
        return GsonProvider.getGson().fromJson(ok, typeToken.getType());
    }

    public static long getLastSync() {
        return DbPrefHelper.getLong("lastSync", 0);
    }

    public static long getNextPoll() {
        return DbPrefHelper.getLong("nextPoll", 0);
    }

    public static ArrayList<CcData> getCcData(TypeToken<ArrayList<CcData>> typeToken) {
        String persistable = DbPrefHelper.getString("ccData", "[]");
        return GsonProvider.getGson().fromJson(persistable, typeToken.getType());
    }

    public static PbUser getUser() {
        // Returns null when nothing is stored; malformed JSON is logged and replaced with null so
        // later calls return null without parsing again.
        String userProfileStr = DbPrefHelper.getString("user", null);
        PbUser userProfile = null;
        if (userProfileStr != null) {
            try {
                userProfile = GsonProvider.getGson().fromJson(userProfileStr, PbUser.class);
            } catch (JsonSyntaxException e) {
                ErrorLogger.logException(e);
                DbPrefHelper.putString("user", null);
            }
        }
        return userProfile;
    }

    private static boolean hasFundsChanged(PbUser userProfile) {
        PbUser oldUser = getUser();
        boolean fundsChanged = false;
        // True only when both profiles and both funds objects are present and the benefits differ;
        // a first save with no stored user never counts as a change.
        if (oldUser != null && userProfile != null && oldUser != userProfile) {
            UserBalanceModel oldFunds = oldUser.getUserFunds();
            UserBalanceModel newFunds = userProfile.getUserFunds();
            if (oldFunds != null && newFunds != null && oldFunds != newFunds) {
                if (oldFunds.getBenefits() != newFunds.getBenefits()) {
                    fundsChanged = true;
                }
            }
        }
        return fundsChanged;
    }

    public static boolean isTrialActive() {
        return DbPrefHelper.getBoolean("i_l_3_t_r_a_l", false);
    }

    public static boolean isLast3TranSaved() {
        return DbPrefHelper.getBoolean("last3tranSaved", false);
    }

    public static void resetSync() {
        // Epoch 0 makes getLastSync return the same 0 as a never-synced install; any sync in
        // progress is then stopped.
        UserPrefs.setLastSync(new DateTime(0));
        ForegroundSyncServiceV2.stopCurrentSync();
    }

    public static void setLastSync(DateTime ts) {
        DbPrefHelper.putLongSync("lastSync", ts.getMillis());
    }

    public static void setLast3TranSaved() {
        DbPrefHelper.putBooleanSync("last3tranSaved", true);
    }

    public static void startTrial() {
        DbPrefHelper.putBoolean("i_l_3_t_r_a_l", true);
    }

    public static void setNextPoll(long nextPollTime) {
        DbPrefHelper.putLong("nextPoll", nextPollTime);
    }

    public static void saveCcData(ArrayList<CcData> arrayList, ArrayList<CcData> arrayList1) {
        // Both lists are written on every save, so the current deleted list must be passed too or
        // it is overwritten.
        DbPrefHelper.putStringSync("ccData", GsonProvider.getGson().toJson(arrayList));
        DbPrefHelper.putStringSync("ccDataDel", GsonProvider.getGson().toJson(arrayList1));
    }

    public static synchronized void saveUser(PbUser data) {
        // The funds check must run before the write, because hasFundsChanged reads the stored user
        // that the next line replaces.
        if (hasFundsChanged(data)) {
            SessionManager.setBusy();
        }
        DbPrefHelper.putStringSync("user", GsonProvider.getGson().toJson(data));
    }

    public static synchronized void saveUserJson(String users) {
        // The string is stored as given; if it is not valid user JSON, the next getUser logs it
        // and clears it.
        DbPrefHelper.putString("user", users);
    }

}
