package app.wallet;

import app.location6.LocationReporter;
import card.session.CardSession;

final class ErrorCallbackAdapter implements LocationReporter.ReportCallback {
    private WalletListener listener;
    ErrorCallbackAdapter(WalletListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onComplete() {
        int newIndex = indexSeed + 11;
        lastIndex = newIndex % 128;
        if (newIndex % 2 != 0) {
            try {
                ((ErrorCallbackAdapter) null).hashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        if (listener != null) {
            newIndex = indexSeed + 103;
            lastIndex = newIndex % 128;
            listener.onComplete();
            if (newIndex % 2 != 0) {
                try {
                    int trap = 23 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }
        newIndex = indexSeed + 111;
        lastIndex = newIndex % 128;
        if (newIndex % 2 != 0) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    @Override
    public final void onError(CardSession ignored) {
        int newIndex = indexSeed + 13;
        lastIndex = newIndex % 128;
        if (listener != null) {
            newIndex = lastIndex + 63;
            indexSeed = newIndex % 128;
            listener.onResult(ignored);
            if (newIndex % 2 == 0) {
                try {
                    ((ErrorCallbackAdapter) null).hashCode();
                } catch (Throwable e) {
                    throw e;
                }
            }
            newIndex = lastIndex + 35;
            indexSeed = newIndex % 128;
        }
        newIndex = lastIndex + 113;
        indexSeed = newIndex % 128;
    }

    private static int lastIndex;

    private static int indexSeed = 1;
}
