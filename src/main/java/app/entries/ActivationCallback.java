/*
 * Relays wallet events to an SDK listener during activation: onComplete becomes onStarted, and
 * onResult turns the card session into an SdkError built from SdkErrorInfo.fromState and reports
 * it through onFailed. With a null listener, neither callback notifies anyone.
 */
package app.entries;

import fr.welvivik.sdk.SdkError;
import fr.welvivik.sdk.SdkListener;
import app.activation.SdkErrorInfo;
import app.wallet.WalletListener;
import card.session.CardSession;

final class ActivationCallback implements WalletListener {

    private static int callCounter;

    /**
     * Checked for null before each notification, so a null listener is tolerated rather than
     * rejected.
     */
    private SdkListener sdkHandle;

    ActivationCallback(SdkListener handle) {
        sdkHandle = handle;
    }

    @Override
    public final void onComplete() {
        int counter = callCounter;
        int a = (counter & 0x51) + (counter | 0x51);
        int g0 = a % 128;
        int g1 = a % 2;
        if (sdkHandle != null) {
            int g2 = (counter ^ 0x2b) + ((counter & 0x2b) << 1);
            int g3 = g2 % 128;
            int token = g2 % 2 == 0 ? 42 : 17;
            sdkHandle.onStarted();
            if (token == 42) {
                ((ActivationCallback) null).hashCode();
            }
            int g4 = callCounter;
            int g5 = (g4 ^ 1) + ((g4 & 1) << 1);
            int g6 = g5 % 128;
            int g9 = g5 % 2;
        }
        int g7 = callCounter + 59;
        int g10 = g7 % 128;
        int g8 = g7 % 2;
    }

    @Override
    public final void onResult(CardSession session) {
        int g0 = callCounter + 98 - 1;
        int g4 = g0 % 128;
        int g1 = g0 % 2;
        if (sdkHandle != null) {
            // Every result that reaches this method is reported through onFailed, whatever the
            // session holds.
            SdkErrorInfo info = SdkErrorInfo.fromState(session);
            sdkHandle.onFailed(new SdkError(info));
            int g2 = callCounter + 73;
            int g5 = g2 % 128;
            int g3 = g2 % 2;
        }
    }
}
