/*
 * AuthHandler variant for checkout, built with a CurrencyCode that is passed straight to the
 * parent. It answers both policy questions with fixed values whatever the APDU context or
 * parameters: a prompt is always required and fallback is never allowed.
 */
package app.checkout;

import app.auth5.ApduContext;
import app.auth5.AuthHandler;
import app.codec4.CurrencyCode;
import app.emv.ApduHandlerParams;

public final class CheckoutAuthHandler extends AuthHandler {

    // Counter only read by the arithmetic below; it never changes the result.
    private static int state;

    CheckoutAuthHandler(CurrencyCode currencyCode) {
        super(currencyCode);
    }

    @Override
    public final boolean isPromptRequired(ApduContext _handlerParams,
                                          ApduHandlerParams handlerParams) {
        int handler = state + 50 - 1;
        final int marker = handler % 128;
        final int cursor = handler % 2;
        int session = state + 45;
        final int hashCode = session % 128;
        final int outcome = session % 2;
        // Neither argument is read, so every context gets the same answer.
        return true;
    }

    @Override
    public final boolean isFallbackAllowed(ApduContext _handlerParams,
                                           ApduHandlerParams handlerParams) {
        int request = state + 22 - 1;
        final int hashCode = request % 128;
        final int outcome = request % 2;
        int onResponse = state + 61;
        final int cursor = onResponse % 128;
        final int update = onResponse % 2;
        // Fallback is refused for every context, so callers that depend on it must take another
        // path.
        return false;
    }
}
