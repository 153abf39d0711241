/*
 * Stores the server-minus-local clock offset in milliseconds.
 */
package com.welbebex.core.prefs;

import com.welbebex.core.db.room.DbPrefHelper;

public class ServerTimePrefs {

    public static long getServerTimeOffset() {
        return DbPrefHelper.getLong("server_time_offset", 0);
    }

    public static boolean hasNoServerTimeOffset() {
        long noServerTimeOffset = getServerTimeOffset();
        return noServerTimeOffset == 0;
    }

    public static void setServerTimeOffset(long serverTime, long localTime) {
        // Server 1000 and local 900 store 100; clocks that match exactly store 0, which
        // hasNoServerTimeOffset cannot tell from unset.
        DbPrefHelper.putLong("server_time_offset", serverTime - localTime);
    }

}
