/*
 * Base for wallet tasks: it holds the Context, the SessionCallback that receives outcomes, and the
 * Wallet config, all fixed at construction. Subclasses implement execute and report through
 * getCallback, as ForwardingListener does for SessionOperation. Cloning is refused.
 */
package app.wallet2;

import android.content.Context;

import app.enums.Wallet;
import app.registry.RequestRegistry;

import fr.welvivik.sdk.exception.WalletValidationException;

public abstract class WalletOperation {

    /**
     * Set once in the constructor; ForwardingListener reads it on each event to deliver onResult
     * or onCancel.
     */
    private final SessionCallback callback;

    private final Wallet config;

    private final Context context;

    private static int cycle;

    private static int phase = 1;

    protected WalletOperation(Context context, SessionCallback callback, Wallet config) {
        this.context = context;
        this.callback = callback;
        this.config = config;
    }

    /**
     * Runs the task of this operation.
     *
     * @param requestRegistry registry handed to the task
     * @throws WalletValidationException if validation fails
     */
    public abstract void execute(RequestRegistry requestRegistry) throws WalletValidationException;

    /**
     * Only the static counters change here; the stored callback is returned as set.
     */
    public final SessionCallback getCallback() {
        int current = phase;
        cycle = (current + 123) % 128;
        SessionCallback callback = this.callback;
        cycle = (current + 39) % 128;
        return callback;
    }

    public final Wallet getConfig() {
        int current = phase;
        cycle = (current + 39) % 128;
        Wallet wallet = this.config;
        cycle = (current + 51) % 128;
        return wallet;
    }

    @Override
    protected final Object clone() throws CloneNotSupportedException {
        // Because the method is final and always throws, no subclass can produce copies through
        // clone.
        throw new CloneNotSupportedException();
    }

    public final Context getContext() {
        int i = cycle + 47;
        phase = i % 128;
        Context context = this.context;
        int step = phase + 89;
        cycle = step % 128;
        if (step % 2 != 0) {
            int quotient = 86 / 0;
        }
        return context;
    }
}
