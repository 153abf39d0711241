package app.integrity;

import android.content.Context;
import android.content.pm.PackageManager;

import app.codec.PairScrambler;
import app.identity.sim.IdentityException;
import app.permissions.LookupException;
import app.session.ProbeBase;

import org.json.JSONException;

final class IntegrityCheck extends ProbeBase {

    // Key material mixed into every decoded character.
    private static long seedLong; private static int seedInt = 1584321131; private static char seedChar;
    // Counters advanced on every call; their parity guards the trap branches.
    private static int cursor; private static int counter = 1;

    interface Callback2 {
        void onVerified();
        void onFailed();
    }

    // Decodes an obfuscated string constant.
    private static String decode(String data, String key, char keyMask, int shift, String state) {
        int step = counter + 81;
        cursor = step % 128;
        if (step % 2 != 0) {
            // Trap branch guarded by the counter parity.
            throw new NullPointerException();
        }
        char[] k = state == null ? null : state.toCharArray();
        char[] c = null;
        if (key != null) {
            step = counter + 25;
            cursor = step % 128;
            if (step % 2 != 0) {
                // Trap branch guarded by the counter parity.
                throw new NullPointerException();
            }
            c = key.toCharArray();
        }
        char[] e = null;
        if (data != null) {
            counter = (cursor + 113) % 128;
            e = data.toCharArray();
        }
        char[] pk = c.clone();
        char[] pc = k.clone();
        pk[0] ^= keyMask;
        pc[2] += (char) shift;
        int n = 0, length = e.length;
        char[] r = new char[length];

        while (n < length) {
            PairScrambler.scramblePair(pk, pc, n);
            r[n] = (char) (e[n]
                    ^ pk[(n + 3) % 4]
                    ^ seedLong
                    ^ seedInt
                    ^ seedChar);
            n++;
        }
        String decoded = new String(r);

        step = cursor + 97;
        counter = step % 128;
        if (step % 2 == 0) {
            // Trap branch guarded by the counter parity.
            throw new NullPointerException();
        }
        return decoded;
    }

    private final Callback2 callback; private final boolean required;

    IntegrityCheck(Context ctx, boolean required, Callback2 cb)
            throws PackageManager.NameNotFoundException {
        super(ctx, 2);
        this.callback = cb;
        this.required = required;
    }

    @Override public final String getLabel() {
        cursor = (counter + 115) % 128;
        String label = decode("",
                "", '\u7f66', 1707104532, "").intern();
        counter = (cursor + 13) % 128;
        return label;
    }

    @Override public final void run()
            throws JSONException,
            LookupException,
            IdentityException {
        counter = (cursor + 33) % 128;
        begin();
        boolean optional;
        if (required) {
            cursor = (counter + 113) % 128;
            optional = false;
        } else {
            cursor = (counter + 49) % 128;
            cursor = (counter + 79) % 128;
            optional = true;
        }
        setOptional(optional);
        prepare();
        collect();
        process();
        submit();
        finish();
        int step = cursor + 69;
        counter = step % 128;
        if (step % 2 == 0) {
            // Trap branch guarded by the counter parity.
            throw new ArithmeticException();
        }
    }

    @Override public final boolean shouldVerify() {
        int step = counter + 67;
        cursor = step % 128;
        if (step % 2 != 0) {
            // Trap branch guarded by the counter parity.
            throw new NullPointerException();
        }
        if (required) {
            enforceRequired();
            cursor = (counter + 103) % 128;
        }
        if (!super.shouldVerify()) {
            cursor = (counter + 49) % 128;
            return false;
        }
        boolean hit = getResult().equals(decode(
                "", "", '\u15b0', 0, "").intern());
        if (!hit) {
            if (callback != null) {
                cursor = (counter + 81) % 128;
                callback.onFailed();
                cursor = (counter + 109) % 128;
            }
            return true;
        }
        cursor = (counter + 93) % 128;
        matched = true;
        if (callback != null) {
            cursor = (counter + 51) % 128;
            callback.onVerified();
        }
        return false;
    }
}
