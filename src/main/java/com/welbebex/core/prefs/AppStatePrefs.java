/*
 * Persists app lifecycle counters and timestamps through DbPrefHelper, plus two tour marker files
 * in the app's files directory whose existence alone is the flag. Getters fall back to sentinels,
 * -1 for start count, fraud time, daily message time and last version and 0 for the root values,
 * so callers can tell never-set from set.
 */
package com.welbebex.core.prefs;

import android.content.Context;

import com.welbebex.core.db.room.DbPrefHelper;
import com.welbebex.core.utils.dimens.BackgroundExecutor;

import java.io.File;
import java.io.IOException;

public class AppStatePrefs  {

    public static int getStartCount() {
        return DbPrefHelper.getInt("startCount", -1);
    }

    public static long getLastFraudTime() {
        return DbPrefHelper.getLong("lastFraudTime", -1);
    }

    public static long getRootLast() {
        return DbPrefHelper.getLong("root_last", 0);
    }

    public static long getDailyMsgTime(String i_l_am_broke) {
        return DbPrefHelper.getLong("dailyMsg:" + i_l_am_broke, -1);
    }

    public static String getLastTranHistoryTimestamp() {
        // The default is the four-letter string "null", not a null reference, so a missing
        // timestamp must be detected by comparing against that text.
        return DbPrefHelper.getString("lastTranHistoryTimestamp", "null");
    }

    public static int getLastVersion() {
        return DbPrefHelper.getInt("lastVer", -1);
    }

    public static int getRootCount() {
        return DbPrefHelper.getInt("root_count", 0);
    }

    public static boolean isRootIgnoredFlag() {
        return DbPrefHelper.getBoolean("root_ignore", false);
    }

    public static boolean isBannerDismissed() {
        return DbPrefHelper.getBoolean("banner_dismissed", false);
    }

    /**
     * Only existence is checked; the file's contents are never read.
     */
    public static boolean hasTourAlpha(Context applicationContext) {
        File file = new File(applicationContext.getFilesDir(), "tour_alpha.pb");
        return file.exists();
    }

    public static boolean hasTour(Context applicationContext) {
        File file = new File(applicationContext.getFilesDir(), "tour.pb");
        return file.exists();
    }

    public static void incrementStartCount() {
        // With the -1 default the first increment stores 0 and the next 1; the read and the write
        // both run inside the lambda given to BackgroundExecutor.execute2, while
        // incrementRootCount runs on the caller's thread.
        BackgroundExecutor.execute2(() -> DbPrefHelper.putInt("startCount", getStartCount() + 1));
    }

    public static void incrementRootCount() {
        DbPrefHelper.putInt("root_count", getRootCount() + 1);
    }

    public static void setRootLast() {
        DbPrefHelper.putLong("root_last", System.currentTimeMillis());
    }

    public static boolean createTourAlphaFile(Context applicationContext) throws IOException {
        File file = new File(applicationContext.getFilesDir(), "tour_alpha.pb");
        // createNewFile returns false when the marker already exists and throws IOException if the
        // file cannot be created.
        return file.createNewFile();
    }

    public static void setRootIgnored(boolean rootIgnore) {
        DbPrefHelper.putBoolean("root_ignore", rootIgnore);
    }

    public static void setLastFraudTime(long lastTime) {
        DbPrefHelper.putLong("lastFraudTime", lastTime);
    }

    public static void setDailyMsgTime(String i_l_am_broke) {
        // Each distinct argument gets its own key: "abc" stores the current time under
        // dailyMsg:abc.
        DbPrefHelper.putLong("dailyMsg:" + i_l_am_broke, System.currentTimeMillis());
    }

    public static void setLastTranHistoryTimestamp(String time) {
        DbPrefHelper.putString("lastTranHistoryTimestamp", time);
    }

    public static void setLastVersion(int ver) {
        DbPrefHelper.putInt("lastVer", ver);
    }

    public static void setBannerDismissed(boolean dismissed) {
        DbPrefHelper.putBoolean("banner_dismissed", dismissed);
    }

    public static boolean createTourFile(Context applicationContext) throws IOException {
        File file = new File(applicationContext.getFilesDir(), "tour.pb");
        return file.createNewFile();
    }

}
