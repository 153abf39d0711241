/*
 * Reports whether the app's install time differs from the value last saved in shared preferences.
 * When it differs, the new value is stored. The preference file name and key come from
 * decodeString, which rebuilds them from tables that the static block fills before any use. The
 * check runs under a static lock and is cached per instance.
 */
package app.activation;

import android.content.Context;
import android.content.SharedPreferences;

import app.json3.DeviceInfo;

public final class InstallStamp {

    /**
     * Shared by every instance, so the read, compare and write on the preference never interleave
     * across instances. It is created in the static block after initTables.
     */
    private static final Object stampLock;
    // Counters updated while decoding; their parity selects the start index.
    private static int decodeState;
    private static int decodeStateAlt;
    /**
     * Null until the first check. After that, the result is fixed for this object's lifetime, even
     * if the stored value changes later.
     */
    private Boolean installRecorded = null;

    public final boolean checkAndStoreStamp(Context ctx) {
        synchronized (stampLock) {
            if (installRecorded == null) {
                DeviceInfo.getInstance();
                long stamp = DeviceInfo.getAppInstallTime(ctx);
                SharedPreferences prefs = ctx.getSharedPreferences(
                        decodeString(864615209, -71, (short)0, (byte)-16, -181049583).intern(), 0);
                // A missing key reads as 0, so a first run with any nonzero install time counts as
                // a new stamp.
                long saved = prefs.getLong(
                        decodeString(864615256, -71, (short)0, (byte)-102, -181049620).intern(), 0L);
                if (saved != stamp) {
                    // commit writes synchronously, so the new value is stored before the lock is
                    // released.
                    ctx.getSharedPreferences(
                            decodeString(864615209, -71, (short)0, (byte)-16, -181049583).intern(), 0)
                            .edit()
                            .putLong(decodeString(864615256, -71, (short)0, (byte)-102, -181049620).intern(),
                                     stamp)
                            .commit();
                    installRecorded = Boolean.TRUE;
                } else {
                    installRecorded = Boolean.FALSE;
                }
            }
            return installRecorded.booleanValue();
        }
    }

    /**
     * Added to the first decodeString argument to turn it into a table index.
     */
    private static int keyBase;
    private static int keyOffset; // 70
    private static short[] encodedShorts;
    private static byte[] encodedBytes;
    private static int keyMask;

    // Decodes an obfuscated string from the encoded tables.
    private static String decodeString(int param1, int param2, short param3, byte param4, int param5) {
        StringBuilder sb = new StringBuilder();
        int offset = keyOffset;
        int key = param2 + offset;
        boolean byteMode;
        // Both call sites pass -71, which with keyOffset 70 gives -1. They therefore read the
        // length from the table at keyBase + param1 instead of using the sum.
        if (key == -1) {
            byteMode = true;
        } else {
            int next = decodeState + 25;
            decodeStateAlt = next % 128;
            byteMode = false;
        }
        if (byteMode) {
            int next = decodeStateAlt + 117;
            decodeState = next % 128;
            byte[] buf = encodedBytes;
            if (buf != null) {
                key = (byte) (buf[keyBase + param1] + offset);
            } else {
                key = (short) (encodedShorts[keyBase + param1] + offset);
            }
        }
        if (key > 0) {
            int idx = param1 + key - 2 + keyBase;
            if (byteMode) {
                int next = decodeState + 9;
                decodeStateAlt = next % 128;
                // The parity of the updated counter can move the starting index forward by one.
                if (next % 2 == 0) {
                    idx += 1;
                }
            }
            char ch = (char) (param5 + keyMask);
            sb.append(ch);
            for (int j = 1; j < key; j++) {
                short enc;
                int prev;
                if (encodedBytes != null) {
                    prev = idx - 1;
                    enc = (byte) (encodedBytes[idx] + param3);
                } else {
                    prev = idx - 1;
                    enc = (short) (encodedShorts[idx] + param3);
                }
                ch += enc ^ param4;
                idx = prev;
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    static {
        // The tables must be filled before any decodeString call. Running initTables during class
        // initialisation guarantees this, because it completes before any instance method runs.
        decodeState = 1;
        initTables();
        stampLock = new Object();
        int next = decodeStateAlt + 50 - 1;
        decodeState = next % 128;
    }

    /**
     * Fills keyMask, the byte table, keyOffset and keyBase. encodedShorts is never assigned, so
     * decodeString always reads from encodedBytes.
     */
    static void initTables() {
        keyMask = 181049685;
        encodedBytes = new byte[]{-23, -2, -14, 5, -7, 3, -3, 15, -15, 3,
                -14, -31, 11, 15, 3, -31, 9, 5, -28, 22,
                -9, -31, 31, -32, 9, 13, -9, -14, 11, 8,
                -15, -13, -9, 1, -10, -3, -61, 78, -15, -13,
                -9, 1, -10, -3, -61, 76, -4, -23, -105, -103,
                111, 98, -99, -107, 107, 101, -100, 108, -101, -105,
                117, -115, 117, -102, -107, -104, 113, -101, -120, 111,
                -92, 38, -105, 100, -100, 105, -105, -114, 65, -105,
                -103, 111, 98, -67, 122, 101, -100, 108,
                -101, -105, -107, 124, -102, -75};
        keyOffset = 70;
        // With keyBase at -864615209, a first argument of 864615209 maps to table index 0.
        keyBase = -864615209;
    }
}
