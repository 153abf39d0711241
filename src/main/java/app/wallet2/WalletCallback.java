/*
 * Receives the final CardSession or a cancellation from a SessionManager, passed on by
 * SessionListener.
 */
package app.wallet2;

import card.session.CardSession;

public interface WalletCallback {

    void onResult(CardSession session);

    void onCancel();
}
