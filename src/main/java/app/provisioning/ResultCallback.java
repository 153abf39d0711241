/*
 * Runnable posted to the main handler once a card session has been prepared, which tells the
 * session's setup listener whether setup succeeded or only produced a warning.
 */
package app.provisioning;

import fr.welvivik.sdk.SdkError;

import app.activation.SdkErrorInfo;
import card.session.CardSession;

final class ResultCallback implements Runnable {
    private WalletSession session;
    private CardSession result;

    ResultCallback(WalletSession session, CardSession result) {
        this.session = session;
        this.result = result;
    }

    @Override
    public final void run() {
        if (result.isReady()) {
            if (session.listener != null) {
                session.listener.onSetupSucceeded(session.tag);
            }
            return;
        }

        // A result that is not ready is still passed on as a warning, with an SdkError built from
        // the result's state, and is not reported as a failure.
        if (session.listener != null) {
            session.listener.onSetupWarning(new SdkError(SdkErrorInfo.fromState(result)), session.tag);
        }
    }
}
