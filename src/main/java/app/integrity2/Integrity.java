/*
 * Runs runtime checks on the hosting Android application. isDebuggable reads the ApplicationInfo
 * flags, and when the debuggable bit is clear it defers to a FileHelper probe. checkSignature
 * fetches entries by reflection, parses each one, and compares a derived value with an expected
 * object. Every reflective class, method and field name is rebuilt at call time by decodeString
 * from stringTable, which the static initializer fills through init. The static counters are
 * shared by all methods and steer some branches, so a result can depend on earlier calls.
 */
package app.integrity2;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public final class Integrity {
    /**
     * Filled once by init in the static initializer. Every decodeString call indexes into it.
     */
    private static byte[] stringTable = null;
    /**
     * Set to 23 by init, and used as the base for several name length codes in checkSignature.
     */
    private static int seed;
    // Control-flow counters
    private static int state;
    private static int step;

    static {
        step = 1;
        init();
        final int currentState = state;
        // This equals state + 0x5d.
        final int mixed = (currentState ^ 0x5d) + ((currentState & 0x5d) << 1);
        step = mixed % 128;
    }

    /**
     * Check whether this instance of the application is debuggable.
     *
     * @param context Callers context
     *
     * @return Check result
     */
    public static int isDebuggable(final Context context) {
        try {
            final int currentState = state;
            // This computes state + 61, but the result is overwritten at once by the next
            // assignment to step.
            final int first = (currentState & 0x3d) + (currentState | 0x3d);
            step = first % 128;
            final int second = currentState + 16 - 1;
            step = second % 128;
            final ApplicationInfo info;
            try {
                final Class<?> owner = Class.forName(decodeString((byte) stringTable[126], (short) stringTable[548], (byte) stringTable[29]));
                final byte nameCode = stringTable[23];
                // (c ^ 0x1c8) | (c & 0x1c8) equals c | 0x1c8.
                info = (ApplicationInfo) owner.getMethod(decodeString(nameCode, (short) (nameCode ^ 0x1c8 | nameCode & 0x1c8), (byte) stringTable[63]), null)
                        .invoke(context, null);
            } catch (final Throwable e) {
                // When a cause is present it is thrown instead, so an error raised inside the
                // invoked method surfaces rather than its reflective wrapper.
                final Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // 2 is ApplicationInfo.FLAG_DEBUGGABLE
            final boolean debuggable;
            if ((info.flags & 2) == 0) {
                final int mixed = (step & 0x39) + (step | 0x39);
                state = mixed % 128;
                debuggable = false;
            } else {
                final int mixed = step + 117;
                state = mixed % 128;
                debuggable = true;
            }
            if (!debuggable) {
                final FileHelper.CallSession session = new FileHelper.CallSession();
                // If the probe fails and the session recorded nothing, the method answers 1.
                // Otherwise the session's result for key 11 is returned.
                if (!hasProbe(context, session)) {
                    final int mixed = ((step | 0x15) << 1) - (step ^ 0x15);
                    state = mixed % 128;
                    if (!session.hasResult()) {
                        return 1;
                    }
                }
                return session.getResult(11);
            }
            // For a debuggable app the answer follows parity: an odd sum gives 0 and an even sum
            // gives 1.
            final int last = state + 58 - 1;
            step = last % 128;
            if (last % 2 != 0) {
                return 0;
            }
            return 1;
        } catch (final Throwable t) {
            // rethrow lets checked throwables escape without a throws clause.
            throw rethrow(t);
        }
    }

    /**
     * Compare the encoded entries read through reflection against the expected value.
     *
     * @param context Callers context
     *
     * @return 0 if an entry matches the expected value, 1 otherwise.
     */
    public static int checkSignature(final Context context) {
        try {
            final byte code = stringTable[133];
            // This equals code | 0x1f2.
            final short offset = (short) (code ^ 0x1f2 | code & 0x1f2);
            final String expectedText = decodeString(code, offset, (byte) (offset & 0x35));
            // The expected value is an object built through a single-String constructor taking the
            // decoded text.
            final Object expected = Class.forName(decodeString((byte) stringTable[86], (short) 161, (byte) stringTable[5]))
                    .getDeclaredConstructor(String.class).newInstance(expectedText);

            final Object holder = Class.forName(decodeString((byte) stringTable[126], (short) stringTable[548], (byte) stringTable[29]))
                    .getMethod(decodeString((byte) seed, (short) 547, (byte) stringTable[63]), null)
                    .invoke(context, null);

            // With seed 23, (seed ^ 3) + ((seed & 3) << 1) is 20 + 6 = 26.
            final Object name = Class.forName(decodeString((byte) stringTable[126], (short) stringTable[548], (byte) stringTable[29]))
                    .getMethod(decodeString((byte) ((seed ^ 3) + ((seed & 3) << 1)), (short) 563, (byte) stringTable[63]), null)
                    .invoke(context, null);

            // ((seed | 3) << 1) - (seed ^ 3) is 46 - 20 = 26, the same length code as above, with
            // a different table offset.
            final Object info = Class.forName(decodeString((byte) stringTable[65], (short) 234, (byte) stringTable[29]))
                    .getMethod(decodeString((byte) (((seed | 3) << 1) - (seed ^ 3)), (short) 412, (byte) stringTable[63]), String.class, int.class)
                    .invoke(holder, name, 64);

            final Object[] entries = (Object[]) Class.forName(decodeString((byte) stringTable[5], (short) 309, (byte) stringTable[29]))
                    .getField(decodeString((byte) -stringTable[232], (short) 340, (byte) stringTable[140])).get(info);

            final int entriesLength = entries.length;
            // Returns 0 at the first entry whose derived value equals the expected one, and 1 if
            // none does.
            for (int outerIndex = 0; outerIndex < entriesLength; outerIndex++) {
                final Object entry = entries[outerIndex];

                final String typeName = decodeString((byte) stringTable[12], (short) 266, (byte) stringTable[233]);
                final byte marker = stringTable[233];
                final Object factory = Class.forName(decodeString((byte) stringTable[14], (short) 198, (byte) stringTable[5]))
                        .getMethod(decodeString((byte) ((marker ^ 1) + ((marker & 1) << 1)), (short) 576, (byte) stringTable[63]), String.class)
                        .invoke(null, typeName);

                final byte[] encoded = (byte[]) Class.forName(decodeString((byte) stringTable[32], (short) 586, (byte) stringTable[29]))
                        .getMethod(decodeString((byte) (((marker | 1) << 1) - (marker ^ 1)), (short) 537, (byte) stringTable[64]), null)
                        .invoke(entry, null);

                final ByteArrayInputStream bais = new ByteArrayInputStream(encoded);

                final Object parsed = Class.forName(decodeString((byte) stringTable[14], (short) 198, (byte) stringTable[5]))
                        .getMethod(decodeString((byte) stringTable[181], (short) stringTable[4], (byte) stringTable[63]), InputStream.class)
                        .invoke(factory, bais);

                final byte nameCode = stringTable[126];
                final Object actual = Class.forName(decodeString((byte) stringTable[33], (short) stringTable[126], (byte) stringTable[5]))
                        .getMethod(decodeString(nameCode, (short) (nameCode ^ 0x6a | nameCode & 0x6a), (byte) stringTable[63]), null)
                        .invoke(parsed, null);

                // Equality is decided by the expected object's equals method.
                if (expected.equals(actual)) {
                    return 0;
                }
            }
        } catch (final Throwable ignored) {
        }
        return 1;
    }

    /**
     * Run the helper check through the given session.
     *
     * @param context Callers context
     * @param callSession Callers call session
     *
     * @return Check result
     */
    private static boolean hasProbe(final Context context, final FileHelper.CallSession callSession) {
        // This equals state + 103, and its parity chooses which of the two probes runs.
        final int mixed = ((state | 0x67) << 1) - (state ^ 0x67);
        step = mixed % 128;
        boolean result = false;
        matched: {
            try {
                if (mixed % 2 != 0) {
                    // On the odd path, a check result of 1 counts as a match.
                    if (FileHelper.check(context, decodeString((byte) stringTable[91], (short) 495, (byte) stringTable[86]), callSession) == 1) {
                        break matched;
                    }
                } else if (FileHelper.check(context, decodeString((byte) stringTable[0], (short) 7966, (byte) stringTable[8]), callSession) == 0) {
                    break matched;
                }
            } catch (final Exception ignored) {
                // An exception from either probe makes the method answer false.
                return result;
            }
            final int next = state + 7;
            final int wrapped = next % 128;
            step = wrapped;
            // When neither probe matched, the answer comes from the parity of state + 7.
            if (next % 2 == 0) {
                result = true;
            }
            final int exit = ((wrapped | 0x4b) << 1) - (wrapped ^ 0x4b);
            state = exit % 128;
            return result;
        }
        final int next = state + 91;
        step = next % 128;
        // A matched probe always answers true.
        return true;
    }

    /**
     * Decode a string from the string table.
     *
     * @param len Length code
     * @param seed Table offset
     * @param offsetSeed First character code
     * @return Decoded string
     */
    private static String decodeString(final short len, final short seed, final short offsetSeed) {
        final int entry = state + 45;
        step = entry % 128;
        final byte[] buffer = stringTable;
        // The first character code is 116 - offsetSeed.
        int current = 116 - offsetSeed;
        int seedOffset = seed + 4;
        // The length is 40 - len, so a larger len code produces a shorter string.
        final int length = 40 - len;
        final byte[] serializedWords = new byte[length];
        final int last = length - 1;
        if (buffer == null) {
            current = last + seedOffset - 1;
        }
        int clw = 0;
        while (true) {
            serializedWords[clw] = (byte) current;
            if (clw == last) {
                final String decodedWord = new String(serializedWords, 0);
                final int exit = state + 25;
                step = exit % 128;
                return decodedWord;
            }
            clw++;
            // Each following code is the previous code plus the next table byte minus one. Because
            // the offset is pre-incremented, reading starts at seed + 5.
            current = current + buffer[++seedOffset] - 1;
        }
    }

    /**
     * Load the encoded string table.
     */
    private static void init() {
        try {
            // The table has a fixed size of 618 bytes.
            final byte[] buffer = new byte[618];
            // ISO-8859-1 maps each char from 0 to 255 to exactly one byte, so the chars become
            // table bytes unchanged.
            System.arraycopy("".getBytes("ISO-8859-1"), 0, buffer, 0, 618);
            Integrity.stringTable = buffer;
            Integrity.seed = 23;
        } catch (final Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // The cast is unchecked because of erasure, so any throwable passes through. The
        // RuntimeException return type lets callers write throw rethrow(t).
        throw (T) thrown;
    }
}
