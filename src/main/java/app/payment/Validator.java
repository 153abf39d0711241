/*
 * Validator is a probe that passes 21 to its base constructor and supplies two things: a tag
 * string decoded from an embedded literal, and a verify step that runs the six base collection
 * steps in a fixed order. Two static counters, sequence and sequenceNext, are advanced on every
 * call to decode, getTag and verify. The parity of each new step value selects between paths, and
 * some of those paths end in a deliberate NullPointerException.
 */
package app.payment;

import android.content.Context;
import android.content.pm.PackageManager;

import app.identity.sim.IdentityException;
import app.permissions.LookupException;

import app.session.ProbeBase;

import org.json.JSONException;

public final class Validator extends ProbeBase {
    /**
     * XOR key for decoded characters; the XOR widens to long, and the char cast keeps only the low
     * 16 bits.
     */
    private static long decodeKey = 7067993011187011158L;
    private static int sequence;
    private static int sequenceNext = 1;

    Validator(Context context) throws PackageManager.NameNotFoundException {
        super(context, 21);
    }

    private static String decode(String text) {
        int step = sequence + 19;
        sequenceNext = step % 128;
        // An even step takes the path that calls through a null reference and throws.
        if (step % 2 == 0) {
            ((Validator) null).baseHashCode();
        }
        char[] chars = null;
        if (text != null) {
            chars = text.toCharArray();
            step = sequenceNext + 25;
            sequence = step % 128;
        }
        // the first character seeds the key for the rest
        char seed = chars[0];
        char[] out = new char[chars.length - 1];
        step = sequenceNext + 73;
        sequence = step % 128;
        for (int i = 1; i < chars.length; i++) {
            out[i - 1] = (char) (chars[i] ^ i * seed ^ decodeKey);
        }
        return new String(out);
    }

    @Override
    public final String getTag() {
        // (a & b) + (a | b) equals a + b, so this is sequence + 0x67; the two branches below
        // decode the same literal and differ only in the null-call trap.
        int step = (sequence & 0x67) + (sequence | 0x67);
        sequenceNext = step % 128;
        String tag;
        if (step % 2 == 0) {
            // Interning lets repeated calls share one String instance for the tag.
            tag = decode("").intern();
            ((Validator) null).baseHashCode();
        } else {
            tag = decode("").intern();
        }
        return tag;
    }

    @Override
    public final void verify() throws JSONException, LookupException, IdentityException {
        // ((a | b) << 1) - (a ^ b) also equals a + b, so this is sequence + 0x73.
        int step = ((sequence | 0x73) << 1) - (sequence ^ 0x73);
        sequenceNext = step % 128;
        // The collection steps run in this fixed order, and an exception from any of them skips
        // the ones after it and the final counter update.
        collectIdentity();
        collectEnvironment();
        collectPackages();
        collectFlags();
        collectExtras();
        collectSettings();
        step = (sequenceNext & 0x57) + (sequenceNext | 0x57);
        sequence = step % 128;
        if (step % 2 != 0) {
            ((Validator) null).baseHashCode();
        }
    }

    // Invoked on a null reference to raise a NullPointerException on guarded paths.
    private int baseHashCode() {
        return super.hashCode();
    }
}
