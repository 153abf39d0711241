/*
 * Forwards the two WalletListener events to an fr.welvivik.sdk.a callback and does nothing when
 * that callback is null. SessionStore.initialize builds one around its caller's callback and hands
 * it to ActionRunner.runWithAccount. onComplete calls a() with no arguments. onResult turns the
 * CardSession into an SdkErrorInfo through SdkErrorInfo.fromState, wraps it in an
 * fr.welvivik.sdk.b and passes that to b().
 */
package app.archive;

import app.activation.SdkErrorInfo;
import card.session.CardSession;
import app.wallet.WalletListener;

final class InitCallback implements WalletListener {
    private fr.welvivik.sdk.a callback;

    /**
     * Static, so every InitCallback instance reads and writes this one counter pair.
     */
    private static int currentState = 1;

    private static int nextState = 0;

    InitCallback(fr.welvivik.sdk.a callback) {
        this.callback = callback;
    }

    @Override
    public final void onComplete() {
        int i = currentState + 89;
        nextState = i % 128;
        if (i % 2 != 0) {
            ((Object[]) null).hashCode();
        }
        if (this.callback == null) {
            return;
        }
        int stateVal = currentState;
        int i3 = (stateVal & 89) + (stateVal | 89);
        nextState = i3 % 128;
        this.callback.a();
        if (i3 % 2 != 0) {
            ((Object[]) null).hashCode();
        }
    }

    @Override
    public final void onResult(CardSession options) {
        int stateVal = nextState;
        int i = (stateVal ^ 7) + ((stateVal & 7) << 1);
        currentState = i % 128;
        int i1 = i % 2;
        fr.welvivik.sdk.a localCallback = this.callback;
        if (localCallback != null) {
            SdkErrorInfo fromValue = SdkErrorInfo.fromState(options);
            localCallback.b(new fr.welvivik.sdk.b(fromValue));
            int stateVal2 = nextState;
            int i2 = (stateVal2 & 91) + (stateVal2 | 91);
            currentState = i2 % 128;
            int i3 = i2 % 2;
        }
    }
}
