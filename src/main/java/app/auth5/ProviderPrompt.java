/*
 * Ties an authenticator to an APDU context and keeps the context's AuthState in line with it. The
 * state is set whenever auth data is added, JSON is filled, or the context is prepared or
 * finished. The provider's support, configuration and activation checks map to a state, and
 * ENABLED is set only when the provider is activated and the call comes from the card. When the
 * state is ENABLED, the stored value is passed through ScmBridge, parsed as hex and loaded into
 * the provider; if that fails, the state drops to DISABLED. Provider errors from initialization
 * and data reads are rethrown as ConfigSyncException.
 */
package app.auth5;

import android.content.Context;

import app.binary.ByteUtils;
import app.codec.BitPermutation;
import app.crypto2.ScmBridge;
import app.biometric.AuthException;
import app.biometric.BiometricAuthenticator;
import card.session.CardSession;

import org.json.JSONObject;

public abstract class ProviderPrompt<Provider extends BiometricAuthenticator> extends ApduContext {

    /**
     * The authenticator that all state checks, loading and data reads go through; it is fixed at
     * construction.
     */
    private final Provider provider;

    private static int tickCounter;
    private static int tickIndex = 1;

    /**
     * Shared by the permutation step and the per-position mask in unscramble.
     */
    private static long xorKey = -640799074647748703L;

    // Decodes an encoded string constant.
    private static String unscramble(String encoded) {
        int tick = tickCounter + 5;
        tickIndex = tick % 128;
        int t1 = tick % 2;

        char[] key = encoded != null ? encoded.toCharArray() : null;
        char[] data = BitPermutation.permute(xorKey, key);
        int tick2 = tickCounter + 9;
        tickIndex = tick2 % 128;
        int t2 = tick2 % 2;

        // The first four chars act as a rolling key. Each later char is XORed with data[i % 4] and
        // with (i - 4) * xorKey cut to 16 bits; char 4 uses data[0] with a zero mask, and char 5
        // uses data[1] with xorKey once. The four key chars are left out of the result.
        for (int i = 4; i < data.length; i++) {
            data[i] = (char) (data[i] ^ data[i % 4] ^ (i - 4) * xorKey);
        }
        return new String(data, 4, data.length - 4);
    }

    ProviderPrompt(final ApduCommand command, final Provider provider) {
        super(command);
        this.provider = provider;
    }

    public final Provider getProvider() {
        int tick = tickCounter;
        int tick2 = (tick & 0x57) + (tick | 0x57);
        tickIndex = tick2 % 128;
        final Provider result = this.provider;
        if (tick2 % 2 == 0) {
            ((ProviderPrompt<?>) null).superHashCode();
        }
        int tick3 = tickIndex;
        int tick4 = ((tick3 | 0x13) << 1) - (tick3 ^ 0x13);
        tickCounter = tick4 % 128;
        int t4 = tick4 % 2;
        return result;
    }

    /**
     * Any AuthException from initialize is wrapped in ConfigSyncException with the original kept
     * as the cause.
     */
    final void startProvider() throws ConfigSyncException {
        int tick = tickIndex;
        int tick2 = ((tick | 0xD) << 1) - (tick ^ 0xD);
        tickCounter = tick2 % 128;
        int t1 = tick2 % 2;
        try {
            this.provider.initialize();
        } catch (AuthException ex) {
            throw new ConfigSyncException(unscramble("").intern(), ex);
        }
        int tick3 = tickIndex + 19;
        tickCounter = tick3 % 128;
        int t3 = tick3 % 2;
    }

    /**
     * Returns the provider's data for the context; an AuthException is rethrown as
     * ConfigSyncException, so no result is returned on failure.
     */
    final byte[] readPayload(final Context context) throws ConfigSyncException {
        int tick = tickCounter;
        int tick2 = (tick ^ 0x75) + ((tick & 0x75) << 1);
        tickIndex = tick2 % 128;
        final byte[] b;
        try {
            b = this.provider.getData(context);
        } catch (AuthException e) {
            throw new ConfigSyncException(unscramble("").intern(), e);
        }
        if (tick2 % 2 == 0) {
            int trap = 80 / 0;
        }
        int tick3 = tickIndex;
        int tick4 = (tick3 ^ 0x2F) + ((tick3 & 0x2F) << 1);
        tickCounter = tick4 % 128;
        if (tick4 % 2 != 0) {
            ((ProviderPrompt<?>) null).superHashCode();
        }
        return b;
    }

    /**
     * Starts from the parent's JSON, then settles the state. A resolved ENABLED stays ENABLED only
     * when fromCard is true and becomes DISABLED otherwise, so an activated provider with fromCard
     * false ends DISABLED; any other resolved state is stored as is. The stored-value check runs
     * last, so ENABLED can still drop to DISABLED. The parent's object is returned without changes
     * here.
     */
    @Override
    public final JSONObject addAuthData(final Context context, boolean fromCard, CardSession session) {
        int tick = tickIndex;
        int tick2 = (tick & 0x43) + (tick | 0x43);
        tickCounter = tick2 % 128;
        int t1 = tick2 % 2;

        JSONObject object = super.addAuthData(context, fromCard, session);

        final AuthState state = resolveState(context);

        if (state == AuthState.ENABLED) {
            int tick3 = tickCounter;
            int tick4 = tick3 + 38 - 1;
            tickIndex = tick4 % 128;
            int t4 = tick4 % 2;
            if (fromCard) {
                int tick5 = (tick3 & 0x3F) + (tick3 | 0x3F);
                tickIndex = tick5 % 128;
                boolean even = tick5 % 2 == 0;
                setState(AuthState.ENABLED);
                if (even) {
                    int trap = 93 / 0;
                }
            } else {
                setState(AuthState.DISABLED);
            }
        } else {
            setState(state);
            int tick3 = tickCounter;
            int tick4 = ((tick3 | 0x73) << 1) - (tick3 ^ 0x73);
            tickIndex = tick4 % 128;
            int t4 = tick4 % 2;
        }
        if (!this.verifyCertificate(context)) {
            int tick3 = tickCounter + 45;
            tickIndex = tick3 % 128;
            int t3 = tick3 % 2;
            setState(AuthState.DISABLED);
        }
        return object;
    }

    /**
     * Applies the same state rules as addAuthData after the parent fills the object, but never
     * loads the stored value, so ENABLED here is not checked against it.
     */
    @Override
    public final void fillJson(final Context context, boolean fromCard, final JSONObject authObject) {
        int tick = tickCounter;
        int tick2 = (tick & 0x61) + (tick | 0x61);
        tickIndex = tick2 % 128;
        int t1 = tick2 % 2;

        super.fillJson(context, fromCard, authObject);

        final AuthState state = resolveState(context);

        if (state != AuthState.ENABLED) {
            setState(state);
            int tick3 = tickCounter;
            int tick4 = (tick3 ^ 0x47) + ((tick3 & 0x47) << 1);
            tickIndex = tick4 % 128;
            if (tick4 % 2 == 0) {
                int trap = 28 / 0;
            }
            return;
        }

        int tick3 = tickCounter + 74 - 1;
        int tick4 = tick3 % 128;
        tickIndex = tick4;
        int t3 = tick3 % 2;
        if (fromCard) {
            int tick5 = (tick4 & 5) + (tick4 | 5);
            tickCounter = tick5 % 128;
            boolean odd = tick5 % 2 != 0;
            setState(AuthState.ENABLED);
            if (odd) {
                int trap = 98 / 0;
            }
            return;
        }
        setState(AuthState.DISABLED);
        int tick5 = tickCounter;
        int tick6 = (tick5 & 0x5D) + (tick5 | 0x5D);
        tickIndex = tick6 % 128;
        int t6 = tick6 % 2;
    }

    /**
     * After the parent's preparation, an ENABLED state whose stored value fails to load is lowered
     * to DISABLED; other states are left alone.
     */
    @Override
    final void prepare(final Context context) {
        int tick = tickIndex;
        int tick2 = ((tick | 0x4B) << 1) - (tick ^ 0x4B);
        tickCounter = tick2 % 128;
        int t1 = tick2 % 2;
        super.prepare(context);
        if (!verifyCertificate(context)) {
            int tick3 = tickCounter + 63;
            tickIndex = tick3 % 128;
            int t3 = tick3 % 2;
            setState(AuthState.DISABLED);
            int tick4 = tickIndex;
            int tick5 = (tick4 ^ 0x75) + ((tick4 & 0x75) << 1);
            tickCounter = tick5 % 128;
            int t5 = tick5 % 2;
        }
        int tick6 = tickIndex + 44 - 1;
        tickCounter = tick6 % 128;
        int t6 = tick6 % 2;
    }

    /**
     * The checks run in the order support, configuration, activation, and the first one that fails
     * decides. An unsupported provider gives UNAVAILABLE even if it is also unconfigured, a
     * supported but unconfigured one gives NOT_CONFIGURED, and only a supported, configured,
     * activated provider gives ENABLED.
     */
    private AuthState resolveState(final Context context) {
        int tick = tickCounter + 71;
        tickIndex = tick % 128;
        final AuthState state;
        boolean supported;
        if (tick % 2 == 0) {
            supported = this.provider.isSupported(context);
            int trap = ((Object[]) null).length;
        } else {
            supported = this.provider.isSupported(context);
        }
        if (!supported) {
            state = AuthState.UNAVAILABLE;
            int tick2 = tickIndex + 21;
            tickCounter = tick2 % 128;
            int t2 = tick2 % 2;
        } else if (!this.provider.isConfigured(context)) {
            state = AuthState.NOT_CONFIGURED;
        } else {
            int tick2 = tickIndex;
            int tick3 = ((tick2 | 0x19) << 1) - (tick2 ^ 0x19);
            tickCounter = tick3 % 128;
            int t3 = tick3 % 2;
            if (this.provider.isActivated()) {
                state = AuthState.ENABLED;
            } else {
                state = AuthState.DISABLED;
                int tick4 = tickIndex;
                int tick5 = (tick4 ^ 0x59) + ((tick4 & 0x59) << 1);
                tickCounter = tick5 % 128;
                int t5 = tick5 % 2;
            }
        }
        int tick6 = tickCounter + 20 - 1;
        tickIndex = tick6 % 128;
        if (tick6 % 2 == 0) {
            ((ProviderPrompt<?>) null).superHashCode();
        }
        return state;
    }

    /**
     * Returns true without touching the provider when the current state is not ENABLED, so only
     * enabled contexts need a loadable stored value.
     */
    private boolean verifyCertificate(final Context context) {
        int tick = tickCounter + 92 - 1;
        tickIndex = tick % 128;
        if (tick % 2 != 0) {
            if (this.getState() != AuthState.ENABLED) {
                return true;
            }
        } else {
            AuthState state = this.getState();
            int trap = 47 / 0;
            if (state != AuthState.ENABLED) {
                return true;
            }
        }

        // An IllegalArgumentException from fromHex or load makes the check fail with false; other
        // exceptions propagate to the caller.
        final String s = new ScmBridge(context).protectString(this.getStoredValue());
        try {
            byte[] bytes = ByteUtils.fromHex(s);
            this.provider.load(bytes);
        } catch (IllegalArgumentException ex) {
            return false;
        }
        int tick3 = tickCounter;
        int tick4 = (tick3 & 0x45) + (tick3 | 0x45);
        tickIndex = tick4 % 128;
        int t4 = tick4 % 2;

        return true;
    }

    /**
     * Re-resolves the state under the same fromCard rule, then loads the stored value only when
     * the state has just become ENABLED. For example, DISABLED before with an activated provider
     * and fromCard true becomes ENABLED and runs the check, ending DISABLED if the load fails. A
     * state already ENABLED before and after skips reloading.
     */
    @Override
    public final void finish(final Context context, boolean fromCard) {
        int tick = tickCounter + 43;
        tickIndex = tick % 128;
        int t1 = tick % 2;

        AuthState previous = getState();
        AuthState current = resolveState(context);

        if (current == AuthState.ENABLED) {
            int tick2 = tickIndex;
            int tick3 = ((tick2 | 0x77) << 1) - (tick2 ^ 0x77);
            tickCounter = tick3 % 128;
            if (tick3 % 2 != 0) {
                ((ProviderPrompt<?>) null).superHashCode();
            }
            if (fromCard) {
                int tick4 = tickIndex;
                int tick5 = ((tick4 | 0x11) << 1) - (tick4 ^ 0x11);
                tickCounter = tick5 % 128;
                setState(AuthState.ENABLED);
                if (tick5 % 2 != 0) {
                    int trap = ((Object[]) null).length;
                }
            } else {
                setState(AuthState.DISABLED);
                int tick4 = tickCounter;
                int tick5 = (tick4 ^ 0x35) + ((tick4 & 0x35) << 1);
                tickIndex = tick5 % 128;
                int t5 = tick5 % 2;
            }
        } else {
            setState(current);
            int tick4 = tickIndex;
            int tick5 = ((tick4 | 0x6B) << 1) - (tick4 ^ 0x6B);
            tickCounter = tick5 % 128;
            int t5 = tick5 % 2;
        }
        if (getState() == AuthState.ENABLED) {
            int tick6 = tickCounter;
            int tick7 = (tick6 & 5) + (tick6 | 5);
            tickIndex = tick7 % 128;
            if (tick7 % 2 == 0) {
                ((ProviderPrompt<?>) null).superHashCode();
            }
            if (previous == AuthState.ENABLED) {
                return;
            }
            int tick8 = tickIndex + 85;
            tickCounter = tick8 % 128;
            int t8 = tick8 % 2;
            if (!verifyCertificate(context)) {
                int tick9 = tickIndex + 69;
                tickCounter = tick9 % 128;
                int t9 = tick9 % 2;
                setState(AuthState.DISABLED);
            }
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
