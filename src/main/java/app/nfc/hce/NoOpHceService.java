/*
 * Serves as the HCE event listener when AbstractPaymentService cannot resolve or load the
 * configured one, so the payment flow keeps running with nothing observing it. Every notification
 * method has an empty body. The one method with a result, requestAuthentication, always returns
 * null. All methods are final and keep no state, so a single instance could be shared safely
 * across transactions without any setup.
 */
package app.nfc.hce;

import android.content.Context;

import fr.welvivik.sdk.SdkError;
import fr.welvivik.sdk.authentication.CustomerAuthenticationMethod;
import fr.welvivik.sdk.decision.DecisionResult;
import fr.welvivik.sdk.transaction.hce.HceAbortReason;
import fr.welvivik.sdk.transaction.hce.HceTransaction;
import fr.welvivik.sdk.transaction.hce.HceTransactionError;
import fr.welvivik.sdk.transaction.hce.HceTransactionEventListener;
import fr.welvivik.sdk.transaction.hce.HceTransactionStep;

import java.util.Date;
import java.util.List;

// Listener used when no listener could be loaded; ignores every event.
final class NoOpHceService implements HceTransactionEventListener {
    @Override
    public final DecisionResult requestAuthentication(Context context, CustomerAuthenticationMethod customerAuthenticationMethod, Date date, HceTransaction hceTransaction) {
        // Callers of createSession therefore receive a null DecisionResult while this listener is
        // active.
        return null;
    }

    @Override
    public final void onTransactionStep(Context context, HceTransactionStep hceTransactionStep) {
    }

    @Override
    public final void onTransactionStarted(Context context, HceTransaction hceTransaction) {
    }

    @Override
    public final void onAuthenticationMethodsAvailable(Context context, List<CustomerAuthenticationMethod> list, HceTransaction hceTransaction) {
    }

    @Override
    public final void onTransactionAborted(Context context, HceAbortReason hceAbortReason, HceTransaction hceTransaction) {
    }

    @Override
    public final void onTransactionFinished(Context context, HceTransactionError hceTransactionError, SdkError sdkError, HceTransaction hceTransaction) {
    }
}
