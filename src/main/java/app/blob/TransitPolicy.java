/*
 * An AuthHandler that decides, for each APDU exchange, whether a prompt is required and whether
 * fallback is allowed. It works from the transaction record and the current command in the
 * context. A record that is not valid always requires a prompt, and fallback is allowed only for
 * transit sessions. Both methods update the shared static counters. For commands other than the
 * two no-prompt ones, isPromptRequired takes its answer from the parity of a counter sum.
 */
package app.blob;

import app.auth5.ApduCommand;
import app.auth5.ApduContext;
import app.auth5.AuthHandler;
import app.codec4.CurrencyCode;
import app.emv.TransactionRecord;
import app.emv.TransactionRecord2;
import fr.welvivik.sdk.transaction.hce.HceTransactionType;

public final class TransitPolicy extends AuthHandler {
    // Control-flow counters
    private static int state;
    private static int step = 1;

    /**
     * Initialize the base handler.
     *
     * @param currency Transaction currency
     */
    TransitPolicy(final CurrencyCode currency) {
        // The currency is passed straight to the base handler.
        super(currency);
    }

    @Override
    public final boolean isPromptRequired(final ApduContext context, final TransactionRecord2 transaction) {
        final int current = state;
        // (x & 0x29) + (x | 0x29) equals x + 41, so with state 0 step becomes 41.
        final int entry = (current & 0x29) + (current | 0x29);
        step = entry % 128;
        // The argument must be a TransactionRecord at runtime; any other TransactionRecord2 causes
        // a ClassCastException here.
        final TransactionRecord2 record = (TransactionRecord) transaction;
        final ApduCommand command = context.getCommand();
        // Validity is checked before the command, so an invalid record requires a prompt whatever
        // the command is.
        if (record.isValid() != true) {
            return true;
        }
        // ((a | b) << 1) - (a ^ b) equals a + b, so this stores step + 75.
        final int afterCheck = ((step | 0x4b) << 1) - (step ^ 0x4b);
        state = afterCheck % 128;
        // NO_PROMPT_FIRST and NO_PROMPT_SECOND both skip to the shared exit below, which answers
        // false.
        if (command != ApduCommand.NO_PROMPT_FIRST) {
            final int afterFirst = step + 49;
            state = afterFirst % 128;
            if (command != ApduCommand.NO_PROMPT_SECOND) {
                // With step 41 this gives 50, which is even, so a prompt is required. With step 40
                // it would give 49 and the method would return false.
                final int afterSecond = step + 9;
                state = afterSecond % 128;
                // An odd counter yields false
                return afterSecond % 2 == 0;
            }
        }
        // The sum is step + 117. With step 41 it gives 158, which is even, so the method takes the
        // plain return false.
        final int exit = (step & 0x75) + (step | 0x75);
        state = exit % 128;
        if (exit % 2 != 0) {
            // Always throws a NullPointerException
            ((TransitPolicy) null).superHashCode();
            return false;
        }
        return false;
    }

    @Override
    public final boolean isFallbackAllowed(final ApduContext context, final TransactionRecord2 transaction) {
        // The sum is state + 1, which is stored as step.
        final int entry = state + 2 - 1;
        step = entry % 128;
        final TransactionRecord record = (TransactionRecord) transaction;
        // Fallback depends only on the session type being HceTransactionType.Transit.
        final boolean result = record.getSession() == HceTransactionType.Transit;
        if (result != true) {
            // The return value is not used.
            record.isCancellable();
            final int next = step + 45;
            state = next % 128;
            return false;
        }
        final int next = step + 53;
        state = next % 128;
        return true;
    }

    /**
     * Delegates to the parent's hashCode.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
