package app.wallet;

import card.session.CardSession;

public interface WalletListener {
    void onComplete();
    void onResult(CardSession session);
}
