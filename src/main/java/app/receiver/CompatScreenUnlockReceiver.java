/*
 * Records when the user unlocks the screen. onReceive compares the broadcast action with a decoded
 * string and, on a match, stores the current wall-clock time in a static field that
 * getLastUserPresentEvent returns; it stays 0 until the first match. decode builds its strings
 * from a static char array and a long key, both set by initData from the static initializer. clone
 * always throws, while equals, hashCode, finalize, peekService and toString return the superclass
 * results and advance the two static counters shared with the other methods.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Class for watching for the screen unlock event.
 */
public class CompatScreenUnlockReceiver extends BroadcastReceiver {
    /**
     * The tag to refer to in the system log
     */
    private static final String TAG = "InnerCompatScreenUnlockReceiver";
    /**
     * Mixed into each decoded char together with the char's index.
     */
    private static long xorKey;
    private static char[] encodedChars;
    // counters that steer the branches below
    private static int nextCounter = 1;
    /**
     * last time the screen was unlocked
     */
    private static long lastUserPresentEvent;
    private static int counter;

    static {
        // Must run first so decode has its char array and key.
        initData();
        lastUserPresentEvent = 0L;
        int step = nextCounter + 22 - 1;
        counter = step % 128;
    }

    /**
     * Gets the last time the screen was unlocked
     *
     * @return long last time screen was unlocked
     */
    public static long getLastUserPresentEvent() {
        int step = counter + 68 - 1;
        nextCounter = step % 128;
        long result = lastUserPresentEvent;
        if (step % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return result;
    }

    /**
     * Produces length chars read from encodedChars starting at offset. On an even loop step, char
     * i is encodedChars[offset + i] XOR (i * xorKey) XOR key, narrowed to 16 bits, and index grows
     * by one; on an odd step a different formula is used and index jumps by 76.
     */
    private static String decode(int length, char key, int offset) {
        int step = counter + 69;
        nextCounter = step % 128;
        char[] chars = new char[length];
        int index = 0;
        while (index < length) {
            // nextCounter is not changed inside the loop, so loopStep has the same parity on every
            // pass and every char takes the same branch.
            int loopStep = nextCounter + 75;
            counter = loopStep % 128;
            if (loopStep % 2 == 0) {
                chars[index] = (char) (int) (encodedChars[offset + index] ^ index * xorKey ^ key);
                index++;
                continue;
            }
            chars[index] = (char) (int) ((encodedChars[offset * index] | index % xorKey) + key);
            index += 76;
        }
        String s = new String(chars);
        int endStep = counter + 75;
        nextCounter = endStep % 128;
        if (endStep % 2 == 0) {
            int trap = ((Object[]) null).length;
        }
        return s;
    }

    @Override
    protected final Object clone() throws CloneNotSupportedException {
        // Instances cannot be copied; every call throws CloneNotSupportedException.
        throw new CloneNotSupportedException();
    }

    @Override
    public final boolean equals(Object other) {
        int current = nextCounter;
        // ((c | 0x43) << 1) - (c ^ 0x43) equals c + 67; the result comes from super.equals either
        // way.
        int step = ((current | 0x43) << 1) - (current ^ 0x43);
        counter = step % 128;
        boolean odd = step % 2 != 0;
        boolean equals = super.equals(other);
        if (odd) {
            int trap = 92 / 0;
        }
        int after = nextCounter;
        int afterStep = (after & 0xb) + (after | 0xb);
        counter = afterStep % 128;
        return equals;
    }

    @Override
    protected final void finalize() throws Throwable {
        int current = nextCounter;
        int step = ((current | 0x39) << 1) - (current ^ 0x39);
        counter = step % 128;
        boolean odd = step % 2 != 0;
        super.finalize();
        if (odd) {
            int trap = 19 / 0;
        }
    }

    @Override
    public int hashCode() {
        int step = nextCounter + 108 - 1;
        counter = step % 128;
        int hashCode = super.hashCode();
        int after = counter + 74 - 1;
        nextCounter = after % 128;
        if (after % 2 != 0) {
            return hashCode;
        }
        int trap = 48 / 0;
        return hashCode;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int step = counter + 99;
        nextCounter = step % 128;
        // An intent with no action is ignored, so equals is never called on null.
        if (intent.getAction() != null) {
            int current = counter;
            // (c & 0x15) + (c | 0x15) equals c + 21; its parity picks the decoded string to
            // compare with, 20 chars from offset 1 when even or 34 chars from offset 0 when odd.
            int actionStep = (current & 0x15) + (current | 0x15);
            nextCounter = actionStep % 128;
            boolean matches;
            if (actionStep % 2 == 0) {
                matches = intent.getAction().equals(decode(20, '\0', 1).intern());
            } else {
                matches = intent.getAction().equals(decode(34, '\0', 0).intern());
            }
            if (matches) {
                int latest = counter;
                int setStep = (latest & 0x53) + (latest | 0x53);
                nextCounter = setStep % 128;
                // Milliseconds since the epoch; a later match overwrites the earlier time.
                lastUserPresentEvent = System.currentTimeMillis();
                if (setStep % 2 == 0) {
                    int length = ((Object[]) null).length;
                }
            }
        }
    }

    @Override
    public final IBinder peekService(Context context, Intent intent) {
        int current = nextCounter;
        int step = (current & 0x11) + (current | 0x11);
        counter = step % 128;
        boolean odd = step % 2 != 0;
        IBinder binder = super.peekService(context, intent);
        if (odd) {
            int trap = 91 / 0;
        }
        return binder;
    }

    @Override
    public final String toString() {
        int current = nextCounter;
        int step = ((current | 0x6f) << 1) - (current ^ 0x6f);
        counter = step % 128;
        String s = super.toString();
        if (step % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        int after = nextCounter;
        int afterStep = ((after | 0x73) << 1) - (after ^ 0x73);
        counter = afterStep % 128;
        return s;
    }

    static void initData() {
        encodedChars = new char[]{};
        xorKey = -5011026957973518493L;
    }
}
