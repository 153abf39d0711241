/*
 * Keeps the last epoch timestamp in a static cache backed by shared preferences, and pushes every
 * new value into the app runtime's clock. saveEpochTime loads the cache from preferences on first
 * use, then writes and applies the time only when it differs from the cached one.
 * clearEpochSeconds resets the cache to 0 so the next save reloads it from preferences. Preference
 * file names and keys come from decode, which maps characters through a table that the static
 * initializer sets up by calling initTables.
 */
package app.enums;

import android.content.Context;
import android.content.SharedPreferences;

import app.lifecycle.AppRuntime;

import java.util.Date;

/**
 * Stores the last received epoch timestamp in the shared preferences.
 */
public final class TimestampStore {
    /**
     * Lookup table for decode; each output char is an entry of this table minus tableBase.
     */
    private static char[] table;
    private static int tableBase;
    private static boolean useChars;
    private static boolean useBytes;
    // counters that steer the branches below
    private static int counter;
    //the last stored timestamp, 0 when not loaded yet.
    private static long lastEpochSeconds;
    private static int nextCounter;

    static {
        nextCounter = 1;
        // Must run before any decode call, because decode reads table, tableBase and both flags.
        initTables();
        lastEpochSeconds = 0L;
        int step = counter + 14 - 1;
        nextCounter = step % 128;
        if (step % 2 == 0) {
            int trap = 99 / 0;
        }
    }

    /**
     * Saves the given timestamp to the shared preferences
     *
     * @param context      Context to get preferences from
     * @param epochSeconds time to store
     */
    public static void saveEpochTime(Context context, long epochSeconds) {
        int step = nextCounter + 104 - 1;
        counter = step % 128;
        if (step % 2 != 0) {
            ((TimestampStore) null).superHashCode();
        }
        // -1 means no timestamp was received and leaves both the cache and the preferences
        // untouched.
        if (epochSeconds == -1L) {
            int skip = counter + 89;
            nextCounter = skip % 128;
            return;
        }
        // A cache of 0 means nothing has been loaded yet, so the stored value is read first and an
        // unchanged time is not written again.
        if (lastEpochSeconds == 0L) {
            int current = nextCounter;
            int loadStep = (current & 1) + (current | 1);
            counter = loadStep % 128;
            SharedPreferences myPrefs;
            String key;
            if (loadStep % 2 != 0) {
                myPrefs = context.getSharedPreferences(decode(null, null, 115, "").intern(), Context.MODE_WORLD_READABLE);
                key = decode(null, null, 65, "");
            } else {
                myPrefs = context.getSharedPreferences(decode(null, null, 127, "").intern(), Context.MODE_PRIVATE);
                key = decode(null, null, 127, "");
            }
            // If the key is absent the cache becomes -1, so any later real timestamp differs from
            // it and gets written.
            lastEpochSeconds = myPrefs.getLong(key.intern(), -1L);
            int loaded = nextCounter + 95;
            counter = loaded % 128;
        }
        // A repeated save of the same value is skipped, so the preferences and the clock change
        // only when the time moves.
        if (epochSeconds != lastEpochSeconds) {
            lastEpochSeconds = epochSeconds;
            SharedPreferences myPrefs = context.getSharedPreferences(decode(null, null, 127, "").intern(), Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = myPrefs.edit();
            prefsEditor.putLong(decode(null, null, 127, "").intern(), epochSeconds);
            // commit writes synchronously; its success flag is not checked.
            prefsEditor.commit();
            // Date takes milliseconds, so seconds are scaled by 1000; for example 1700 s becomes
            // 1,700,000 ms.
            Date epoch = new Date(epochSeconds * 1000L);
            AppRuntime.getInstance().getClock().setTime(epoch);
            int saved = nextCounter + 100 - 1;
            counter = saved % 128;
        }
    }

    /**
     * Builds the string in reverse: output char i comes from source element length-1-i, shifted by
     * offset (added on the byte path, subtracted otherwise), used as a table index, then reduced
     * by tableBase. The source is the bytes of raw when useBytes is set, else the chars of text
     * when useChars is set, else codes.
     */
    private static String decode(int[] codes, String text, int offset, String raw) {
        try {
            byte[] bytes = raw != null ? raw.getBytes("") : null;
            char[] chars = null;
            if (text != null) {
                int step = nextCounter + 41;
                counter = step % 128;
                chars = text.toCharArray();
                if (step % 2 != 0) {
                    int length = ((Object[]) null).length;
                }
            }
            char[] source = table;
            int base = tableBase;
            if (useBytes) {
                int step = nextCounter + 15;
                counter = step % 128;
                int length = bytes.length;
                char[] result = new char[length];
                for (int index = 0; index < length; index++) {
                    result[index] = (char) (source[bytes[length - 1 - index] + offset] - base);
                }
                return new String(result);
            }
            if (useChars) {
                int length = chars.length;
                char[] result = new char[length];
                for (int index = 0; index < length; index++) {
                    result[index] = (char) (source[chars[length - 1 - index] - offset] - base);
                }
                return new String(result);
            }
            int length = codes.length;
            char[] result = new char[length];
            for (int index = 0; index < length; index++) {
                result[index] = (char) (source[codes[length - 1 - index] - offset] - base);
            }
            return new String(result);
        } catch (Throwable thrown) {
            // Any failure, checked or not, leaves unchanged through rethrow.
            throw rethrow(thrown);
        }
    }

    /**
     * Clears the cached timestamp so it is read from the preferences again
     */
    public static void clearEpochSeconds() {
        int step = nextCounter + 35;
        int current = step % 128;
        counter = current;
        lastEpochSeconds = 0L;
        // (c ^ 0x17) + ((c & 0x17) << 1) equals c + 23; for example 5 gives 28.
        int after = (current ^ 0x17) + ((current & 0x17) << 1);
        nextCounter = after % 128;
    }

    /**
     * With useBytes set here, decode takes its byte path.
     */
    static void initTables() {
        useBytes = true;
        useChars = true;
        table = new char[]{};
        tableBase = 244;
    }

    // throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the erased type T is unchecked, so the throwable escapes as itself; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
