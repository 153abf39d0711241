package app.wallet2;

import card.session.CardSession;

/**
 * Receives the outcome of a {@link WalletOperation}.
 */
public interface SessionCallback {

    void onResult(CardSession session);

    void onCancel();

}
