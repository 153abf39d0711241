/*
 * Starts wallet card sessions and relays their outcome to a replaceable WalletCallback. start
 * checks the Wallet config, then creates a SessionOperation wired to a SessionListener that points
 * back to this manager, and executes it with the given RequestRegistry. Events flow from the
 * operation to SessionListener and on to listener. clearListener nulls listener so later events
 * are dropped. decodeMessage rebuilds the exception texts from static tables.
 */
package app.wallet2;

import android.content.Context;

import app.auth5.ApduCommand;
import app.enums.Wallet;
import app.registry.RequestRegistry;

import fr.welvivik.sdk.exception.WalletValidationException;

public final class SessionManager {
    private static int charBase = 1454134946;
    private static short[] encodedShorts;
    static int cycle;
    static int phase = 1;
    private static byte[] encodedBytes = {};
    private static int lengthBase = 126;
    private static int indexBase = 1363711186;
    private WalletOperation operation;
    private Context context;
    /**
     * Package-private so that SessionListener can read it through listenerOf at event time; it may
     * be null after clearListener.
     */
    WalletCallback listener;
    private Wallet config;

    public SessionManager(Context context, WalletCallback walletCallback, Wallet wallet) {
        this.context = context;
        this.listener = walletCallback;
        this.config = wallet;
    }

    static WalletCallback listenerOf(SessionManager sessionManager) {
        int step = cycle + 39;
        phase = step % 128;
        WalletCallback walletCallback = sessionManager.listener;
        if (step % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return walletCallback;
    }

    /**
     * The character count is length + lengthBase; when that sum is -1, the count is read from the
     * table instead. For the calls in start, -127 + 126 = -1, and index + indexBase gives table
     * positions 0 and 6.
     */
    private static String decodeMessage(int index, int length, short offset, byte mask, int first) {
        StringBuilder sb = new StringBuilder();
        int base = lengthBase;
        int count = length + base;
        boolean fromTable = count == -1;
        if (fromTable) {
            byte[] bytes = encodedBytes;
            // The byte table is used when it is non-null; otherwise encodedShorts supplies both
            // the count and the values.
            if (bytes != null) {
                count = (byte) (bytes[indexBase + index] + base);
            } else {
                count = (short) (encodedShorts[indexBase + index] + base);
            }
        }
        // A count of zero or less yields an empty string.
        if (count > 0) {
            int position = index + count - 2 + indexBase;
            if (fromTable) {
                cycle = (phase + 59) % 128;
                position++;
            }
            // The first char comes from first + charBase, and the later entries are read backwards
            // from position.
            char current = (char) (first + charBase);
            sb.append(current);
            cycle = (phase + 47) % 128;
            for (int n = 1; n < count; n++) {
                byte[] bytes = encodedBytes;
                short value;
                if (bytes == null) {
                    value = (short) (encodedShorts[position] + offset);
                } else {
                    cycle = (phase + 107) % 128;
                    value = (byte) (bytes[position] + offset);
                }
                position--;
                // Each char is the previous char plus (table value + offset) XOR mask, so every
                // output char depends on all the earlier ones; char arithmetic wraps at 16 bits.
                current += value ^ mask;
                sb.append(current);
            }
        }
        return sb.toString();
    }

    public final void clearListener() {
        int current = phase;
        cycle = (current + 33) % 128;
        this.listener = null;
        int step = current + 107;
        cycle = step % 128;
        if (step % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    public final void start(ApduCommand apduCommand, boolean flag, RequestRegistry requestRegistry) throws WalletValidationException {
        phase = (cycle + 53) % 128;
        // When config.isBusy() is false, a WrongState WalletValidationException with two decoded
        // messages is thrown before any operation is built.
        if (!this.config.isBusy()) {
            throw new WalletValidationException(fr.welvivik.sdk.exception.a.WrongState, decodeMessage(-1363711186, -127, (short) 0, (byte) 0, -1454134859).intern(), decodeMessage(-1363711180, -127, (short) 0, (byte) 0, -1454134859).intern());
        }
        // Replaces any earlier operation. The new SessionListener refers to this manager, so
        // results reach whatever listener is set when they arrive.
        this.operation = new SessionOperation(this.context, new SessionListener(this), this.config, flag, apduCommand);
        this.operation.execute(requestRegistry);
        phase = (cycle + 45) % 128;
    }

}
