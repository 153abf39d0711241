package fr.welvivik.sdk.transaction.hce;

import android.content.Context;

import java.util.Date;
import java.util.List;

import fr.welvivik.sdk.WalletError;
import fr.welvivik.sdk.authentication.CustomerAuthenticationMethod;
import fr.welvivik.sdk.decision.DecisionResult;

/**
 * Interface used to handle events raised by card transactions.
 */
public interface HceTransactionEventListener {

    /**
     * The process has begun.
     *
     * @param context     Android context.
     * @param transaction new transaction details.
     */
    void onTransactionStarted(Context context, HceTransaction transaction);

    /**
     * Authentication methods are available for the transaction.
     *
     * @param context     Android context.
     * @param authMethods available authentication methods.
     * @param transaction transaction details.
     */
    void onAuthenticationMethodsAvailable(Context context, List<CustomerAuthenticationMethod> authMethods, HceTransaction transaction);

    /**
     * The transaction has ended.
     *
     * @param context      Android context.
     * @param errorCode    error code of the transaction.
     * @param error        error that occurred.
     * @param transaction  the transaction.
     */
    void onTransactionFinished(Context context, HceTransactionError errorCode, WalletError error, HceTransaction transaction);

    /**
     * The transaction was aborted.
     *
     * @param context      Android context.
     * @param reason       reason why the transaction was aborted.
     * @param transaction  the transaction.
     */
    void onTransactionAborted(Context context, HceAbortReason reason, HceTransaction transaction);

    /**
     * A transaction step has been completed.
     *
     * @param context Android context.
     * @param step    completed transaction step.
     */
    void onTransactionStep(Context context, HceTransactionStep step);

    /**
     * The wallet SDK requires the authentication of the user.
     *
     * @param context        Android application context.
     * @param authMethod     the authentication method to use.
     * @param authExpirDate  expiry date of the authentication.
     * @param transaction    associated transaction.
     * @return the authentication result.
     */
    DecisionResult requestAuthentication(Context context, CustomerAuthenticationMethod authMethod, Date authExpirDate, HceTransaction transaction);

}
