/*
 * Supplies empty bodies for the session, transaction, authentication-method, step, loading and
 * error callbacks of BaseHceTransactionListener, so subclasses override only the events they need.
 */
package fr.welvivik.sdk.transaction.hce;

import android.content.Context;

import java.util.Date;
import java.util.List;
import java.util.Map;

import app.hce.BaseHceTransactionListener;
import fr.welvivik.sdk.WalletError;
import fr.welvivik.sdk.authentication.CustomerAuthenticationMethod;
import fr.welvivik.sdk.decision.DecisionResult;

/**
 * Base implementation of the {@link BaseHceTransactionListener} callbacks.
 *
 * This does nothing.
 */
public class DefaultHceTransactionListener extends BaseHceTransactionListener {

    @Override
    public void onSessionStarted(Context context) {}

    @Override
    public void onTransactionStarted(Context context, HceTransaction transaction) {}

    @Override
    public void onAuthenticationMethodsAvailable(Context context, List<CustomerAuthenticationMethod> authMethods, HceTransaction transaction) {}

    @Override
    public void onTransactionStep(Context context, HceTransactionStep step) {}

    /**
     * Returns null rather than a DecisionResult, so no authentication decision is supplied unless
     * a subclass overrides this.
     */
    @Override
    public DecisionResult requestAuthentication(Context context, CustomerAuthenticationMethod authMethod, Date authExpirDate, HceTransaction transaction) {
        return null;
    }

    /**
     * Transactions arrive in a map keyed by String; receiving them does nothing here.
     */
    @Override
    public void onTransactionsLoaded(Context context, Map<String, HceTransaction> transactions) {}

    @Override
    public void onError(Context context, WalletError error) {}

}
