package app.wallet;

import app.location5.LocationReporter;
import card.session.CardSession;

final class ResultCallbackAdapter implements LocationReporter.Listener {
    private WalletListener listener;
    ResultCallbackAdapter(WalletListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onCancel() {
        int newIndex = indexSeed + 79;
        lastIndex = newIndex % 128;
        if (newIndex % 2 != 0) {
            try {
                ((ResultCallbackAdapter) null).hashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        if (listener != null) {
            newIndex = lastIndex + 117;
            indexSeed = newIndex % 128;
            listener.onComplete();
            newIndex = lastIndex + 63;
            indexSeed = newIndex % 128;
        }
        newIndex = indexSeed + 107;
        lastIndex = newIndex % 128;
    }

    @Override
    public final void onResult(CardSession session) {
        int newIndex = lastIndex + 65;
        indexSeed = newIndex % 128;
        if (listener != null) {
            newIndex = lastIndex + 79;
            indexSeed = newIndex % 128;
            listener.onResult(session);
            newIndex = lastIndex + 63;
            indexSeed = newIndex % 128;
        }
        newIndex = indexSeed + 31;
        lastIndex = newIndex % 128;
    }

    private static int lastIndex;

    private static int indexSeed = 1;
}
