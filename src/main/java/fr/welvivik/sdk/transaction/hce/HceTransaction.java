/*
 * Presents one card-emulation transaction record read-only, forwarding each getter to a wrapped
 * TransactionRecord with no caching or conversion. Several getters read differently named record
 * methods: the kind comes from getProtocol, the type from getSession, the high-value flag from
 * isValid and the offline flag from isCancelled. toString assembles every getter into one line for
 * logging.
 */
package fr.welvivik.sdk.transaction.hce;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Date;

import app.emv.TransactionRecord;

public final class HceTransaction {

    /**
     * Sole source of data, fixed at construction; every getter reads it live on each call.
     */
    private final TransactionRecord delegate;

    /**
     * No null check; a null record fails only when a getter is first called.
     */
    public HceTransaction(TransactionRecord delegate) {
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

    public final Currency getCurrency() {
        return delegate.getCurrency();
    }

    /**
     * Unlike CheckoutTransaction.getDate, this returns the record's Date as given, so a caller
     * that changes it changes the object the record handed out.
     */
    public final Date getDate() {
        return delegate.getDate();
    }

    public final String getEmvApplicationGroupId() {
        return delegate.getEmvApplicationGroupId();
    }

    public final String getEmvApplicationGroupLabel() {
        return delegate.getEmvApplicationGroupLabel();
    }

    public final String getId() {
        return delegate.getId();
    }

    public final double getLatitude() {
        return delegate.getLatitude();
    }

    public final double getLongitude() {
        return delegate.getLongitude();
    }

    public final String getMerchantName() {
        return delegate.getMerchantName();
    }

    public final String getMerchantPostalCode() {
        return delegate.getMerchantPostalCode();
    }

    /**
     * The record's getProtocol result is already typed HceTransactionKind and is returned
     * unchanged as the kind.
     */
    public final HceTransactionKind getTransactionKind() {
        return delegate.getProtocol();
    }

    public final HceTransactionType getTransactionType() {
        return delegate.getSession();
    }

    public final boolean isGeolocated() {
        return delegate.isGeolocated();
    }

    /**
     * Reads the record's isValid flag; nothing here compares the amount against a threshold.
     */
    public final boolean isHighValueTransaction() {
        return delegate.isValid();
    }

    public final boolean isOfflineTransaction() {
        return delegate.isCancelled();
    }

    /**
     * The label "type" carries getTransactionType and "transactionType" carries
     * getTransactionKind, which matters when reading or parsing these log lines.
     */
    @Override
    public final String toString() {
        return "HceTransaction{" +
                "id=" + getId() +
                ",currency=" + getCurrency() +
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
                ",type=" + getTransactionType() +
                ",transactionType=" + getTransactionKind() +
                ",isHighValueTransaction=" + isHighValueTransaction() +
                ",isOfflineTransaction=" + isOfflineTransaction() +
                ",merchantPostalCode=" + getMerchantPostalCode() +
                '}';
    }
}
