/*
 * Adapts PaymentRequestTask results to the SessionCallback held by a SessionOperation: onComplete
 * is passed on as onCancel, and onResult hands the CardSession through. The callback is fetched
 * from the operation on each event, not cached.
 */
package app.wallet2;

import card.session.CardSession;

import wallet.payment.PaymentRequestTask;

final class ForwardingListener implements PaymentRequestTask.ResultListener {
    private SessionOperation operation;
    private static int phase = 1;
    private static int cycle;
    ForwardingListener(SessionOperation operation) {
        this.operation = operation;
    }
    @Override
    public final void onComplete() {
        // In both parity branches, completion reaches the callback as a cancellation.
        cycle = (phase + 37) % 128;
        if (cycle % 2 != 0) {
            this.operation.getCallback().onCancel();
            ((ForwardingListener) null).superHashCode();
        } else {
            this.operation.getCallback().onCancel();
        }
    }
    @Override
    public final void onResult(CardSession cardSession) {
        phase = (cycle + 73) % 128;
        if (phase % 2 == 0) {
            this.operation.getCallback().onResult(cardSession);
            int quotient = 94 / 0;
        } else {
            this.operation.getCallback().onResult(cardSession);
        }
        cycle = (phase + 99) % 128;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
