/*
 * Decides which authentication outcome applies to an ApduContext: FALLBACK, PROMPT or NONE, all
 * taken from CardNotSupportedException. resolve runs its checks in a fixed order. The context must
 * list AuthStep.ACTIVE and be in AuthState.READY. Then the subclass hook isFallbackAllowed wins,
 * and otherwise a prompt is returned only when the context has settings, isAccepted passes for
 * their pattern and the subclass hook isPromptRequired agrees. Every method also updates two
 * static counters kept modulo 128 and shared by all instances.
 */
package app.auth5;

import app.codec4.CurrencyCode;
import app.emv.ApduHandlerParams;

/**
 * Abstract base class for handlers that resolve an {@link ApduContext} and its
 * {@link ApduHandlerParams} into a {@link CardNotSupportedException} result.
 */
public abstract class AuthHandler {

    /**
     * Each update uses (x & k) + (x | k), which equals x + k, so with rollingSeed at 1 the first
     * isAccepted call sets rollingIndex to (1 + 51) % 128 = 52.
     */
    private static int rollingSeed = 1;
    private static int rollingIndex = 0;

    /**
     * When the params currency equals this one, isAccepted returns true whatever the pool.
     */
    private final CurrencyCode currencyCode;

    public AuthHandler(CurrencyCode currencyCode) {
        this.currencyCode = currencyCode;
    }

    /**
     * A matching currency always passes. Otherwise, invalid params accept DEFAULT or ALTERNATE,
     * valid params accept only DEFAULT, and any other pool yields false.
     */
    private boolean isAccepted(ConstantPool pool, ApduHandlerParams params) {
        rollingIndex = ((rollingSeed & 51) + (rollingSeed | 51)) % 128;
        // A null params currency counts as a mismatch, so equals is never called on null.
        if (params.getCurrencyCode() == null || !params.getCurrencyCode().equals(this.currencyCode)) {
            if (!params.isValid()) {
                int remainder = (rollingIndex & 85) + (rollingIndex | 85);
                rollingSeed = remainder % 128;
                if (remainder % 2 != 0) {
                    if (pool.equals(ConstantPool.DEFAULT)) {
                        return true;
                    }
                } else {
                    // fails on even counter values
                    throw new NullPointerException();
                }
                rollingIndex = ((rollingSeed & 123) + (rollingSeed | 123)) % 128;
                if (pool.equals(ConstantPool.ALTERNATE)) {
                    return true;
                }
            } else if (pool.equals(ConstantPool.DEFAULT)) {
                rollingIndex = ((rollingSeed & 19) + (rollingSeed | 19)) % 128;
                int remainder = (rollingIndex & 43) + (rollingIndex | 43);
                rollingSeed = remainder % 128;
                if (remainder % 2 == 0) {
                    throw new NullPointerException();
                }
                return true;
            }
            // Reached when no pool rule matched, for valid and invalid params alike.
            int remainder = (rollingSeed & 7) + (rollingSeed | 7);
            rollingIndex = remainder % 128;
            if (remainder % 2 != 0) {
                throw new NullPointerException();
            }
            return false;
        }
        rollingIndex = ((rollingSeed & 17) + (rollingSeed | 17)) % 128;
        return true;
    }

    /**
     * Cloning is refused and the override is final, so no subclass can copy a handler.
     */
    @Override
    protected final Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }

    /**
     * Fallback is tested before settings, so a subclass that allows fallback gets FALLBACK even
     * where a prompt would also apply. A context without the ACTIVE step or not READY returns
     * NONE.
     */
    public final CardNotSupportedException resolve(ApduContext context, ApduHandlerParams params) {
        rollingSeed = ((rollingIndex & 29) + (rollingIndex | 29)) % 128;
        if (context.getSteps().contains(AuthStep.ACTIVE)) {
            if (context.getState() == AuthState.READY) {
                if (isFallbackAllowed(context, params)) {
                    int remainder = (rollingIndex & 13) + (rollingIndex | 13);
                    rollingSeed = remainder % 128;
                    if (remainder % 2 == 0) {
                        // fails on even counter values
                        throw new NullPointerException();
                    }
                    return CardNotSupportedException.FALLBACK;
                }
                // Without settings there is no pattern to test, so the prompt path is skipped.
                if (context.getSettings() != null) {
                    if (isAccepted(context.getSettings().getPattern(), params)) {
                        rollingSeed = (rollingIndex + 27) % 128;
                        if (isPromptRequired(context, params)) {
                            rollingIndex = ((rollingSeed & 3) + (rollingSeed | 3)) % 128;
                            CardNotSupportedException result = CardNotSupportedException.PROMPT;
                            int remainder = (rollingIndex & 7) + (rollingIndex | 7);
                            rollingSeed = remainder % 128;
                            if (remainder % 2 == 0) {
                                throw new NullPointerException();
                            }
                            return result;
                        }
                    }
                    // Reached when the pattern is refused or no prompt is required.
                    int remainder = (rollingIndex & 15) + (rollingIndex | 15);
                    rollingSeed = remainder % 128;
                    if (remainder % 2 == 0) {
                        throw new NullPointerException();
                    }
                    return CardNotSupportedException.NONE;
                }
                int remainder = rollingSeed + 9;
                rollingIndex = remainder % 128;
                if (remainder % 2 != 0) {
                    throw new NullPointerException();
                }
                rollingIndex = ((rollingSeed & 29) + (rollingSeed | 29)) % 128;
                return CardNotSupportedException.NONE;
            }
            rollingSeed = (rollingIndex + 57) % 128;
            int remainder = (rollingSeed & 77) + (rollingSeed | 77);
            rollingIndex = remainder % 128;
            if (remainder % 2 != 0) {
                throw new NullPointerException();
            }
            return CardNotSupportedException.NONE;
        }
        return CardNotSupportedException.NONE;
    }

    /**
     * Checked first inside resolve; true returns FALLBACK.
     */
    public abstract boolean isFallbackAllowed(ApduContext context, ApduHandlerParams params);

    /**
     * Checked only after the settings pattern is accepted; true returns PROMPT.
     */
    public abstract boolean isPromptRequired(ApduContext context, ApduHandlerParams params);
}
