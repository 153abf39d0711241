/*
 * Builds an authentication result from a token and transaction, and acts as a Matcher2 that
 * accepts input by length alone. The static createResult is independent of instance state, while
 * accepts and getLifecycle use the limit and delegate fixed at construction.
 */
package app.auth3;

import android.content.Context;

import app.callback.Lifecycle;
import app.callback.Matcher2;
import app.hce.callback.SessionFactory;
import app.net.response.BaseToken;

import app.emv.TransactionRecord2;

import fr.welvivik.sdk.authentication.CustomerAuthenticationMethod;
import fr.welvivik.sdk.decision.DecisionResult;

public final class AuthResultHolder implements Matcher2 {

    private int limit;
    private Lifecycle delegate;

    public AuthResultHolder(int limit, Lifecycle delegate) {
        super();
        this.limit = limit;
        this.delegate = delegate;
    }

    /**
     * Wraps the token owner in a CustomerAuthenticationMethod and passes it, with the token
     * creation time and the transaction, to the factory's session call.
     */
    public static AuthResult createResult(Context context, SessionFactory factory,
            BaseToken token, TransactionRecord2 tx) {
        CustomerAuthenticationMethod customerAuth =
                new CustomerAuthenticationMethod(token.getOwner());

        DecisionResult decision =
                factory.createSession(context, customerAuth, token.getCreatedAt(), tx);
        // without a decision the result carries a fixed status instead
        var decision2 = decision != null ? new AuthResult(decision) : new AuthResult(AuthResult.Status.NO_DECISION);
        return decision2;
    }

    @Override
    public final boolean accepts(char[] source, int length) {
        // The characters are ignored. With limit 4, length 4 is accepted and length 3 is rejected.
        return length >= limit;
    }

    @Override
    public final Lifecycle getLifecycle() {
        return delegate == null ? null : delegate;
    }

}
