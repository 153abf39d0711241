/*
 * Builds a ProbeBase request body from six info sections in a fixed order and supplies the request
 * path through a private string decoder. The constructor passes the context and 24 to ProbeBase
 * and lets PackageManager.NameNotFoundException escape, which LocationSubmitter turns into a
 * PACKAGE_NOT_FOUND status. The decoder picks one of three branches from static flags, and each
 * branch emits characters in reverse order of its input. With the initial flags it takes the byte
 * branch. Every method also steps a static cursor pair, reducing it modulo 128.
 */
package j.wallet;

import android.content.Context;
import android.content.pm.PackageManager;

import java.nio.charset.StandardCharsets;

import app.session.ProbeBase;
import app.identity.sim.IdentityException;
import app.permissions.LookupException;

import org.json.JSONException;

public final class WalletReporter extends ProbeBase {
    /**
     * Stepped by every method here; the parity of each new sum picks the branch taken in buildBody
     * and getPath.
     */
    private static int cursorSeed = 1;
    private static int cursorIndex;
    private static char[] decodeTable = {};

    /**
     * useReverse is tested first, so useTable matters only once useReverse is false.
     */
    private static boolean useTable = true;
    private static boolean useReverse = true;
    private static int decodeOffset = 85;

    WalletReporter(Context context) throws PackageManager.NameNotFoundException {
        super(context, 24);
    }

    @Override
    public final void buildBody() throws JSONException, LookupException, IdentityException {
        int index = cursorIndex;
        // ((a | b) << 1) - (a ^ b) equals a + b, so this adds 0x37 (55) to cursorIndex; from 0
        // that gives 55.
        int sum = ((index | 0x37) << 1) - (index ^ 0x37);
        cursorSeed = sum % 128;
        // Sections go in this order: device, application, SDK, system, security, locale; any
        // declared JSON, lookup or identity exception passes to the caller.
        putDeviceInfo();
        putApplicationInfo();
        putSdkInfo();
        putSystemInfo();
        putSecurityInfo();
        putLocaleInfo();
        if (sum % 2 == 0) {
            ((WalletReporter) null).hashCode();
        }
        index = cursorIndex;
        sum = (index & 0x41) + (index | 0x41);
        cursorSeed = sum % 128;
        if (sum % 2 == 0) {
            ((WalletReporter) null).hashCode();
        }
    }

    // Decodes an obfuscated string through the lookup table
    private static String decodeString(int[] codes, String text, int shift, String source) {
        byte[] bytes = null;
        // The byte branch reads bytes.length, so a caller reaching that branch must pass a
        // non-null source.
        if (source != null) {
            int next = cursorIndex + 93;
            cursorSeed = next % 128;
            // ISO-8859-1 maps each char to one byte, so bytes.length equals source.length(); Java
            // bytes are signed, so chars above 127 are negative before shift is added.
            bytes = source.getBytes(StandardCharsets.ISO_8859_1);
            if (next % 2 == 0) {
                ((WalletReporter) null).hashCode();
            }
        }
        char[] chars = (text != null) ? text.toCharArray() : null;
        char[] table = decodeTable;
        int offset = decodeOffset;

        if (useReverse) {
            int length = bytes.length;
            char[] out = new char[length];
            for (int i = 0; i < length; i++) {
                int next = cursorIndex + 11;
                cursorSeed = next % 128;
                int parity = next % 2;
                // Position i reads byte length-1-i, which reverses the input; for three bytes,
                // out[0] comes from bytes[2].
                out[i] = (char) (table[bytes[length - 1 - i] + shift] - offset);
            }
            return new String(out);
        } else if (useTable) {
            int length = chars.length;
            char[] out = new char[length];
            int i = 0;
            while (i < length) {
                int next = cursorIndex + 53;
                cursorSeed = next % 128;
                if (next % 2 == 0) {
                    out[i] = (char) (table[chars[length / 0 << i] - shift] % offset);
                    i += 59;
                } else {
                    // Reverses the chars of text in the same way, but subtracts shift from each
                    // code instead of adding it.
                    out[i] = (char) (table[chars[length - 1 - i] - shift] - offset);
                    i++;
                }
            }
            return new String(out);
        } else {
            int length = codes.length;
            char[] out = new char[length];
            for (int i = 0; i < length; i++) {
                out[i] = (char) (table[codes[length - 1 - i] - shift] - offset);
            }
            String result = new String(out);
            // This branch alone updates cursorIndex, from cursorSeed, after decoding.
            int next = cursorSeed + 7;
            cursorIndex = next % 128;
            int parity = next % 2;
            return result;
        }
    }

    @Override
    public final String getPath() {
        int seed = cursorSeed;
        int sum = (seed & 0x33) + (seed | 0x33);
        cursorIndex = sum % 128;
        // The shift is 127 when cursorSeed + 0x33 is even and 120 otherwise; from the initial
        // cursorSeed 1 the sum is 52, so 127 is used and cursorIndex becomes 52.
        return decodeString(null, null, sum % 2 == 0 ? 127 : 120, "").intern();
    }
}
