/*
 * Inspector is a probe that passes 0 to its base constructor. Its tag comes from a static table
 * decoder, and the table offset and length are chosen by counter parity. Its verify runs the same
 * six collection steps as its sibling probes but in a different order: packages first and identity
 * last. Two static counters are advanced as each method runs.
 */
package app.provisioning;

import android.content.Context;
import android.content.pm.PackageManager;

import app.identity.sim.IdentityException;
import app.permissions.LookupException;

import app.session.ProbeBase;

import org.json.JSONException;

final class Inspector extends ProbeBase {
    private static int counter;
    private static int stateCounter = 1;
    private static char[] decodeTable = {};
    /**
     * Per-character XOR key; only its low 16 bits survive the char cast.
     */
    private static long key = 8404673693505789929L;

    Inspector(Context context) throws PackageManager.NameNotFoundException {
        super(context, 0);
    }

    @Override
    public final String getTag() {
        int step = stateCounter + 10 - 1;
        counter = step % 128;
        // An odd step reads 90 entries starting at index 1; an even step reads 19 entries starting
        // at index 0.
        int bit = step % 2;

        String raw;
        if (bit != 0) {
            raw = decode(1, 90, (char) 0);
        } else {
            raw = decode(0, 19, (char) 0);
        }
        return raw.intern();
    }

    @Override
    public final void verify() throws JSONException, LookupException, IdentityException {
        int step = counter + 60 - 1;
        stateCounter = step % 128;
        collectPackages();
        collectEnvironment();
        collectFlags();
        collectExtras();
        collectSettings();
        collectIdentity();
        step = (stateCounter ^ 0x67) + ((stateCounter & 0x67) << 1);
        counter = step % 128;
    }

    /**
     * Output char i is decodeTable[offset + i] ^ i*key ^ mask, cut to 16 bits. For example,
     * decode(1, 90, 0) reads table entries 1 through 90.
     */
    private static String decode(int offset, int length, char mask) {
        int step = counter + 79;
        stateCounter = step % 128;

        char[] result = new char[length];

        // The flag only restates i < length, so the body runs exactly length times.
        for (int i = 0; true; i++) {
            boolean loop = false;

            if (i < length) {
                loop = true;
            }

            if (!loop) {
                break;
            }

            int index = offset + i;
            result[i] = (char) (decodeTable[index] ^ i * key ^ mask);
        }

        String decodedString = new String(result);

        step = counter + 47;
        stateCounter = step % 128;

        return decodedString;
    }
}
