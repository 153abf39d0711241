/*
 * Exposes a checkout session's details read-only by forwarding each getter to a wrapped
 * SessionToken, so values are read from the token at call time. The only getter that does more
 * than forward is getDate, which hands out a copy. toString gathers all eighteen getters into one
 * line for logging.
 */
package fr.welvivik.sdk.transaction.checkout;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Date;

import app.checkout.SessionToken;

@SuppressWarnings("unused")
public final class CheckoutTransaction {

    /**
     * Backs every getter; it is set once and never replaced, so this object reflects the token's
     * current state rather than a snapshot.
     */
    private final SessionToken delegate;

    /**
     * No null check here; a null token surfaces as a NullPointerException on the first getter
     * call.
     */
    public CheckoutTransaction(SessionToken delegate) {
        this.delegate = delegate;
    }

    public final BigDecimal getAmount() {
        return delegate.getAmount();
    }

    public final String getCardBin() {
        return delegate.getCardBin();
    }

    public final String getCardGraphicResource() {
        return delegate.getCardGraphicResource();
    }

    public final String getCardId() {
        return delegate.getCardId();
    }

    public final String getCardLabel() {
        return delegate.getCardLabel();
    }

    public final String getCardLastDigits() {
        return delegate.getCardLastDigits();
    }

    public final String getCheckoutId() {
        return delegate.getCheckoutId();
    }

    public final Currency getCurrency() {
        return delegate.getCurrency();
    }

    /**
     * Date is mutable, so returning a clone stops callers from altering the Date object the token
     * returned; each call yields a new instance.
     */
    public final Date getDate() {
        return (Date) delegate.getDate().clone();
    }

    public final String getEmvApplicationGroupId() {
        return delegate.getEmvApplicationGroupId();
    }

    public final String getEmvApplicationGroupLabel() {
        return delegate.getEmvApplicationGroupLabel();
    }

    public final double getLatitude() {
        return delegate.getLatitude();
    }

    public final double getLongitude() {
        return delegate.getLongitude();
    }

    public final String getMerchantId() {
        return delegate.getMerchantId();
    }

    public final String getMerchantLogoUrl() {
        return delegate.getMerchantLogoUrl();
    }

    public final String getMerchantName() {
        return delegate.getMerchantName();
    }

    /**
     * The status comes straight from the token, already typed as CheckoutTransactionStatus.
     */
    public final CheckoutTransactionStatus getStatus() {
        return delegate.getStatus();
    }

    public final boolean isGeolocated() {
        return delegate.isGeolocated();
    }

    /**
     * Calls each getter, so the date shown comes from a fresh clone, and any null value prints as
     * "null" through string concatenation.
     */
    @Override
    public final String toString() {
        return "CheckoutTransaction{" +
                "currency=" + getCurrency() +
                ",amount=" + getAmount() +
                ",merchantName=" + getMerchantName() +
                ",longitude=" + getLongitude() +
                ",latitude=" + getLatitude() +
                ",isGeolocated=" + isGeolocated() +
                ",cardLabel=" + getCardLabel() +
                ",cardBin=" + getCardBin() +
                ",cardLastDigits=" + getCardLastDigits() +
                ",cardId=" + getCardId() +
                ",emvApplicationGroupLabel=" + getEmvApplicationGroupLabel() +
                ",emvApplicationGroupId=" + getEmvApplicationGroupId() +
                ",date=" + getDate() +
                ",cardGraphicResource=" + getCardGraphicResource() +
                ",checkoutId=" + getCheckoutId() +
                ",status=" + getStatus() +
                ",merchantId=" + getMerchantId() +
                ",merchantLogoUrl=" + getMerchantLogoUrl() +
                '}';
    }
}
