/*
 * Deprecated abstract base over BaseHceTransactionListener that supplies no-op defaults only for
 * the step and authentication callbacks, leaving the others to subclasses.
 */
package fr.welvivik.sdk.transaction.hce;

import android.content.Context;

import java.util.Date;

import app.hce.BaseHceTransactionListener;
import fr.welvivik.sdk.authentication.CustomerAuthenticationMethod;
import fr.welvivik.sdk.decision.DecisionResult;

@Deprecated
@SuppressWarnings("WeakerAccess")
public abstract class HceTransactionListener extends BaseHceTransactionListener {

    @Override
    public void onTransactionStep(Context context, HceTransactionStep step) {}

    /**
     * Returns null, so no authentication decision is given unless a subclass overrides this.
     */
    @Override
    public DecisionResult requestAuthentication(Context context, CustomerAuthenticationMethod authMethod, Date authExpirDate, HceTransaction transaction) {
        return null;
    }

}
