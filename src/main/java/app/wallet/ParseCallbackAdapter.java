package app.wallet;

import card.session.CardSession;
import app.payment.PaymentPresenter;

final class ParseCallbackAdapter implements PaymentPresenter.PaymentView {
    private WalletListener listener;
    ParseCallbackAdapter(WalletListener listener) {
        this.listener = listener;
    }

    @Override
    public final void showStatus(CardSession status) {
        int newIndex = indexSeed + 55;
        lastIndex = newIndex % 128;
        if (listener != null) {
            newIndex = lastIndex + 31;
            indexSeed = newIndex % 128;
            listener.onResult(status);
            newIndex = indexSeed + 11;
            lastIndex = newIndex % 128;
        }
        newIndex = lastIndex + 39;
        indexSeed = newIndex % 128;
        if (newIndex % 2 != 0) {
            return;
        }
        try {
            int trap = 56 / 0;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public final void dismiss() {
        int newIndex = indexSeed + 39;
        lastIndex = newIndex % 128;
        if (listener != null) {
            newIndex = indexSeed + 119;
            lastIndex = newIndex % 128;
            listener.onComplete();
            newIndex = lastIndex + 113;
            indexSeed = newIndex % 128;
        }
        newIndex = indexSeed + 13;
        lastIndex = newIndex % 128;
        if (newIndex % 2 == 0) {
            return;
        }
        try {
            ((ParseCallbackAdapter) null).hashCode();
        } catch (Throwable e) {
            throw e;
        }
    }

    private static int lastIndex;

    private static int indexSeed = 1;
}
