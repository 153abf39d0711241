/*
 * Keeps one CacheEntry in memory and mirrors it as a JSON string in private SharedPreferences.
 * save sets the in-memory field, serializes the entry through toJson and writes the string with
 * commit. load returns the in-memory entry when set; otherwise it reads the stored string,
 * rebuilds the entry through fromJson and caches the result. clear drops both copies. The static
 * counters stateIndex and stateSeed are shared by every instance and method, are stepped on each
 * call and kept in 0..127, and their parity picks branches, so the order of calls decides which
 * branch runs.
 */
package app.events2;

import android.content.Context;

import app.lifecycle.CacheEntry;
import app.location.EventSource;
import app.retry.DefaultRetryPolicy;
import app.retry.ExponentialRetryPolicy;
import app.retry.FallbackRetryPolicy;
import app.retry.RetryPolicy;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SessionStore handles the persistence of the CacheEntry using SharedPreferences.
 */
public final class SessionStore {
    // Obfuscation state counters; some states lead into branches that always throw.
    private static int stateIndex;
    /**
     * Starts at 1, so the first toJson call computes 1 + 119 = 120, which is even and skips the
     * branch at its start.
     */
    private static int stateSeed = 1;
    /**
     * Character table that decodeString copies slices from; every preference file name and JSON
     * key used here comes from it.
     */
    private static char[] encodedChars = {};
    /**
     * Null means nothing has been saved or loaded yet, or clear ran, and it sends load back to
     * SharedPreferences.
     */
    private CacheEntry cachedSession;

    /**
     * Returns null for a null session or on JSONException, and save then writes nothing.
     */
    private static String toJson(CacheEntry session) {
        int seedIndex = stateSeed + 119;
        // Folding through +128 keeps the result in 0..127 even for negative input: -5 % 128 is -5,
        // plus 128 is 123, and 123 % 128 stays 123.
        int index = ((seedIndex % 128) + 128) % 128;
        stateIndex = index;
        if (seedIndex % 2 != 0) {
            // Always fails with an ArithmeticException.
            int trap = 85 / 0;
        }
        if (session == null) {
            int adjusted = index + 33;
            int seed = ((adjusted % 128) + 128) % 128;
            stateSeed = seed;
            int check = adjusted % 2;
            int next = seed + 99;
            stateIndex = ((next % 128) + 128) % 128;
            if (next % 2 != 0) {
                // Always fails with an ArithmeticException.
                int trap = 25 / 0;
            }
            return null;
        }
        String json;
        try {
            JSONObject obj = new JSONObject();
            // The timestamp is stored as epoch milliseconds so that fromJson can rebuild the Date
            // with getLong.
            obj.put(decodeString(new int[]{}, false, "").intern(), session.getTimestamp().getTime());
            obj.put(decodeString(new int[]{}, true, "").intern(), session.getState().toString());
            obj.put(decodeString(new int[]{}, true, "").intern(), session.getPolicy().getDescription());
            obj.put(decodeString(new int[]{}, false, "").intern(), session.getOwner().toString());
            obj.put(decodeString(new int[]{}, true, "").intern(), session.isPinned());
            json = obj.toString();
        } catch (JSONException e) {
            return null;
        }
        // Steps stateIndex by stateSeed + 117, e.g. 117 when stateSeed is 0.
        int newIndex = (stateSeed + 118 - 1);
        stateIndex = ((newIndex % 128) + 128) % 128;
        int endcheck = newIndex % 2;
        return json;
    }

    /**
     * Parses the five fields written by toJson; a missing key or malformed text raises
     * JSONException and yields null.
     */
    private static CacheEntry fromJson(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            Date timestamp = new Date(obj.getLong(decodeString(new int[]{}, false, "").intern()));
            EventSource source = EventSource.fromString(obj.getString(decodeString(new int[]{}, true, "").intern()));
            String policyDesc = obj.getString(decodeString(new int[]{}, true, "").intern());
            // A description matching neither candidate below leaves this FallbackRetryPolicy in
            // place.
            RetryPolicy policy = new FallbackRetryPolicy();
            ExponentialRetryPolicy exponentialPolicy = new ExponentialRetryPolicy();
            DefaultRetryPolicy defaultPolicy = new DefaultRetryPolicy();
            // Policies are told apart only by comparing the stored description with that of a
            // freshly built instance.
            if (policyDesc.equals(exponentialPolicy.getDescription())) {
                int newIndex = stateIndex + 51;
                stateSeed = ((newIndex % 128) + 128) % 128;
                int check = newIndex % 2;
                policy = exponentialPolicy;
            } else if (policyDesc.equals(defaultPolicy.getDescription())) {
                int newIndex = stateSeed + 5;
                stateIndex = ((newIndex % 128) + 128) % 128;
                if (newIndex % 2 != 0) {
                    // Always fails with a NullPointerException.
                    ((SessionStore) null).baseHashCode();
                }
                policy = defaultPolicy;
            }
            DataStore store = DataStore.fromString(obj.getString(decodeString(new int[]{}, false, "").intern()));
            boolean isPinned = obj.getBoolean(decodeString(new int[]{}, true, "").intern());
            return new CacheEntry(timestamp, source, policy, store, isPinned);
        } catch (JSONException e) {
            return null;
        }
    }

    public final void clear(Context context) {
        // (a & b) + (a | b) always equals a + b, so sum is stateSeed + 125; with stateSeed 1 that
        // gives 126.
        int sum = ((stateSeed & 125) + (stateSeed | 125));
        stateIndex = ((sum % 128) + 128) % 128;
        int endcheck = sum % 2;
        // Clearing memory first makes the next load read SharedPreferences, find the key removed
        // and get the "" default back.
        cachedSession = null;
        // commit writes synchronously; its boolean result is not checked.
        context.getSharedPreferences(decodeString(new int[]{}, true, "").intern(), Context.MODE_PRIVATE)
                .edit()
                .remove(decodeString(new int[]{}, false, "").intern())
                .commit();
        int newIndex = (stateIndex + 39);
        stateSeed = ((newIndex % 128) + 128) % 128;
        if (newIndex % 2 == 0) {
            // Always fails with an ArithmeticException.
            int trap = 91 / 0;
        }
    }

    public final void save(Context context, CacheEntry session) {
        int initialIndex = stateIndex;
        // (a ^ b) + ((a & b) << 1) equals a + b, so this is stateIndex + 93; with stateIndex 0,
        // stateSeed becomes 93.
        int adjusted = ((initialIndex ^ 93) + ((initialIndex & 93) << 1));
        stateSeed = ((adjusted % 128) + 128) % 128;
        int check = adjusted % 2;
        // Cached even when toJson then fails, so load on this instance still returns the entry
        // although nothing was stored.
        cachedSession = session;
        String json = toJson(session);
        if (json != null) {
            // The parity of stateIndex + 99 picks the decodeString flag for the file name, while
            // the key is decoded the same way in both branches; stateIndex 120 gives 219, which is
            // odd and takes the else branch.
            int newIndex = (stateIndex + 100 - 1);
            stateSeed = ((newIndex % 128) + 128) % 128;
            if (newIndex % 2 == 0) {
                context.getSharedPreferences(decodeString(new int[]{}, false, "").intern(), Context.MODE_PRIVATE)
                        .edit()
                        .putString(decodeString(new int[]{}, false, "").intern(), json)
                        .commit();
            } else {
                context.getSharedPreferences(decodeString(new int[]{}, true, "").intern(), Context.MODE_PRIVATE)
                        .edit()
                        .putString(decodeString(new int[]{}, false, "").intern(), json)
                        .commit();
            }
        }
        int newIndex = (stateIndex + 87);
        stateSeed = ((newIndex % 128) + 128) % 128;
        int finalCheck = newIndex % 2;
    }

    public final CacheEntry load(Context context) {
        int initialIndex = stateIndex;
        int seedIndex = (initialIndex + 103);
        stateSeed = ((seedIndex % 128) + 128) % 128;
        int check = seedIndex % 2;

        if (check == 0) {
            // Always fails with a NullPointerException.
            int trap = ((Object[]) null).length;
        }
        // A cached entry is returned without touching storage.
        if (cachedSession != null) {
            int adjusted = initialIndex + 19;
            stateSeed = ((adjusted % 128) + 128) % 128;
            check = adjusted % 2;
            return cachedSession;
        }

        // The "" default makes a missing key take the isEmpty branch and return null.
        String json = context.getSharedPreferences(decodeString(new int[]{}, true, "").intern(), Context.MODE_PRIVATE)
                .getString(decodeString(new int[]{}, false, "").intern(), "");
        if (json.isEmpty()) {
            int newIndex = stateSeed + 103;
            stateIndex = ((newIndex % 128) + 128) % 128;
            if (newIndex % 2 != 0) {
                // Always fails with a NullPointerException.
                int trap = ((Object[]) null).length;
            }
            return null;
        }

        CacheEntry loaded = fromJson(json);
        // A null from fromJson is cached too, which leaves cachedSession null, so the next load
        // reads storage again.
        cachedSession = loaded;
        int adjusted = stateIndex + 77;
        stateSeed = ((adjusted % 128) + 128) % 128;
        if (adjusted % 2 == 0) {
            // Always fails with a NullPointerException.
            ((SessionStore) null).baseHashCode();
        }
        return loaded;
    }

    // Decodes an obfuscated string from the character table using the given
    // start/length/offset/rotation parameters, bit mask and reverse flag.
    private static String decodeString(int[] param, boolean flag, String s) {
        try {
            // Each byte of s drives the decoding loop below: a byte equal to 1 adds one to that
            // character.
            byte[] maskBytes = s != null ? s.getBytes("") : null;
            // param holds, in order, the start index in encodedChars, the length, a subtracted
            // offset and a rotation count.
            int start = param[0];
            int length = param[1];
            int offset = param[2];
            int rotation = param[3];
            char[] chars = new char[length];
            System.arraycopy(encodedChars, start, chars, 0, length);
            if (maskBytes != null) {
                char[] decoded = new char[length];
                int newIndex = stateSeed + 79;
                stateIndex = ((newIndex % 128) + 128) % 128;
                int check = newIndex % 2;
                char previous = '\0';
                // Each character is doubled and has the previous decoded character subtracted,
                // plus one under a mask byte of 1; for 50 after 40 that is 100 + 1 - 40 = 61, or
                // 60 without the extra one.
                for (int i = 0; i < length; i++) {
                    int step = stateSeed + 11;
                    int range = ((step % 128) + 128) % 128;
                    stateIndex = range;
                    if (maskBytes[i] == 1) {
                        range += 23;
                        stateSeed = ((range % 128) + 128) % 128;
                        decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
                    } else {
                        decoded[i] = (char) ((chars[i] << 1) - previous);
                    }
                    previous = decoded[i];
                }
                chars = decoded;
            }

            if (rotation > 0) {
                int newIndex = stateSeed + 107;
                stateIndex = ((newIndex % 128) + 128) % 128;
                if (newIndex % 2 != 0) {
                    char[] chars2 = new char[length];
                    System.arraycopy(chars, 0, chars2, 0, length);
                    int split = length << rotation;
                    System.arraycopy(chars2, 0, chars, split, rotation);
                    System.arraycopy(chars2, rotation, chars, 0, split);
                } else {
                    char[] chars3 = new char[length];
                    System.arraycopy(chars, 0, chars3, 0, length);
                    // Rotates left by rotation: with length 5 and rotation 2, "abcde" becomes
                    // "cdeab".
                    int split = length - rotation;
                    System.arraycopy(chars3, 0, chars, split, rotation);
                    System.arraycopy(chars3, rotation, chars, 0, split);
                }
            }

            // Reversal runs after rotation and before the offset is subtracted, so swapping these
            // steps changes the output.
            if (flag) {
                char[] reversed = new char[length];
                for (int i = 0; i < length; i++) {
                    reversed[i] = chars[length - i - 1];
                }
                chars = reversed;
            }

            // Subtracts offset from every character, e.g. 'd' with offset 3 becomes 'a'.
            if (offset > 0) {
                for (int i = 0; i < length; i++) {
                    chars[i] -= offset;
                }
            }
            return new String(chars);
        } catch (Throwable thrown) {
            // Any failure, checked ones included, leaves this method unchanged and undeclared.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at runtime; the RuntimeException return
        // type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    /**
     * Calls Object.hashCode directly, skipping any override.
     */
    private int baseHashCode() {
        return super.hashCode();
    }
}
