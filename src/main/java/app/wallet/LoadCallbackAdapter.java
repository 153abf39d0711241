package app.wallet;

import app.location3.LocationReporter;
import card.session.CardSession;

final class LoadCallbackAdapter implements LocationReporter.ReportCallback {
    private WalletListener listener;
    LoadCallbackAdapter(WalletListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onSuccess() {
        int newIndex = indexSeed + 31;
        lastIndex = newIndex % 128;
        if (listener != null) {
            newIndex = lastIndex + 35;
            indexSeed = newIndex % 128;
            listener.onComplete();
            if (newIndex % 2 == 0) {
                try {
                    int trap = 14 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }
        newIndex = lastIndex + 77;
        indexSeed = newIndex % 128;
        if (newIndex % 2 == 0) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    @Override
    public final void onFailure(CardSession status) {
        int newIndex = indexSeed + 111;
        lastIndex = newIndex % 128;
        if (newIndex % 2 != 0) {
            try {
                int trap = 66 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        if (listener == null) {
            return;
        }
        listener.onResult(status);
        newIndex = lastIndex + 109;
        indexSeed = newIndex % 128;
    }

    private static int lastIndex;

    private static int indexSeed = 1;
}
