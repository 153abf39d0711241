/*
 * Exposes one int counter stored under e_t_p_p through the singleton INSTANCE; it reads 0 until
 * setCounter stores a value.
 */
package com.welbebex.core.prefs;

import com.welbebex.core.db.room.DbPrefHelper;

public final class CounterPrefs {
    public static final CounterPrefs INSTANCE = new CounterPrefs();

    private CounterPrefs() {
    }

    public final int getCounter() {
        return DbPrefHelper.getInt("e_t_p_p", 0);
    }

    public final void setCounter(int position) {
        DbPrefHelper.putInt("e_t_p_p", position);
    }
}
