/*
 * Fallback handler that accepts every session and reports ApplicationType.DEFAULT. It keeps its
 * SessionToken only to hand it to BaseHandler and never reads the session argument.
 */
package app.checkout;

import app.archive.EmvSessionBase;
import app.session2.ApplicationType;

final class DefaultHandler extends BaseHandler {

    // Counters stepped on every call; they do not change the results.
    private static int cursor4;
    private static int marker = 1;

    DefaultHandler(SessionToken request) {
        super(request);
    }

    @Override
    public final boolean handle(EmvSessionBase _session) {
        int session = cursor4;
        int state = (session & 69) + (session | 69);
        marker = state % 128;
        int outcome = state % 2;
        int outcome3 = marker + 75;
        cursor4 = outcome3 % 128;
        int matchesRequest = outcome3 % 2;
        // No check is made, so this handler matches any session, a null one included.
        return true;
    }

    @Override
    public final ApplicationType getOutcome() {
        int session = cursor4;
        int transaction = (session & 107) + (session | 107);
        marker = transaction % 128;
        int onResponse = transaction % 2;
        // The outcome is fixed and does not depend on the token or on any earlier handle call.
        ApplicationType finalizeTransaction = ApplicationType.DEFAULT;
        int context = cursor4 + 99;
        marker = context % 128;
        int handle = context % 2;
        return finalizeTransaction;
    }
}
