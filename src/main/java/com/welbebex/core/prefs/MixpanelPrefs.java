/*
 * Stores Mixpanel identification and event flags; events default to enabled and identification to
 * false, and only identification has a setter here.
 */
package com.welbebex.core.prefs;

import com.welbebex.core.db.room.DbPrefHelper;

public class MixpanelPrefs {

    public static boolean isMixpanelIdentified() {
        return DbPrefHelper.getBoolean("MixPanelIdentified", false);
    }

    public static boolean isMixpanelEventsEnabled() {
        return DbPrefHelper.getBoolean("mixpanelEvents", true);
    }

    public static void setMixpanelIdentified(boolean enabled) {
        DbPrefHelper.putBoolean("MixPanelIdentified", enabled);
    }

}
