/*
 * Supplies push identifiers and parses incoming messages through one dedicated FirebaseApp, gated
 * by the isAvailable check inherited from ProviderGate over a GmsProvider. The constructor builds
 * FirebaseOptions from strings produced by decode, then either reuses a registered app or
 * initializes one, and every later call works against that stored app. getAaid reads the
 * installation ID and getToken requests an instance ID token. Both normalize their result with
 * AppUtils.normalizeText and report failures as PushTokenException codes. parseMessage turns a
 * matching payload into a HandlerFactory or returns null. The static step and phase counters are
 * shared by all instances and by decode, so their values depend on the order of calls.
 */
package app.messaging;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.installations.FirebaseInstallations;

import app.timeout.AmountHolder;
import app.security.GmsProvider;
import app.security.ProviderGate;
import app.auth.sca.HandlerFactory;
import app.json3.DeviceInfo;
import app.json3.AppUtils;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

public final class FirebaseTokenProvider extends ProviderGate<GmsProvider> implements app.messaging.PushProvider {

    // Counters that drive the opaque branch checks.
    private static int step = 0;
    private static int phase = 1;

    /**
     * Source characters for decode; each call copies a slice of params[1] characters starting at
     * index params[0].
     */
    private static char[] table = {};
    /**
     * Bound once in the constructor and passed to FirebaseInstallations and FirebaseInstanceId, so
     * identifiers come from this app rather than whichever app is the default.
     */
    private final FirebaseApp firebaseApp;

    public FirebaseTokenProvider(final Context context, final GmsProvider provider) {
        super(provider);
        decode(new int[]{}, true, "").intern();
        decode(new int[]{}, true, "").intern();
        decode(new int[]{}, false, "").intern();
        decode(new int[]{}, true, "").intern();
        // All eight decoded values must be non-null and non-empty before options are built. Any
        // failure aborts construction with an IllegalArgumentException whose message is also
        // decoded.
        if (decode(new int[]{}, true, "").intern() == null
                || decode(new int[]{}, true, "").intern().isEmpty()
                || decode(new int[]{}, true, "").intern() == null
                || decode(new int[]{}, true, "").intern().isEmpty()
                || decode(new int[]{}, false, "").intern() == null
                || decode(new int[]{}, false, "").intern().isEmpty()
                || decode(new int[]{}, true, "").intern() == null
                || decode(new int[]{}, true, "").intern().isEmpty()) {
            throw new IllegalArgumentException(decode(new int[]{}, true, "").intern());
        }
        // The setters d, c, e and b each receive one decoded value. The built options are used
        // only when a new app has to be initialized.
        final FirebaseOptions.Builder builder = new FirebaseOptions.Builder();
        builder.d(decode(new int[]{}, true, "").intern());
        builder.c(decode(new int[]{}, true, "").intern());
        builder.e(decode(new int[]{}, false, "").intern());
        builder.b(decode(new int[]{}, true, "").intern());
        final FirebaseOptions options = builder.build();
        FirebaseApp found = null;
        List<FirebaseApp> apps = FirebaseApp.getApps(context);
        FirebaseApp app;
        // When at least one app is registered, the one whose j() equals the decoded name is
        // reused, because FirebaseApp throws IllegalStateException when an app is initialized
        // under a name already taken.
        if (!apps.isEmpty()) {
            // Reuse an already registered app with the expected name.
            for (FirebaseApp candidate : apps) {
                if (candidate.j().equals(decode(new int[]{}, false, "").intern())) {
                    found = candidate;
                    break;
                }
            }
            // If no registered app matches, a new app is registered under the decoded name with
            // the options above.
            app = found == null
                    ? FirebaseApp.initializeApp(context, options, decode(new int[]{}, false, "").intern())
                    : found;
        } else {
            // With no registered apps at all, the options are installed as the default app, under
            // no explicit name.
            app = FirebaseApp.initializeApp(context, options);
        }
        this.firebaseApp = app;
    }

    @Override
    public final String getServiceName() {
        // The bit expression is step + 0x53. With step at 0 this gives 83, and phase stores 83 %
        // 128.
        final int current = step;
        final int next = ((current | 0x53) << 1) - (current ^ 0x53);
        phase = next % 128;
        // Both arms call decode with identical arguments, so the returned name does not depend on
        // the parity.
        String name = ((next % 2 == 0 ? 0 : 1) != 0 ? decode(new int[]{}, true, "")
                : decode(new int[]{}, true, "")).intern();
        // Phase becomes step + 11, modulo 128.
        final int after = step + 12 - 1;
        phase = after % 128;
        int parity = after % 2;
        return name;
    }

    @Override
    public final String getAaid(final Context context) throws PushTokenException {
        final int current = step;
        // (a & b) + (a | b) equals a + b, so next is step + 0x51. With step at 0 that is 81, which
        // is odd, so the first arm of the check runs.
        final int next = (current & 0x51) + (current | 0x51);
        phase = next % 128;
        int parity = next % 2;
        int zero = 0;
        int odd = parity == 0 ? 0 : 1;
        // Availability comes from the inherited isAvailable. When it is false, the labelled block
        // is left and SERVICE_UNAVAILABLE is thrown after it.
        boolean available = this.isAvailable(context);
        check: {
            if (odd != 0) {
                if (!available) {
                    break check;
                }
            } else {
                try {
                    ((FirebaseTokenProvider) null).superHashCode();
                } catch (Throwable e) {
                    throw e;
                }
                if (!available) {
                    break check;
                }
            }
            // Blocks on the installations Task through AmountHolder.awaitResult. A null ID is
            // reported as EMPTY_RESULT instead of being returned.
            String s = AmountHolder.awaitResult(FirebaseInstallations.getInstance(this.firebaseApp).getId());
            if ((s != null ? 0 : 1) != 0) {
                throw new PushTokenException(PushTokenException.ErrorCode.EMPTY_RESULT);
            }
            final int current2 = step;
            final int next2 = (current2 ^ 0x6b) + ((current2 & 0x6b) << 1);
            phase = next2 % 128;
            int parity2 = next2 % 2;
            // Callers receive the normalized form of the ID, not the raw Task result.
            final String intern = AppUtils.normalizeText(s);
            final int current3 = step;
            final int next3 = (current3 ^ 0x37) + ((current3 & 0x37) << 1);
            phase = next3 % 128;
            if ((next3 % 2 != 0 ? 1 : zero) != 1) {
                try {
                    int length = ((Object[]) null).length;
                    return intern;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return intern;
        }
        // Reached only through the breaks taken when isAvailable returned false.
        throw new PushTokenException(PushTokenException.ErrorCode.SERVICE_UNAVAILABLE);
    }

    @Override
    public final String getToken(final Context context) throws PushTokenException {
        final int current = phase;
        // (a ^ b) + ((a & b) << 1) is also a + b, so step becomes phase + 0x2d modulo 128; for
        // phase 1 that is 46.
        final int next = (current ^ 0x2d) + ((current & 0x2d) << 1);
        step = next % 128;
        int parity = next % 2;
        // Checked before any token request, so an unavailable service fails at once with
        // SERVICE_UNAVAILABLE.
        if (!this.isAvailable(context)) {
            throw new PushTokenException(PushTokenException.ErrorCode.SERVICE_UNAVAILABLE);
        }
        String token = null;
        request: {
            try {
                // FirebaseInstanceId.getToken takes an authorized entity and a scope, both decoded
                // here. It blocks and may throw IOException.
                token = FirebaseInstanceId.getInstance(this.firebaseApp)
                        .getToken(decode(new int[]{}, true, "").intern(),
                        decode(new int[]{}, false, "").intern());
            } catch (final IOException ex) {
                // An IOException is not propagated. The token stays null and control falls through
                // to the device-trust check below.
                break request;
            }
            final int after = step + 29;
            phase = after % 128;
            int afterParity = after % 2;
        }
        // The comparison of 84 with 45 is simply token != null.
        if ((token != null ? 84 : 45) != 45) {
            final int current2 = phase;
            final int next2 = (current2 ^ 1) + ((current2 & 1) << 1);
            step = next2 % 128;
            int parity2 = next2 % 2;
            final String intern = AppUtils.normalizeText(token);
            final int next3 = phase + 7;
            step = next3 % 128;
            int parity3 = next3 % 2;
            return intern;
        }
        // With no token, the error code separates an untrusted device from a plain empty result.
        // DeviceInfo.getInstance is called first and its return value is discarded.
        DeviceInfo.getInstance();
        if (!DeviceInfo.isTrustedDevice(context)) {
            throw new PushTokenException(PushTokenException.ErrorCode.UNTRUSTED_DEVICE);
        }
        throw new PushTokenException(PushTokenException.ErrorCode.EMPTY_RESULT);
    }

    @Override
    public final HandlerFactory parseMessage(final Object payload) {
        // Here next is phase + 29, and an even value selects the first arm below.
        final int next = phase + 30 - 1;
        int current = next % 128;
        step = current;
        int parity = next % 2;
        int zero = 0;
        parse: {
            if ((parity != 0 ? 1 : 0) != 1) {
                // This is true exactly when payload is an instance of b. Only such payloads leave
                // the block and reach the cast; anything else, null included, returns null.
                if ((!(payload instanceof com.google.firebase.messaging.b) ? 71 : 92) == 92) {
                    break parse;
                }
            } else {
                boolean isMessage = payload instanceof com.google.firebase.messaging.b;
                try {
                    int quotient = 8 / 0;
                } catch (Throwable e) {
                    throw e;
                }
                if (isMessage) {
                    break parse;
                }
            }
            current += 58;
            final int after = current - 1;
            phase = after % 128;
            int afterParity = after % 2;
            return null;
        }
        final com.google.firebase.messaging.b message = (com.google.firebase.messaging.b) payload;
        // Only a non-empty v() goes further; an empty one ends in the final return null.
        if ((message.v().isEmpty() ? 0 : 1) != 0) {
            // The normalized A() must equal the decoded expected value. On a mismatch the message
            // is ignored and null is returned.
            if ((Objects.equals(decode(new int[]{}, true, "").intern(),
                    AppUtils.normalizeText(message.A())) ? 1 : zero) != 1) {
                final int mismatch = phase + 58 - 1;
                step = mismatch % 128;
                if ((mismatch % 2 != 0 ? 24 : 22) == 24) {
                    try {
                        int length = ((Object[]) null).length;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                return null;
            }
            // The HandlerFactory is built from v() alone; A() serves only as the filter above.
            final HandlerFactory handlerFactory = new HandlerFactory(message.v());
            final int current2 = phase;
            final int next2 = (current2 & 0x45) + (current2 | 0x45);
            step = next2 % 128;
            int parity2 = next2 % 2;
            return handlerFactory;
        }
        final int current3 = phase;
        final int next3 = (current3 & 3) + (current3 | 3);
        step = next3 % 128;
        int parity3 = next3 % 2;
        final int next4 = current3 + 19;
        step = next4 % 128;
        if ((next4 % 2 != 0 ? 0 : 1) != 1) {
            try {
                int quotient = 73 / 0;
                return null;
            } catch (Throwable e) {
                throw e;
            }
        }
        return null;
    }

    @Override
    public final String getPlatformName() {
        final int current = step;
        final int next = (current ^ 9) + ((current & 9) << 1);
        phase = next % 128;
        int parity = next % 2;
        // The name is decoded again on every call, and intern makes the repeated results share one
        // String instance.
        final String s = decode(new int[]{}, true, "").intern();
        final int current2 = step;
        // The same a + b identity applies, here with 0x27, and an odd result returns straight
        // away.
        final int next2 = ((current2 | 0x27) << 1) - (current2 ^ 0x27);
        phase = next2 % 128;
        if ((next2 % 2 == 0 ? 0 : 1) != 0) {
            return s;
        }
        try {
            int length = ((Object[]) null).length;
            return s;
        } catch (Throwable e) {
            throw e;
        }
    }

    // Rebuilds a string from the character table: optional key-based unmasking, rotation, reversal and shift.
    private static String decode(final int[] params, final boolean reverse, final String key) {
        try {
            // A non-null key enables the unmasking pass. Key bytes are read per output index, so
            // the key needs at least params[1] bytes.
            byte[] keyBytes = (byte[]) (key != null ? key.getBytes("") : key);
            int index = 0;
            // params must hold at least four entries, in this order: offset, length, shift and
            // rotation.
            final int offset = params[0];
            final int length = params[1];
            final int shift = params[2];
            final int rotation = params[3];
            final char[] source = FirebaseTokenProvider.table;
            char[] chars = new char[length];
            // Work happens on a copy, so the shared table is never written.
            System.arraycopy(source, offset, chars, 0, length);
            if ((keyBytes != null ? 71 : 53) == 71) {
                final int next = phase + 117;
                step = next % 128;
                int parity = next % 2;
                final char[] decoded = new char[length];
                char previous = '\0';
                for (int i = 0; i < length; i++) {
                    if (keyBytes[i] == 1) {
                        final int inner = phase + 57;
                        step = inner % 128;
                        if (inner % 2 != 0) {
                            decoded[i] = (char) ((chars[i] / 1 >>> 0) / previous);
                        } else {
                            decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
                        }
                    } else {
                        // Each output character depends on the previous output: the doubled input
                        // minus the previous one. With input 65 and previous 0 the result is 130.
                        decoded[i] = (char) ((chars[i] << 1) - previous);
                    }
                    previous = decoded[i];
                }
                chars = decoded;
            }
            if (rotation > 0) {
                final int next = phase + 65;
                step = next % 128;
                if ((next % 2 != 0 ? 78 : 41) != 78) {
                    final char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    // This is a left rotation. With length 5 and rotation 2, split is 3, so abcde
                    // becomes cdeab.
                    final int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                } else {
                    final char[] copy = new char[length];
                    System.arraycopy(chars, 1, copy, 1, length);
                    System.arraycopy(copy, 0, chars, length << rotation, rotation);
                    System.arraycopy(copy, rotation, chars, 0, length - rotation);
                }
            }
            // A true reverse flag mirrors the array, so the last character becomes the first.
            if ((reverse ? 0 : 1) != 1) {
                final int next = step + 61;
                phase = next % 128;
                char[] reversed;
                int start;
                if (next % 2 == 0) {
                    reversed = new char[length];
                    start = 1;
                } else {
                    reversed = new char[length];
                    start = 0;
                }
                for (; start < length; start++) {
                    reversed[start] = chars[length - start - 1];
                }
                chars = reversed;
            }
            // Shift is subtracted from every character; with shift 3, 'd' (100) becomes 'a' (97).
            if (shift > 0) {
                for (; index < length; index++) {
                    chars[index] -= params[2];
                }
            }
            return new String(chars);
        } catch (Throwable thrown) {
            // Any failure, checked or unchecked, leaves decode through sneakyThrow, so callers see
            // the original exception type.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, which lets a checked exception escape
        // without a throws clause. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
