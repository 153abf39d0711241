/*
 * Persists user and debug settings through DbPrefHelper: contrast mode, custom domain, SSL
 * override level, simple pincode, quick registration, PIN saving and production-key use. Changing
 * the SSL override also clears the fingerprint values in AppPrefs.FingerprintPrefs.
 */
package com.welbebex.core.prefs;

import com.welbebex.core.db.room.DbPrefHelper;

public class SettingsPrefs {

    public static boolean isContrastMode() {
        return DbPrefHelper.getBoolean("contrast_mode", false);
    }

    public static boolean isCustomDomainEnabled() {
        return DbPrefHelper.getBoolean("customDomain", false);
    }

    /**
     * The domain string is kept apart from the enabled flag, so callers check
     * isCustomDomainEnabled on their own.
     */
    public static String getCustomDomain(String defaultDomain) {
        return DbPrefHelper.getString("customDomainStr", defaultDomain);
    }

    public static void setCustomDomain(String newDomain) {
        DbPrefHelper.putString("customDomainStr", newDomain);
    }

    /**
     * An int defaulting to 0; other values are interpreted by callers.
     */
    public static int getSslOverride() {
        return DbPrefHelper.getInt("override_ssl", 0);
    }

    public static boolean isRootIgnored() {
        // Reads the same root_ignore key that AppStatePrefs.setRootIgnored writes.
        return DbPrefHelper.getBoolean("root_ignore", false);
    }

    public static boolean isSimplePincodeAllowed() {
        return DbPrefHelper.getBoolean("simple_pincode_allowed", false);
    }

    public static boolean isSimplePincodeEnabled() {
        // Uses the simple_pincode_allowed key like isSimplePincodeAllowed, and
        // setSimplePincodeEnabled writes that key too, so the allowed and enabled accessors always
        // report the same value.
        return DbPrefHelper.getBoolean("simple_pincode_allowed", false);
    }

    public static boolean isQuickRegistration() {
        return DbPrefHelper.getBoolean("quick_reg", false);
    }

    public static boolean isPinSaved() {
        // Defaults to true, unlike the other flags here.
        return DbPrefHelper.getBoolean("save_pin", true);
    }

    public static boolean isUseProdKeys() {
        return DbPrefHelper.getBoolean("use_prod_keys", false);
    }

    public static void setSimplePincodeAllowed(boolean allowed) {
        DbPrefHelper.putBoolean("simple_pincode_allowed", allowed);
    }

    public static void setContrastMode(boolean allowed) {
        DbPrefHelper.putBoolean("contrast_mode", allowed);
    }

    public static void setCustomDomainEnabled(boolean allowed) {
        DbPrefHelper.putBoolean("customDomain", allowed);
    }

    public static void setSimplePincodeEnabled(boolean toBool) {
        DbPrefHelper.putBoolean("simple_pincode_allowed", toBool);
    }

    public static void setUseProdKeys(boolean on) {
        DbPrefHelper.putBoolean("use_prod_keys", on);
    }

    public static void setSslOverride(int sslOverride) {
        // After the level is stored, the fingerprint index returns to 0 and all three fingerprint
        // strings are overwritten with null, dropping values saved under the previous setting.
        DbPrefHelper.putInt("override_ssl", sslOverride);
        AppPrefs.FingerprintPrefs.resetFingerprintIndex();
        AppPrefs.FingerprintPrefs.storeFingerprint(null, null, null);
    }

    public static void setQuickRegistration(boolean quickRegistration) {
        DbPrefHelper.putBoolean("quick_reg", quickRegistration);
    }

    public static void setPinSaved(boolean pinSaved) {
        DbPrefHelper.putBoolean("save_pin", pinSaved);
    }

}
