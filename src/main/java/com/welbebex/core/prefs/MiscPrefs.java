/*
 * Collects small unrelated settings persisted through DbPrefHelper: per-key mute deadlines,
 * contact-sync time, notification ids and group counts, FCM registration state, experiment
 * enrolment, the A/B group and fingerprint reminders. Several keys are built by joining a fixed
 * prefix or suffix to a caller-supplied name, so distinct names must stay distinct after that
 * join.
 */
package com.welbebex.core.prefs;

import com.welbebex.core.db.room.DbPrefHelper;
import com.welbebex.core.utils.dimens.BackgroundExecutor;

public class MiscPrefs {

    public static class MutePrefs {
        /**
         * For key chat1 the stored key is mute_chat1; getMuteUntil returns -1 while nothing is
         * stored for it.
         */
        public static String muteKey(String key) {
            return "mute_" + key;
        }

        public static long getMuteUntil(String key){
            return DbPrefHelper.getLong(muteKey(key), -1);
        }

        public static void setMuteUntil(String key, long timestamp){
            DbPrefHelper.putLong(muteKey(key), timestamp);
        }
    }

    public static class ContactSyncPrefs {

        public static long getContactSync() {
            // 0 means never synced, and resetContactSync writes 0 back to return to that state.
            return DbPrefHelper.getLong("contact_sync", 0);
        }

        public static boolean isFirstCheckNumbersDone() {
            return DbPrefHelper.getBoolean("firstCheckNumbersDone", false);
        }

        public static void resetContactSync() {
            DbPrefHelper.putLong("contact_sync", 0);
        }

        public static void setFirstCheckNumbersDone(boolean b) {
            DbPrefHelper.putBoolean("firstCheckNumbersDone", b);
        }

        public static void setContactSync(long ms) {
            DbPrefHelper.putLong("contact_sync", ms);
        }
    }
    public static class NotificationPrefs {
        public static String getRegistrationId() {
            return DbPrefHelper.getString("registration_id", "");
        }

        private static String notificationGroupKey(int key) {
            return "notificationGroupEmpty-" + key;
        }

        /**
         * Returns the stored value and stores the next one, so the first call returns 0 and the
         * second 1.
         */
        public static int nextNotificationId() {
            int id = DbPrefHelper.getInt("notificationId", 0);
            DbPrefHelper.putInt("notificationId", id + 1);
            return id;
        }

        public static int getNotificationGroupCount(int id) {
            return DbPrefHelper.getInt(notificationGroupKey(id), 0);
        }

        public static boolean isFcmDirty() {
            return DbPrefHelper.getBoolean("fcm_dirty", false);
        }

        public static void clearNotificationGroup(int id) {
            // Removing the key makes getNotificationGroupCount return 0 for that id again.
            DbPrefHelper.remove(notificationGroupKey(id));
        }

        public static void saveRegistrationId(String freshToken) {
            // Each saved token also sets fcm_dirty to true, which stays until clearFcmDirty's
            // background write runs.
            DbPrefHelper.putString("registration_id", freshToken);
            DbPrefHelper.putBoolean("fcm_dirty", true);
        }

        public static void clearFcmDirty() {
            BackgroundExecutor.execute2(() -> DbPrefHelper.putBoolean("fcm_dirty", false));
        }

        public static void setNotificationGroupCount(int groupId, int currentCount) {
            // Stores one more than the count passed: passing 2 stores 3 under
            // notificationGroupEmpty- followed by the group id.
            DbPrefHelper.putInt(notificationGroupKey(groupId), currentCount + 1);
        }
    }

    public static class ExperimentPrefs {

        /**
         * A plan never stored gives a null enrolment and revision 0; keys are test_enroll_ and
         * test_revision_ followed by the plan name.
         */
        public static String getTestEnroll(String planName) {
            return DbPrefHelper.getString("test_enroll_" + planName, null);
        }

        public static int getTestRevision(String planName) {
            return DbPrefHelper.getInt("test_revision_" + planName, 0);
        }

        public static void setTestEnroll(String planName, String enroll) {
            DbPrefHelper.putString("test_enroll_" + planName, enroll);
        }

        public static void setTestRevision(String planName, int revision) {
            DbPrefHelper.putInt("test_revision_" + planName, revision);
        }
    }

    public static boolean isArchivedShown() {
        return DbPrefHelper.getBoolean("showArchived", false);
    }

    public static int getVisitCount(String name) {
        // The key is the name followed by _visit, e.g. home_visit; -1 means never recorded.
        return DbPrefHelper.getInt(name + "_visit", -1);
    }

    public static boolean isTokenizationCardAvailable() {
        return DbPrefHelper.getBoolean("tokenization_card_available", false);
    }

    public static class AbTestPrefs {
        public static String getUserAbGroup() {
            // Empty string while no group has been assigned.
            return DbPrefHelper.getString("userAB_v2", "");
        }

        public static void setUserAbGroup(String kt){
            DbPrefHelper.putString("userAB_v2", kt);
        }
    }

    public static String getFingerprintSaved() {
        return DbPrefHelper.getString("fingerprintSaved", null);
    }

    public static boolean isFingerprintSaved() {
        // Any non-null stored string counts as saved; the value is also sent to the Timber debug
        // log on each call.
        String fingerprint = getFingerprintSaved();
        timber.log.Timber.d("Getting Pref %s(%s)", "fingerprintSaved", fingerprint);
        return fingerprint != null;
    }

    public static void setFingerprintSaved(String savedFingerprint) {
        DbPrefHelper.putString("fingerprintSaved", savedFingerprint);
    }

    public static boolean isFingerprintDontRemind() {
        return DbPrefHelper.getBoolean("fingerprint_dont_remind", false);
    }

    public static void setFingerprintDontRemind(boolean newValue) {
        DbPrefHelper.putBoolean("fingerprint_dont_remind", newValue);
    }

    public static void setTokenizationCardAvailable(boolean newCard) {
        DbPrefHelper.putBoolean("tokenization_card_available", newCard);
    }

}
