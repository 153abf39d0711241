/*
 * Decodes packed or encoded text and runs a three-step setup as a ProbeBase subclass.
 * decodeBase64Gzip turns Base64 text into a string and inflates it first when the bytes start with
 * a GZIP header. decodeString rebuilds text from the static encodedChars array by slicing,
 * optional key unmasking, rotation, reversal and shifting, in that order. The static counters
 * cycle and phase are shared by every method, stepped modulo 128, and their parity picks branches.
 * describe returns decoded, interned text, and setup calls collect, process and report in
 * sequence.
 */
package app.startup;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;

import app.identity.sim.IdentityException;
import app.json3.Defaults;
import app.permissions.LookupException;
import app.session.ProbeBase;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;

public final class Bootstrap extends ProbeBase {
    private static int cycle;
    private static char[] encodedChars = {};
    private static int phase = 1;
    /**
     * Passes the fixed value 17 to the ProbeBase constructor and lets its NameNotFoundException
     * propagate.
     */
    Bootstrap(Context context) throws PackageManager.NameNotFoundException {
        super(context, 17);
    }

    /**
     * Decodes a Base64 string, inflating it when the decoded bytes carry a GZIP header.
     */
    public static String decodeBase64Gzip(String str) {
        // The parity of step picks the Base64 flags and the expected first header byte; for
        // example, with cycle 0, step is 123, which is odd, so flags 10 (URL_SAFE | NO_WRAP in
        // android.util.Base64) and the GZIP magic 0x1f 0x8b are used.
        int step = cycle + 123;
        phase = step % 128;
        boolean alternate = step % 2 == 0;
        String result;
        try {
            byte[] data;
            boolean compressed;
            if (alternate) {
                data = Base64.decode(str.getBytes(Defaults.getCharset()), 112);
                // Reading data[0] and data[1] needs at least two decoded bytes; shorter input
                // throws an index exception that the IOException handler does not catch.
                compressed = data[0] == 2 && data[1] == -117;
            } else {
                data = Base64.decode(str.getBytes(Defaults.getCharset()), 10);
                compressed = data[0] == 31 && data[1] == -117;
            }
            if (compressed) {
                // Inflated output is read in 32-byte chunks, and each chunk is turned into text
                // with the same charset used for encoding.
                InputStream inputStream = new GZIPInputStream(new ByteArrayInputStream(data));
                StringBuilder sb = new StringBuilder();
                byte[] buffer = new byte[32];
                cycle = (phase + 79) % 128;
                int read;
                while ((read = inputStream.read(buffer)) != -1) {
                    sb.append(new String(buffer, 0, read, Defaults.getCharset()));
                    phase = (cycle + 59) % 128;
                }
                inputStream.close();
                result = sb.toString();
                phase = (cycle + 17) % 128;
            } else {
                // Data without the header is returned as plain decoded text, with no inflation.
                result = new String(data, Defaults.getCharset());
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        int check = phase + 73;
        cycle = check % 128;
        if (check % 2 != 0) {
            ((Bootstrap) null).superHashCode();
        }
        return result;
    }

    /**
     * params holds {start, length, shift, rotation}, and length characters are copied from
     * encodedChars starting at start. When a key is given, it must have at least length bytes,
     * taken as ISO-8859-1.
     */
    private static String decodeString(int[] params, boolean reverse, String key) {
        try {
            byte[] keyBytes = key != null ? key.getBytes("ISO-8859-1") : null;
            int start = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] chars = new char[length];
            System.arraycopy(encodedChars, start, chars, 0, length);
            if (keyBytes != null) {
                char[] unmasked = new char[length];
                char previous = 0;
                for (int n = 0; n < length; n++) {
                    if (keyBytes[n] != 1) {
                        // Each output char is the input char doubled, plus 1 when the key byte is
                        // 1, minus the previous output char; for example, input {3,5} with key
                        // bytes {0,1} gives 6-0=6, then 10+1-6=5.
                        unmasked[n] = (char) ((chars[n] << 1) - previous);
                        phase = (cycle + 55) % 128;
                    } else {
                        cycle = (phase + 99) % 128;
                        unmasked[n] = (char) ((chars[n] << 1) + 1 - previous);
                    }
                    previous = unmasked[n];
                }
                chars = unmasked;
            }
            // Rotates left by rotation; for example, "abcde" with rotation 2 becomes "cdeab",
            // because copy[0..1] moves to index 3 and copy[2..4] moves to index 0.
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                int rest = length - rotation;
                System.arraycopy(copy, 0, chars, rest, rotation);
                System.arraycopy(copy, rotation, chars, 0, rest);
            }
            if (reverse) {
                char[] reversed = new char[length];
                for (int n = 0; n < length; n++) {
                    cycle = (phase + 87) % 128;
                    reversed[n] = chars[length - n - 1];
                }
                chars = reversed;
            }
            // The shift is subtracted last, after unmasking, rotation and reversal, so the order
            // of these steps decides the result.
            if (shift > 0) {
                for (int n = 0; n < length; n++) {
                    chars[n] -= params[2];
                }
            }
            return new String(chars);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final String describe() {
        cycle = (phase + 25) % 128;
        String str = decodeString(new int[]{}, true, "").intern();
        int step = cycle + 89;
        phase = step % 128;
        if (step % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return str;
    }
    /**
     * Runs the inherited collect, process and report steps in that fixed order, and lets their
     * checked exceptions propagate.
     */
    @Override
    public final void setup() throws JSONException, LookupException, IdentityException {
        int step = cycle + 97;
        phase = step % 128;
        collect();
        process();
        report();
        if (step % 2 == 0) {
            int quotient = 4 / 0;
        }
        phase = (cycle + 101) % 128;
    }

    /**
     * Rethrows any throwable without having to declare it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure turns the cast to T into a no-op, so the original throwable escapes unchanged.
        // The RuntimeException return type lets callers write "throw rethrow(...)" so that the
        // compiler treats the path as ending.
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
