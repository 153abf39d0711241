/*
 * Holds the descriptive fields of one transaction (amount, currency, time, place, parties and
 * free-text notes) as plain mutable state that callers fill through setters and read back through
 * getters. Concrete subclasses decide whether the collected values form a valid transaction and
 * report a version number. No setter checks its input, and the class keeps no links between fields
 * apart from latitude and longitude sharing the unset marker.
 */
package app.emv;

import android.location.Location;

import app.codec4.CurrencyCode;
import java.math.BigDecimal;
import java.util.Currency;
import java.util.Date;

/**
 * Subclasses must supply isValid and getVersion; getType and getNotes are the only accessors that
 * are not final, so they are the only ones a subclass can override.
 */
public abstract class ApduHandlerParams<ExposedTransaction> {
    private String title;
    private String type;
    private String label;
    private String status;
    private String reference;
    private String merchant;
    private String description;
    private BigDecimal amount;
    private CurrencyCode currency;
    private Date timestamp;
    // -1 marks a coordinate that has not been set
    private double latitude = -1;
    private double longitude = -1;
    private String tag;
    private String notes;
    private String source;
    private String payee;
    private String memo;
    private String account;
    private String reason;

    public final void setTitle(String val) {
        title = val;
    }

    public final String getTitle() {
        return title;
    }

    public final void setType(String val) {
        type = val;
    }

    public String getType() {
        return type;
    }

    public final void setLabel(String val) {
        label = val;
    }

    public final String getLabel() {
        return label;
    }

    public final String label() {
        return label;
    }

    public final void setStatus(String val) {
        status = val;
    }

    public final String getStatus() {
        return status;
    }

    public final void setReference(String val) {
        reference = val;
    }

    public final String getReference() {
        return reference;
    }

    public final void setMerchant(String val) {
        merchant = val;
    }

    public final String getMerchant() {
        return merchant;
    }

    public final void setDescription(String val) {
        description = val;
    }

    public final String getDescription() {
        return description;
    }

    public final void setAmount(BigDecimal val) {
        amount = val;
    }

    public final BigDecimal getAmount() {
        return amount;
    }

    public final void setCurrency(CurrencyCode val) {
        currency = val;
    }

    public final CurrencyCode getCurrencyCode() {
        return currency;
    }

    public final Currency getCurrency() {
        // Converts the stored CurrencyCode to a java.util.Currency through its ISO code, keeping
        // null when no currency was set; Currency.getInstance throws IllegalArgumentException if
        // the code is not a known ISO 4217 code.
        return currency == null ? null : Currency.getInstance(currency.getIsoCode());
    }

    public final void setTimestamp(Date val) {
        timestamp = val;
    }

    public final Date getTimestamp() {
        // Returns a new Date, so a caller changing the result does not change the stored
        // timestamp; a timestamp must have been set first, because the field is read directly.
        return new Date(timestamp.getTime());
    }

    public final void setLatitude(double val) {
        latitude = val;
    }

    public final double getLatitude() {
        return latitude;
    }

    public final void setLongitude(double val) {
        longitude = val;
    }

    public final double getLongitude() {
        return longitude;
    }

    /**
     * Passing null resets both coordinates to the -1 marker, so isLocationSet then reports false.
     */
    public final void setLocation(Location loc) {
        if (loc == null) {
            latitude = -1;
            longitude = -1;
            return;
        }
        latitude = loc.getLatitude();
        longitude = loc.getLongitude();
    }

    public final boolean isLocationSet() {
        // Only when both coordinates equal -1 is the location treated as unset; for example,
        // latitude -1 with longitude 10 still counts as set.
        if (longitude == -1) {
            if (latitude == -1) {
                return false;
            }
        }
        return true;
    }

    public final void setMemo(String val) {
        memo = val;
    }

    public final String getMemo() {
        return memo;
    }

    public final void setTag(String val) {
        tag = val;
    }

    public final String getTag() {
        return tag;
    }

    public final void setNotes(String val) {
        notes = val;
    }

    public String getNotes() {
        return notes;
    }

    public final void setSource(String val) {
        source = val;
    }

    public final String getSource() {
        // Never returns null: an unset source comes back as an empty string.
        return source != null ? source : "";
    }

    public final void setAccount(String val) {
        account = val;
    }

    public final String getAccount() {
        return account;
    }

    public final void setReason(String val) {
        reason = val;
    }

    public final String getReason() {
        return reason;
    }

    public final String getPayee() {
        return payee;
    }

    public final void setPayee(String val) {
        payee = val;
    }

    @Override
    protected final Object clone() throws CloneNotSupportedException {
        // Always throws, so instances cannot be copied through Object.clone, and because the
        // method is final no subclass can re-enable copying.
        throw new CloneNotSupportedException();
    }

    /**
     * Each subclass defines its own rule for whether the stored fields make a usable transaction.
     */
    public abstract boolean isValid();

    public abstract int getVersion();
}
