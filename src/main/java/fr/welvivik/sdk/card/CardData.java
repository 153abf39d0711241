/*
 * Collects card details as a mutable object. Each with* setter stores its argument and returns the
 * same instance, so calls chain, e.g. new
 * CardData().withCardNumber(n).withOrigin(o).withAttemptsCount(2). Plain getters read the stored
 * values back. toBuilder hands the filled instance to a new CardRecord. Nothing here is
 * synchronized, so one thread should run a chain.
 */
package fr.welvivik.sdk.card;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.maskinput.BaseInputController;
import app.payment.CardRecord;

/**
 * Fields start at Java defaults until a with* setter changes them: null for objects and arrays, 0
 * for attemptsCount and false for enabled.
 */
public final class CardData {

    private BaseInputController issueDate;
    private BaseInputController expiryDate;
    private CardOrigin origin;
    private String issuerId;
    private String cardNumber;
    private String id;
    private String issuerData;
    /**
     * No range check is made, so any int, including a negative one, is stored as given.
     */
    private int attemptsCount;
    /**
     * Byte arrays are kept by reference. Setters store the caller's array and getters return that
     * same array, so later changes to it show through.
     */
    private byte[] emvData;
    private byte[] image;
    private byte[] fingerprint;
    private String name;
    private String bin;
    private String languages;
    private String countryCode;
    private String lastDigits;
    private byte[] artwork;
    private String issuerCardId;
    private boolean enabled;

    /**
     * Each with* setter overwrites the earlier value, so calling one twice keeps only the last
     * argument. Where null is allowed, it is stored as given and clears the field.
     */
    @NonNull
    public CardData withLastDigits(@Nullable String lastDigits) {
        this.lastDigits = lastDigits;
        return this;
    }

    @NonNull
    public CardData withIssuerCardId(@Nullable String issuerCardId) {
        this.issuerCardId = issuerCardId;
        return this;
    }

    /**
     * The argument is annotated non-null but not checked here, and getOrigin returns null until
     * this is called.
     */
    @NonNull
    public CardData withOrigin(@NonNull CardOrigin origin) {
        this.origin = origin;
        return this;
    }

    /**
     * Creates a new CardRecord on every call and passes it this instance itself, not a copy made
     * here.
     */
    @NonNull
    public CardRecord toBuilder() {
        return new CardRecord(this);
    }

    @NonNull
    public CardData withArtwork(@Nullable byte[] artwork) {
        this.artwork = artwork;
        return this;
    }

    @NonNull
    public CardData withIssueDate(@Nullable BaseInputController issueDate) {
        this.issueDate = issueDate;
        return this;
    }

    /**
     * id has no with* setter in this class, so this returns whatever the field holds, null by
     * default.
     */
    public String getId() {
        return this.id;
    }

    @NonNull
    public CardData withIssuerId(@Nullable String issuerId) {
        this.issuerId = issuerId;
        return this;
    }

    @NonNull
    public CardData withIssuerData(@Nullable String issuerData) {
        this.issuerData = issuerData;
        return this;
    }

    @NonNull
    public CardData withCardNumber(@Nullable String cardNumber) {
        this.cardNumber = cardNumber;
        return this;
    }

    /**
     * Returns 0 unless withAttemptsCount stored another value.
     */
    public int getAttemptsCount() {
        return this.attemptsCount;
    }

    /**
     * isEnabled stays false until this is called with true.
     */
    @NonNull
    public CardData withEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    @Nullable
    public String getIssuerId() {
        return this.issuerId;
    }

    public String getBin() {
        return this.bin;
    }

    @NonNull
    public CardData withAttemptsCount(int attemptsCount) {
        this.attemptsCount = attemptsCount;
        return this;
    }

    @Nullable
    public String getLastDigits() {
        return this.lastDigits;
    }

    public String getName() {
        return this.name;
    }

    public byte[] getFingerprint() {
        return this.fingerprint;
    }

    /**
     * image and artwork are separate fields, so setting one leaves the other unchanged.
     */
    @NonNull
    public CardData withImage(@Nullable byte[] image) {
        this.image = image;
        return this;
    }

    public String getLanguages() {
        return this.languages;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    @Nullable
    public String getIssuerCardId() {
        return this.issuerCardId;
    }

    @Nullable
    public byte[] getArtwork() {
        return this.artwork;
    }

    @Nullable
    public String getIssuerData() {
        return this.issuerData;
    }

    @Nullable
    public String getCardNumber() {
        return this.cardNumber;
    }

    @Nullable
    public byte[] getImage() {
        return this.image;
    }

    @Nullable
    public CardOrigin getOrigin() {
        return this.origin;
    }

    @Nullable
    public BaseInputController getIssueDate() {
        return this.issueDate;
    }

    @Nullable
    public BaseInputController getExpiryDate() {
        return this.expiryDate;
    }

    /**
     * Returns the stored array itself, not a copy, or null when none is held.
     */
    public byte[] getEmvData() {
        return this.emvData;
    }

    @NonNull
    public CardData withExpiryDate(@Nullable BaseInputController expiryDate) {
        this.expiryDate = expiryDate;
        return this;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
