/*
 * Relays wallet events to an SDK listener during personalization: onComplete becomes onStarted,
 * and each onResult becomes onFailed carrying an SdkError that SdkErrorInfo.fromState builds from
 * the session. A null listener means neither callback notifies anyone, the same listener behaviour
 * as ActivationCallback.
 */
package app.entries;

import fr.welvivik.sdk.SdkError;
import fr.welvivik.sdk.SdkListener;
import app.activation.SdkErrorInfo;
import app.wallet.WalletListener;
import card.session.CardSession;

final class RefusalCallback implements WalletListener {

    private static int guardSeed = 1;
    private static int callCounter;

    /**
     * Checked for null before each notification; the constructor accepts null.
     */
    private SdkListener sdkHandle;

    RefusalCallback(SdkListener handle) {
        sdkHandle = handle;
    }

    @Override
    public final void onComplete() {
        int a = guardSeed;
        int b = (a & 0x5f) + (a | 0x5f);
        callCounter = b % 128;
        int g0 = b % 2;
        if (sdkHandle != null) {
            int g1 = (callCounter ^ 3) + ((callCounter & 3) << 1);
            guardSeed = g1 % 128;
            int g2 = g1 % 2;
            sdkHandle.onStarted();
            int g3 = guardSeed;
            int g4 = (g3 ^ 0x1f) + ((g3 & 0x1f) << 1);
            callCounter = g4 % 128;
            int g5 = g4 % 2;
        }
    }

    @Override
    public final void onResult(CardSession session) {
        int g0 = callCounter + 7;
        guardSeed = g0 % 128;
        int g1 = g0 % 2;
        if (sdkHandle != null) {
            // The error details come only from the session passed in; no success path exists in
            // this callback.
            SdkErrorInfo info = SdkErrorInfo.fromState(session);
            sdkHandle.onFailed(new SdkError(info));
            int g2 = guardSeed;
            int g3 = (g2 ^ 0x37) + ((g2 & 0x37) << 1);
            callCounter = g3 % 128;
            int g4 = g3 % 2;
        }
    }
}
