/*
 * Groups persisted app state behind static accessors: encryption keys and their signatures, saved
 * fingerprint hashes with an index, a language choice and region flags. Nearly every read and
 * write goes through DbPrefHelper; only getPreferences, migrateIfNeeded and setFirstTime use the
 * package-named SharedPreferences file directly. saveFingerprint decrypts both the stored and the
 * incoming SHA-256 value with EncryptionKeyManager's derived key, so that key must be obtainable
 * before fingerprints are saved. setFirstTime writes into the same file that migrateIfNeeded
 * checks, so a later migrateIfNeeded call finds it non-empty and migrates it.
 */
package com.welbebex.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.welbebex.core.db.migration.SharedPreferencesMigration;
import com.welbebex.core.db.room.DbPrefHelper;
import com.welbebex.core.exception.exceptions.DecryptionException;
import com.welbebex.core.exception.exceptions.SameFingerprintException;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.network.api2.routes.user.CryptoKeys;
import com.welbebex.core.network.api2.routes.user.Fingerprints;
import com.welbebex.core.utils.crypto.CipherUtils;
import com.welbebex.core.utils.crypto.EncryptionKeyManager;
import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.utils.gson.GsonProvider;

import java.util.Map;

public class AppPrefs {

    /**
     * Opens the MODE_PRIVATE SharedPreferences file whose name is the app's package name; repeated
     * calls return the platform's single instance for that name.
     */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static void migrateIfNeeded(Context context) {
        SharedPreferences preferences = getPreferences(context);
        // Both a null map and an empty one skip the migration; a single entry is enough to trigger
        // onMigrateAndDelete.
        Map<String, ?> all = preferences.getAll();
        if (all != null && all.size() > 0) {
            SharedPreferencesMigration.onMigrateAndDelete(preferences);
        }
    }

    /**
     * Every key getter uses a null default, so callers can tell a missing key from a stored one.
     */
    public static class KeyPrefs {

        public static String getEncryptionKey() {
            return DbPrefHelper.getString("encryption_key", null);
        }

        public static String getEncryptionIv() {
            return DbPrefHelper.getString("encryption_iv", null);
        }

        public static String getPin2KeySignature() {
            return DbPrefHelper.getString("pin2_key_signature", null);
        }

        public static String getPin2IvSignature() {
            return DbPrefHelper.getString("pin2_iv_signature", null);
        }

        public static String getPinKeySignature() {
            return DbPrefHelper.getString("pin_key_signature", null);
        }

        public static String getPinIvSignature() {
            return DbPrefHelper.getString("pin_iv_signature", null);
        }

        public static String getEncryptionKeySignature() {
            return DbPrefHelper.getString("encryption_key_signature", null);
        }

        public static String getEncryptionIvSignature() {
            return DbPrefHelper.getString("encryption_iv_signature", null);
        }

        /**
         * Maps the eight CryptoKeys values to eight keys: key, iv and their Ts signatures go
         * through putStringSync, the En pair to pin_* and the Fp pair to pin2_* through putString.
         * This mapping must stay in step with the getters above and with clearKeys.
         */
        public static void saveKeys(CryptoKeys cryptoKeys) {
            DbPrefHelper.putStringSync("encryption_key", cryptoKeys.getKey());
            DbPrefHelper.putStringSync("encryption_iv", cryptoKeys.getIv());
            DbPrefHelper.putStringSync("encryption_key_signature", cryptoKeys.getTsKey());
            DbPrefHelper.putStringSync("encryption_iv_signature", cryptoKeys.getTsIv());

            DbPrefHelper.putString("pin_key_signature", cryptoKeys.getEnKey());
            DbPrefHelper.putString("pin_iv_signature", cryptoKeys.getEnIv());

            DbPrefHelper.putString("pin2_key_signature", cryptoKeys.getFpKey());
            DbPrefHelper.putString("pin2_iv_signature", cryptoKeys.getFpIv());
        }

        /**
         * Removes exactly the eight keys saveKeys writes, so afterwards every KeyPrefs getter
         * returns its null default.
         */
        public static void clearKeys() {
            DbPrefHelper.remove("encryption_key");
            DbPrefHelper.remove("encryption_iv");
            DbPrefHelper.remove("encryption_key_signature");
            DbPrefHelper.remove("encryption_iv_signature");

            DbPrefHelper.remove("pin_key_signature");
            DbPrefHelper.remove("pin_iv_signature");

            DbPrefHelper.remove("pin2_key_signature");
            DbPrefHelper.remove("pin2_iv_signature");
        }
    }

    public static class FingerprintPrefs {

        public static String getFingerprintIv() {
            return DbPrefHelper.getString("fingerprint_Iv", null);
        }

        public static String getFingerprintSha1() {
            return DbPrefHelper.getString("fingerprint_sha1", null);
        }

        public static int getFingerprintIndex() {
            return DbPrefHelper.getInt("fingerprint_index", 0);
        }

        public static String getFingerprintSha256() {
            return DbPrefHelper.getString("fingerprint_sha256", null);
        }

        public static void clearFingerprint() {
            DbPrefHelper.putString("fingerprint_sha1", null);
            DbPrefHelper.putString("fingerprint_sha256", null);
            DbPrefHelper.putString("fingerprint_Iv", null);
            resetFingerprintIndex();
        }

        /**
         * Read-then-write: a stored index of 2 becomes 3, and with nothing stored the default 0
         * becomes 1.
         */
        public static void incrementFingerprintIndex() {
            DbPrefHelper.putInt("fingerprint_index", getFingerprintIndex() + 1);
        }

        /**
         * A response missing any of its three fields is rejected, and one whose decrypted SHA-256
         * equals the decrypted stored value counts as already saved; only otherwise are the new
         * values stored.
         */
        public static void saveFingerprint(Fingerprints fingerprints) throws SameFingerprintException, DecryptionException, RuntimeException {
            String fingerprint1 = fingerprints.getFingerprint1();

            String fingerprint256 = fingerprints.getFingerprint256();
            String iv = fingerprints.getIv();

            try {
                if (fingerprint1 == null || fingerprint256 == null || iv == null) {
                    throw new RuntimeException("Fingerprint Response Fucked Exception " + GsonProvider.getGson().toJson(fingerprints));
                }
                // The comparison needs both a stored iv and a stored SHA-256; on a first save they
                // are null, the check is skipped and the new values are stored. Plaintexts are
                // compared, so the same value encrypted under another iv still matches.
                if (getFingerprintIv() != null && getFingerprintSha256() != null && StringUtils.equalsNonNull(CipherUtils.decrypt(EncryptionKeyManager.getDerivedKey(), getFingerprintIv(), getFingerprintSha256(), false), CipherUtils.decrypt(EncryptionKeyManager.getDerivedKey(), iv, fingerprint256, false))) {
                    throw new SameFingerprintException("Fingerprint already saved");
                }
            } catch (Exception e) {
                throw new DecryptionException("Could not decrypt something", e);
            }
            // Storage failures are only logged, so the caller returns normally even if nothing was
            // written.
            try {
                storeFingerprint(fingerprint1, fingerprint256, iv);
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }
        }

        /**
         * Writes the three values exactly as given, nulls included; setSslOverride passes three
         * nulls here to wipe them.
         */
        public static void storeFingerprint(String fingerprint1, String fingerprint256, String iv) {
            DbPrefHelper.putString("fingerprint_sha1", fingerprint1);
            DbPrefHelper.putString("fingerprint_sha256", fingerprint256);
            DbPrefHelper.putString("fingerprint_Iv", iv);
        }

        public static void resetFingerprintIndex() {
            DbPrefHelper.putInt("fingerprint_index", 0);
        }
    }

    public static void clearAll() {
        DbPrefHelper.clearAll();
    }

    public static void setFirstTime(Context context, boolean verifySmsCode) {
        // Goes straight to the platform file rather than DbPrefHelper; apply() updates memory at
        // once and persists to disk in the background, so no result or error reaches the caller.
        SharedPreferences.Editor userAB = getPreferences(context).edit();
        userAB.putBoolean("isFirstTime", verifySmsCode);
        userAB.apply();
    }

    public static class LanguagePrefs {

        /**
         * Returns defLang until setLanguageHebrew has stored a value under lang_selected.
         */
        public static String getLanguage(String defLang) {
            return DbPrefHelper.getString("lang_selected", defLang);
        }

        /**
         * Always stores the literal "he", whatever string is passed.
         */
        public static void setLanguageHebrew(String he) {
            DbPrefHelper.putString("lang_selected", "he");
        }
    }

    public static class RegionPrefs {

        /**
         * The Israel and UK flags use separate keys, so setting one leaves the other unchanged.
         */
        public static void setIlSelected(boolean newVer) {
            DbPrefHelper.putBoolean("ilSelected", newVer);
        }

        public static  void setUkSelected(boolean ilSelected) {
            DbPrefHelper.putBoolean("ukSelected", ilSelected);
        }

    }
}
