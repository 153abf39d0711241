/*
 * Adapts WalletListener events for SessionStore.register, which wraps its caller's
 * fr.welvivik.sdk.a callback in one of these and passes it to ActionRunner.sendRequest. Completion
 * is forwarded as a call to a(). A result is converted from CardSession to SdkErrorInfo with
 * SdkErrorInfo.fromState, wrapped in an fr.welvivik.sdk.b and delivered through b(). A null
 * callback makes both events return without effect, so the wrapper can be built even when the
 * caller supplied none.
 */
package app.archive;

import app.activation.SdkErrorInfo;
import card.session.CardSession;
import app.wallet.WalletListener;

final class RegisterCallback implements WalletListener {
    private fr.welvivik.sdk.a callback;

    private static int currentState = 1;

    private static int nextState = 0;

    RegisterCallback(fr.welvivik.sdk.a callback) {
        this.callback = callback;
    }

    @Override
    public final void onComplete() {
        int stateVal = nextState;
        int i = (stateVal & 63) + (stateVal | 63);
        currentState = i % 128;
        int i1 = i % 2;
        fr.welvivik.sdk.a welvivikListener = this.callback;
        if (welvivikListener != null) {
            int i2 = (stateVal & 97) + (stateVal | 97);
            currentState = i2 % 128;
            int i3 = i2 % 2;
            welvivikListener.a();
            int stateVal2 = nextState;
            int i4 = (stateVal2 ^ 51) + ((stateVal2 & 51) << 1);
            currentState = i4 % 128;
            int i5 = i4 % 2;
        }
        int i6 = currentState + 8 - 1;
        nextState = i6 % 128;
        int i7 = i6 % 2;
    }

    @Override
    public final void onResult(CardSession options) {
        int i = currentState + 34 - 1;
        nextState = i % 128;
        if (i % 2 != 0) {
            ((Object[]) null).hashCode();
        }
        if (this.callback == null) {
            int i2 = currentState + 121;
            nextState = i2 % 128;
            int i3 = i2 % 2;
            return;
        }
        // The field is assigned only in the constructor, so after the null check above it stays
        // non-null for this call.
        fr.welvivik.sdk.a welvivikListener = this.callback;
        SdkErrorInfo fromValue = SdkErrorInfo.fromState(options);
        welvivikListener.b(new fr.welvivik.sdk.b(fromValue));
        int i4 = currentState + 121;
        nextState = i4 % 128;
        int i5 = i4 % 2;
    }
}
