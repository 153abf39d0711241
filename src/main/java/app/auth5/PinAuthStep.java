/*
 * Tracks PIN verification attempts for an APDU context: a current count, a maximum and an
 * exhausted flag. It uses them to choose the next authentication step and to build the PIN prompt.
 * resolveNextStep first defers to the parent, then blocks an exhausted step unless
 * ExtendedAuthConstants are given, then returns LIMIT_REACHED when canRetry returns true for a
 * step kind that is checked; otherwise it returns PROCEED. Static counters shared by all instances
 * stay within 0..127, and most methods advance them; their parity selects between alternative
 * branches.
 */
package app.auth5;

import android.content.Context;

import app.auth6.AuthRequest;
import app.biometric.prompt2.AuthPrompt;
import app.codec.RoundCipher;
import app.session4.AuthConstants;
import app.session4.ExtendedAuthConstants;
import app.session4.StepResult;

import fr.welvivik.sdk.authentication.prompt.PinCustomerAuthenticationPrompt;
import fr.welvivik.sdk.exception.WalletValidationException;

import java.util.Objects;

public class PinAuthStep extends ApduContext {
    /**
     * Holds the attempts recorded so far. updateAttemptCount overwrites it and resetAttempts sets
     * it to 0. equals compares it, but copyFrom does not copy it.
     */
    private short attemptCount;
    /**
     * The bound that canRetry compares attemptCount against. copyFrom takes it from the source
     * context.
     */
    private short maxAttempts;
    /**
     * When set, resolveNextStep returns BLOCKED unless ExtendedAuthConstants are given, and
     * createPrompt refuses to build a prompt. equals ignores it.
     */
    private boolean exhausted;

    public PinAuthStep(ApduCommand command) {
        super(command);
    }

    public final void resetAttempts() {
        int next = stateA + 28 - 1;
        stateB = next % 128;
        this.attemptCount = 0;
    }

    public final boolean isExhausted() {
        int guard = stateA;
        int next = (guard & 0x65) + (guard | 0x65);
        stateB = next % 128;
        boolean result;
        if ((next % 2 == 0 ? 1 : 0) != 1) {
            result = this.exhausted;
        } else {
            result = this.exhausted;
            try {
                Object[] array = null;
                int len = array.length;
            } catch (Throwable t) {
                throw t;
            }
        }
        guard += 79;
        stateB = guard % 128;
        if ((guard % 2 == 0 ? 1 : 0) != 0) {
            try {
                Object[] array = null;
                int len = array.length;
                return result;
            } catch (Throwable t) {
                throw t;
            }
        }
        return result;
    }

    public short getAttemptCount() {
        int next = stateB + 98 - 1;
        int cached = next % 128;
        stateA = cached;
        short result = this.attemptCount;
        int mixed = ((cached | 0x27) << 1) - (cached ^ 0x27);
        stateB = mixed % 128;
        return result;
    }

    public final short getMaxAttempts() {
        int guard = stateB;
        int next = (guard & 0x75) + (guard | 0x75);
        stateA = next % 128;
        short result = this.maxAttempts;
        int temp = guard + 2 - 1;
        stateA = temp % 128;
        return result;
    }

    public final void setMaxAttempts(short maxAttempts) {
        int next = stateA + 91;
        int cached = stateB = next % 128;
        this.maxAttempts = maxAttempts;
        int temp = cached + 108 - 1;
        stateA = temp % 128;
        if ((temp % 2 == 0 ? 0 : 1) != 0) {
            try {
                Object[] array = null;
                int len = array.length;
                return;
            } catch (Throwable t) {
                throw t;
            }
        }
    }

    /**
     * Stores newCount and returns true when it differs from the previous count. When the values
     * are equal, an even next still returns true and an odd next returns false. Unboxing a null
     * newCount throws NullPointerException.
     */
    final boolean updateAttemptCount(Short newCount) {
        int guard = stateA;
        // This expression equals stateA + 0x6d, so with stateA 0, next is 109, which is odd.
        int next = ((guard | 0x6d) << 1) - (guard ^ 0x6d);
        stateB = next % 128;
        boolean changed;
        if ((next % 2 == 0 ? 16 : 94) != 94) {
            if ((this.attemptCount != newCount.shortValue() ? 1 : 91) == 1) {
                int temp = stateA + 26 - 1;
                stateB = temp % 128;
            }
            changed = true;
        } else {
            changed = false;
            if ((this.attemptCount != newCount.shortValue() ? 19 : 59) != 59) {
                int temp = stateA + 26 - 1;
                stateB = temp % 128;
                changed = true;
            }
        }
        // The field is written on every path, whether or not the value changed.
        this.attemptCount = newCount.shortValue();
        int temp = stateB + 104 - 1;
        stateA = temp % 128;
        return changed;
    }

    public final void setExhausted(boolean exhausted) {
        int guard = stateA;
        int next = ((guard | 0x73) << 1) - (guard ^ 0x73);
        stateB = next % 128;
        int parity = next % 2 == 0 ? 55 : 81;
        this.exhausted = exhausted;
        if (parity != 81) {
            try {
                ((PinAuthStep) null).superHashCode();
            } catch (Throwable t) {
                throw t;
            }
        }
    }

    /**
     * Returns false while attemptCount is below maxAttempts. Once the count reaches or passes the
     * maximum, it returns true only when stateB + 33 is even. resolveNextStep reads true as the
     * limit having been hit.
     */
    public final boolean canRetry() {
        int guard = stateA;
        boolean result = true;
        int next = (guard ^ 0x73) + ((guard & 0x73) << 1);
        stateB = next % 128;
        if ((next % 2 == 0 ? 79 : 94) != 94) {
            short count = getAttemptCount();
            short max = getMaxAttempts();
            int outcome;
            try {
                int x = 55 / 0;
                outcome = count >= max ? 32 : 38;
            } catch (Throwable t) {
                throw t;
            }
            if (outcome == 38) {
                return false;
            }
        } else if ((getAttemptCount() >= getMaxAttempts() ? 0 : 1) == 1) {
            return false;
        }
        int temp = stateB + 34 - 1;
        stateA = temp % 128;
        return (temp % 2 != 0 ? 0 : 1) != 1 ? false : result;
    }

    @Override
    public final StepResult resolveNextStep(AuthConstants constants, AuthStep step, boolean flag) {
        int guard = stateB;
        int next = (guard & 0x15) + (guard | 0x15);
        stateA = next % 128;
        // The parent's checks run first, and any result other than PROCEED is returned unchanged.
        StepResult result = super.resolveNextStep(constants, step, flag);
        StepResult proceed = StepResult.PROCEED;
        if (result != proceed) {
            int temp = stateA + 21;
            stateB = temp % 128;
            return result;
        }
        // An exhausted step returns BLOCKED only when constants are not ExtendedAuthConstants.
        // With extended constants, the exhausted step goes on to the limit check.
        if ((isExhausted() ? 67 : 16) != 16) {
            int current = stateA;
            int mixed = (current ^ 0x37) + ((current & 0x37) << 1);
            stateB = mixed % 128;
            if ((!(constants instanceof ExtendedAuthConstants) ? 62 : 86) == 62) {
                current += 6;
                int temp = current - 1;
                stateB = temp % 128;
                return StepResult.BLOCKED;
            }
        }
        AuthStep mandatory = AuthStep.MANDATORY;
        // MANDATORY steps always check the limit, CONDITIONAL ones only when the flag is off
        checkLimit: {
            // A MANDATORY step jumps straight to the limit check. A step that is neither MANDATORY
            // nor CONDITIONAL skips the check and proceeds.
            if ((step != mandatory ? 0 : 1) == 0) {
                int current = stateB;
                int mixed = (current & 0x5d) + (current | 0x5d);
                stateA = mixed % 128;
                if ((mixed % 2 != 0 ? 1 : 0) != 1) {
                    if ((step == AuthStep.CONDITIONAL ? 1 : 0) != 1) {
                        break checkLimit;
                    }
                } else {
                    AuthStep conditional = AuthStep.CONDITIONAL;
                    int outcome;
                    try {
                        ((PinAuthStep) null).superHashCode();
                        outcome = step == conditional ? 48 : 37;
                    } catch (Throwable t) {
                        throw t;
                    }
                    if (outcome == 37) {
                        break checkLimit;
                    }
                }
                int current2 = stateB;
                int mixed2 = (current2 ^ 3) + ((current2 & 3) << 1);
                stateA = mixed2 % 128;
                if ((mixed2 % 2 != 0 ? 1 : 0) != 1) {
                    if ((!flag ? 46 : 44) == 44) {
                        break checkLimit;
                    }
                } else {
                    try {
                        ((PinAuthStep) null).superHashCode();
                    } catch (Throwable t) {
                        throw t;
                    }
                    if (flag) {
                        break checkLimit;
                    }
                }
            }
            // A true result here means the count has reached maxAttempts, so the step returns
            // LIMIT_REACHED instead of PROCEED.
            if ((canRetry() ? 60 : 53) != 53) {
                int temp = stateA + 53;
                stateB = temp % 128;
                if (temp % 2 == 0) {
                    StepResult limitReached = StepResult.LIMIT_REACHED;
                    try {
                        Object[] array = null;
                        int len = array.length;
                        return limitReached;
                    } catch (Throwable t) {
                        throw t;
                    }
                }
                return StepResult.LIMIT_REACHED;
            }
        }
        // Reached when the limit check was skipped or canRetry returned false.
        int current = stateB;
        int mixed = ((current | 0x1b) << 1) - (current ^ 0x1b);
        stateA = mixed % 128;
        if (mixed % 2 != 0) {
            try {
                Object[] array = null;
                int len = array.length;
                return proceed;
            } catch (Throwable t) {
                throw t;
            }
        }
        return proceed;
    }

    @Override
    public final boolean equals(Object o) {
        // An object equals itself at once. Otherwise the other object must have exactly this
        // class, pass the parent's equals, and match both attemptCount and maxAttempts.
        int guard = stateA;
        int next = ((guard | 0x63) << 1) - (guard ^ 0x63);
        int cached = next % 128;
        stateB = cached;
        identity: {
            if ((next % 2 == 0 ? 0 : 1) != 0) {
                if ((this == o ? 0 : 1) == 1) {
                    break identity;
                }
            } else {
                try {
                    int x = 0x25 / 0;
                } catch (Throwable t) {
                    throw t;
                }
                if (this != o) {
                    break identity;
                }
            }
            cached += 81;
            int current = cached % 128;
            stateA = current;
            int mixed = (current & 0x4f) + (current | 0x4f);
            stateB = mixed % 128;
            if ((mixed % 2 == 0 ? 76 : 91) != 76) {
                return true;
            }
            try {
                int y = 0x0e / 0;
                return true;
            } catch (Throwable t) {
                throw t;
            }
        }
        if ((o != null ? 58 : 52) == 58) {
            int mixed = ((cached | 0x77) << 1) - (cached ^ 0x77);
            stateA = mixed % 128;
            if (getClass() == o.getClass()) {
                if ((!super.equals(o) ? 0 : 1) != 1) {
                    return false;
                }
                PinAuthStep other = (PinAuthStep) o;
                // The shorts are boxed and compared with Objects.equals, so equal values such as 3
                // and 3 match.
                if ((Objects.equals(Short.valueOf(attemptCount), Short.valueOf(other.attemptCount)) ? 40 : 78) == 40) {
                    int temp = stateA + 49;
                    stateB = temp % 128;
                    if (temp % 2 == 0) {
                        boolean equal = Objects.equals(Short.valueOf(maxAttempts), Short.valueOf(other.maxAttempts));
                        try {
                            Object[] array = null;
                            int len = array.length;
                        } catch (Throwable t) {
                            throw t;
                        }
                        if (!equal) {
                            return false;
                        }
                    } else if (!Objects.equals(Short.valueOf(maxAttempts), Short.valueOf(other.maxAttempts))) {
                        return false;
                    }
                    int current = stateA;
                    int mixed2 = ((current | 0x13) << 1) - (current ^ 0x13);
                    stateB = mixed2 % 128;
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    /**
     * After the parent copies its own state, only maxAttempts is taken from the source, and
     * attemptCount and exhausted keep this object's values. A source that is not a PinAuthStep
     * makes the cast throw ClassCastException.
     */
    @Override
    final void copyFrom(Context context, ApduContext apduContext) {
        int next = stateB;
        int mixed = (next & 0x2b) + (next | 0x2b);
        stateA = mixed % 128;
        super.copyFrom(context, apduContext);
        maxAttempts = ((PinAuthStep) apduContext).maxAttempts;
        int temp = stateB + 34 - 1;
        stateA = temp % 128;
    }

    /**
     * The prompt type is checked before exhaustion, so a wrong type is reported as InvalidFormat
     * even when the step is exhausted. A right-type prompt on an exhausted step is reported as
     * Unexpected.
     */
    @Override
    protected final AuthRequest createPrompt(Context context, fr.welvivik.sdk.authentication.prompt.b prompt) throws WalletValidationException {
        if (!(prompt instanceof PinCustomerAuthenticationPrompt)) {
            throw new WalletValidationException(fr.welvivik.sdk.exception.a.InvalidFormat,
                    decodeString(new int[]{}, 28).intern());
        }
        if (isExhausted()) {
            throw new WalletValidationException(fr.welvivik.sdk.exception.a.Unexpected,
                    decodeString(new int[]{}, 28).intern());
        }
        PinCustomerAuthenticationPrompt typedPrompt = (PinCustomerAuthenticationPrompt) prompt;
        // The PinPromptLabels formatter is attached only when a() is non-null; otherwise null is
        // passed. The prompt's other values and this step are handed to AuthPrompt as they are.
        return new AuthPrompt(context, typedPrompt.c(), typedPrompt.b(),
                typedPrompt.a() == null ? null : new PinPromptLabels(typedPrompt),
                this, typedPrompt.d());
    }

    /**
     * Produces the parent's string, then labelled attemptCount and maxAttempts values, then a
     * closing brace.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(super.toString());
        builder.append(decodeString(new int[]{}, 55).intern());
        builder.append(attemptCount);
        builder.append(decodeString(new int[]{}, 19).intern());
        builder.append(maxAttempts);
        builder.append('}');
        String result = builder.toString();
        int guard = stateA;
        int next = ((guard | 0x6d) << 1) - (guard ^ 0x6d);
        stateB = next % 128;
        if ((next % 2 == 0 ? 0 : 38) != 38) {
            try {
                Object[] array = null;
                int len = array.length;
                return result;
            } catch (Throwable t) {
                throw t;
            }
        }
        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }

    private static int stateA = 0;
    private static int stateB = 1;
    /**
     * Key material for RoundCipher. decodeString clones it on every call, so the decryption
     * routine never works on this shared array.
     */
    private static int[] cipherKey = {};

    // Decrypts the packed ints in blocks of four chars and keeps the first length chars.
    private static String decodeString(int[] data, int length) {
        int aux = stateA + 121;
        stateB = aux % 128;
        char[] block;
        char[] buffer;
        Object keyCopy;
        // Buffer size depends on parity. data.length << 1 gives two chars per int, matching what
        // the loop writes, so 4 ints give 8 chars.
        if ((aux % 2 == 0 ? 0 : 1) != 1) {
            block = new char[5];
            buffer = new char[data.length >>> 1];
            keyCopy = cipherKey.clone();
        } else {
            block = new char[4];
            buffer = new char[data.length << 1];
            keyCopy = cipherKey.clone();
        }
        int[] key = (int[]) keyCopy;
        int i = stateA + 89;
        stateB = i % 128;
        for (int j = 0; (j < data.length ? 84 : 79) == 84; j += 2) {
            i = stateA + 53;
            stateB = i % 128;
            // Each int carries two chars, high 16 bits first, and a pair of ints forms one
            // four-char block. data therefore needs an even length, or reading data[j + 1]
            // overruns the array.
            block[0] = (char) (data[j] >> 16);
            block[1] = (char) data[j];
            int idx = j + 1;
            block[2] = (char) (data[idx] >> 16);
            block[3] = (char) data[idx];
            RoundCipher.decryptBlock(block, key, false);
            // The block for pair index j lands at char offset 2j, so ints 2 and 3 fill chars 4
            // through 7.
            int offset = j << 1;
            buffer[offset] = block[0];
            buffer[offset + 1] = block[1];
            buffer[offset + 2] = block[2];
            buffer[offset + 3] = block[3];
        }
        // Only the first length chars become the string, and the remaining chars of the final
        // block are discarded.
        return new String(buffer, 0, length);
    }
}
