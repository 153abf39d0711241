/*
 * Bridges SessionCallback events to the WalletCallback of a SessionManager. Each event reads the
 * manager's current listener through SessionManager.listenerOf and forwards the result or the
 * cancellation to it. The event is dropped when that listener is null, so clearListener on the
 * manager silences any later events.
 */
package app.wallet2;

import card.session.CardSession;

final class SessionListener implements SessionCallback {
    private static int phase = 1;
    private static int cycle;
    private SessionManager manager;
    SessionListener(SessionManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onResult(CardSession cardSession) {
        cycle = (phase + 13) % 128;
        if (cycle % 2 != 0) {
            SessionManager.listenerOf(this.manager);
            ((SessionListener) null).superHashCode();
        }
        // The result is forwarded only while a listener is set.
        if (SessionManager.listenerOf(this.manager) != null) {
            SessionManager.listenerOf(this.manager).onResult(cardSession);
            cycle = (phase + 1) % 128;
        }
        phase = (cycle + 11) % 128;
    }
    @Override
    public final void onCancel() {
        phase = (cycle + 45) % 128;
        // A cancellation is likewise dropped when no listener is set, and both parity branches
        // forward it.
        if (SessionManager.listenerOf(this.manager) != null) {
            int turn = phase + 75;
            cycle = turn % 128;
            if (turn % 2 == 0) {
                SessionManager.listenerOf(this.manager).onCancel();
            } else {
                SessionManager.listenerOf(this.manager).onCancel();
                ((SessionListener) null).superHashCode();
            }
        }
        int step = phase + 19;
        cycle = step % 128;
        if (step % 2 != 0) {
            ((SessionListener) null).superHashCode();
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
