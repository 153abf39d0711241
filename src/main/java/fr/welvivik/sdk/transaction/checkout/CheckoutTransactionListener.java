package fr.welvivik.sdk.transaction.checkout;

import android.content.Context;

import java.util.Date;
import java.util.List;

import fr.welvivik.sdk.WalletError;
import fr.welvivik.sdk.authentication.CustomerAuthenticationMethod;
import fr.welvivik.sdk.decision.DecisionResult;

/**
 * Callbacks for one checkout, each receiving the CheckoutTransaction it concerns. Only
 * requestAuthentication returns a value, the DecisionResult for the requested method.
 */
public interface CheckoutTransactionListener {

    /**
     * A checkout has just been started.
     *
     * @param context         android application context.
     * @param transaction     transaction object.
     * @param tokenId         token identifier.
     * @param notificationids notification identifiers.
     * @param authMethods     authentication methods available for this checkout.
     */
    void onCheckoutStarted(Context context, CheckoutTransaction transaction, String tokenId, List<String> notificationids, List<CustomerAuthenticationMethod> authMethods);

    /**
     * The wallet SDK requires the authentication of the user.
     *
     * @param context        Android application context.
     * @param authMethod     the authentication method to use.
     * @param authExpirDate  expiry date of the authentication.
     * @param transaction    associated transaction.
     * @return the authentication result.
     */
    DecisionResult requestAuthentication(Context context, CustomerAuthenticationMethod authMethod, Date authExpirDate, CheckoutTransaction transaction);

    /**
     * The check out has ended.
     *
     * @param context     Android application context.
     * @param errorCode   error code of the transaction.
     * @param authFailed  whether the authentication step has failed.
     * @param walletError originating error.
     * @param transaction the transaction.
     */
    void onCheckoutFinished(Context context, CheckoutTransactionError errorCode, boolean authFailed, WalletError walletError, CheckoutTransaction transaction);

}
