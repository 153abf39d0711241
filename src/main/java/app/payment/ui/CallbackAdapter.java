/*
 * Translates the two outcomes of PaymentFragment into AuthCallback calls for one PaymentRequest: a
 * confirm reports success with a new CONFIRMATION ticket, and a cancel reports
 * AuthError.CANCELLED. Both pass the same request back, so the callback can tell which request
 * finished.
 */
package app.payment.ui;

import java.util.Date;

import app.auth6.AuthCallback;
import app.auth6.AuthError;
import app.session4.AuthConstants;
import app.session4.Ticket;

final class CallbackAdapter implements PaymentFragment.Callback2 {
    private AuthCallback callback;
    private PaymentRequest request;

    private static int state = 1;

    CallbackAdapter(PaymentRequest request, AuthCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override // app.payment.ui.PaymentFragment.Callback2
    public final void onConfirm() {
        // The ticket's date is taken when onConfirm runs, not when the adapter was built.
        this.callback.onAuthenticated(new Ticket(AuthConstants.Kind.CONFIRMATION, new Date()), this.request);
        int i = state;
        int i2 = (i + 80) - 1;
        int i3 = i2 % 128;
        int i4 = i2 % 2;
    }

    @Override // app.payment.ui.PaymentFragment.Callback2
    public final void onCancel() {
        int i = (state + 120) - 1;
        int i2 = i % 128;
        if ((i % 2 != 0 ? 1 : 0) != 0) {
            this.callback.onError(AuthError.CANCELLED, this.request);
            try {
                ((CallbackAdapter) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        } else {
            this.callback.onError(AuthError.CANCELLED, this.request);
        }
        int i3 = state;
        int i4 = ((i3 | 59) << 1) - (i3 ^ 59);
        int i5 = i4 % 128;
        int i6 = i4 % 2;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
