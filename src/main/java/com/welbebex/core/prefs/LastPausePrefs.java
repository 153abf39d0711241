/*
 * Records the current time in milliseconds under last_onpause, overwriting the previous value on
 * each call.
 */
package com.welbebex.core.prefs;

import com.welbebex.core.db.room.DbPrefHelper;
import com.welbebex.core.ui.base.BaseActivity;

public class LastPausePrefs  {

    public static void setLastOnPause(BaseActivity persistable) {
        DbPrefHelper.putLong("last_onpause", System.currentTimeMillis());
    }

}
