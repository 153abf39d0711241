/*
 * Keeps the limits JSON in DbPrefHelper, seeding it once per app version from the bundled
 * limits.json asset and replacing it when saveLimits stores a server response. A per-version
 * boolean key records that seeding ran, so after a version change the asset overwrites any earlier
 * server copy on the next getLimits call.
 */
package com.welbebex.core.prefs;

import android.content.Context;

import com.welbebex.core.db.room.DbPrefHelper;
import com.welbebex.core.types.limits.LimitsResponse;
import com.welbebex.core.utils.AppVersion;
import com.welbebex.core.utils.misc.AssetUtils;
import com.welbebex.core.utils.gson.GsonProvider;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;

public class LimitsPrefs {

    public static long getLimitsUpdateTimestamp() {
        return DbPrefHelper.getLong("limits_update_timestamp", -1);
    }

    public static LimitsResponse getLimits(Context context) {
        String kybVersion = AppVersion.getVersionName();
        // For version name 5.1 the flag key is limits_5.1; when it is unset the asset is copied
        // in, the flag set and the update timestamp reset to -1.
        if (!LimitsPrefs.hasLimitsFor(kybVersion)) {
            String limits = AssetUtils.readAsset(context, "limits.json");
            DbPrefHelper.putString("limits_json", limits);
            DbPrefHelper.putBoolean(limitsKey(kybVersion), true);
            DbPrefHelper.putLong("limits_update_timestamp", -1);
        }
        String prefLimits = DbPrefHelper.getString("limits_json", "{}");
        JsonReader reader = new JsonReader(new StringReader(prefLimits));
        // Lenient parsing accepts loosely formed JSON; with nothing stored the "{}" default yields
        // a LimitsResponse with default fields.
        reader.setLenient(true);
        return GsonProvider.getGson().fromJson(reader, LimitsResponse.class);
    }

    private static String limitsKey(String limits) {
        return "limits_" + limits;
    }

    private static boolean hasLimitsFor(String kyb) {
        return DbPrefHelper.getBoolean(limitsKey(kyb), false);
    }

    public static boolean isLimitUpdateFromServer() {
        return DbPrefHelper.getBoolean("limit_update_from_server_1780", false);
    }

    public static void saveLimits(LimitsResponse limitsResponse) {
        DbPrefHelper.putStringSync("limits_json", GsonProvider.getGson().toJson(limitsResponse));
        DbPrefHelper.putLong("limits_update_timestamp", System.currentTimeMillis());
        setLimitUpdateFromServer();
    }

    public static void setLimitUpdateFromServer() {
        DbPrefHelper.putBoolean("limit_update_from_server_1780", true);
    }

    /**
     * Only the current version's flag is removed, so the next getLimits seeds again from the
     * asset.
     */
    public static void clearLimits() {
        String kybVersion = AppVersion.getVersionName();
        DbPrefHelper.remove("limits_json");
        DbPrefHelper.remove("limit_update_from_server_1780");
        DbPrefHelper.remove(limitsKey(kybVersion));
    }
}
