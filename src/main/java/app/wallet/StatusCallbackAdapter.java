package app.wallet;

import card.session.CardSession;
import j.wallet.LocationSubmitter;

final class StatusCallbackAdapter implements LocationSubmitter.Callback2 {
    private WalletListener listener;
    StatusCallbackAdapter(WalletListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onReady() {
        int newIndex = lastIndex + 59;
        indexSeed = newIndex % 128;
        if (listener != null) {
            newIndex = lastIndex + 55;
            indexSeed = newIndex % 128;
            listener.onComplete();
            newIndex = lastIndex + 79;
            indexSeed = newIndex % 128;
        }
        newIndex = lastIndex + 93;
        indexSeed = newIndex % 128;
    }

    @Override
    public final void onError(CardSession status) {
        int newIndex = lastIndex + 77;
        indexSeed = newIndex % 128;
        if (newIndex % 2 == 0) {
            try {
                ((StatusCallbackAdapter) null).hashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        if (listener == null) {
            return;
        }
        listener.onResult(status);
        newIndex = indexSeed + 15;
        lastIndex = newIndex % 128;
    }

    private static int lastIndex;

    private static int indexSeed = 1;
}
