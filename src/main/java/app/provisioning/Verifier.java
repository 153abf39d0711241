/*
 * Verifier is a probe that passes 1 to its base constructor. Its tag comes from a key-stream
 * decoder, and its verify runs the six base collection steps in the same order Validator uses.
 * Static counters offset and sequenceNext are advanced as the methods run, and some parities route
 * into a null-call trap. The decoder draws its key stream from two working key arrays that
 * PairScrambler updates before each output character.
 */
package app.provisioning;

import android.content.Context;
import android.content.pm.PackageManager;

import app.identity.sim.IdentityException;
import app.permissions.LookupException;

import app.codec.PairScrambler;

import app.session.ProbeBase;

import org.json.JSONException;

final class Verifier extends ProbeBase {
    private static long decodeKey = -1294386935386907790L;
    private static int sequence;
    private static char decodeChar;
    private static int sequenceNext;
    private static int offset = 1;

    Verifier(Context context) throws PackageManager.NameNotFoundException {
        super(context, 1);
    }

    @Override
    public final String getTag() {
        int step = sequenceNext + 44 - 1;
        offset = step % 128;
        String tag;
        if (step % 2 == 0) {
            tag = decode("", "", '\u209e', 1822271165, "").intern();
            ((Verifier) null).baseHashCode();
        } else {
            tag = decode("", "", '\u209e', 1822271165, "").intern();
        }
        return tag;
    }

    @Override
    public final void verify() throws JSONException, LookupException, IdentityException {
        // (a & b) + (a | b) equals offset + 0x45.
        int step = (offset & 0x45) + (offset | 0x45);
        sequenceNext = step % 128;
        collectIdentity();
        collectEnvironment();
        collectPackages();
        collectFlags();
        collectExtras();
        collectSettings();
        step = sequenceNext + 61;
        offset = step % 128;
    }

    /**
     * Each output char is text[i] XOR one slot of the scrambled first key array, XOR decodeKey,
     * sequence and decodeChar, cut to 16 bits. The loop needs keyA of at least four chars and keyB
     * of at least three.
     */
    private static String decode(String text, String keyA, char keyChar, int intVal, String keyB) {
        char[] keyArrayB = keyB != null ? keyB.toCharArray() : null;
        char[] keyArrayA = null;
        if (keyA != null) {
            int step = offset + 35;
            sequenceNext = step % 128;
            keyArrayA = keyA.toCharArray();
        }
        char[] textChars = null;
        if (text != null) {
            int step = sequenceNext + 33;
            offset = step % 128;
            textChars = text.toCharArray();
            if (step % 2 == 0) {
                ((Verifier) null).baseHashCode();
            }
        }

        // Working copies are changed on every step, so the key strings' own char arrays stay as
        // they were.
        char[] arrayA = keyArrayA.clone();
        char[] arrayB = keyArrayB.clone();
        arrayA[0] ^= keyChar;
        // Adding the int to a char slot keeps only its low 16 bits.
        arrayB[2] += (char) intVal;

        int len = textChars.length;
        char[] out = new char[len];

        for (int i = 0; i < out.length; i++) {
            PairScrambler.scramble(arrayA, arrayB, i);
            // The slot index (i + 3) % 4 cycles through 3, 0, 1, 2, so i = 0 reads arrayA[3] and i
            // = 1 reads arrayA[0].
            out[i] = (char) (textChars[i] ^ arrayA[(i + 3) % 4] ^ decodeKey ^ sequence ^ decodeChar);
            int step = offset + 123;
            sequenceNext = step % 128;
        }

        return new String(out);
    }

    // Invoked on a null reference to raise a NullPointerException on guarded paths.
    private int baseHashCode() {
        return super.hashCode();
    }
}
