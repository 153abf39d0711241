package fr.welvivik.sdk.card;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.entries.WalletCard2;
import fr.welvivik.sdk.WelvivikListener;
import fr.welvivik.sdk.card.emvapplication.ApplicationCatalog;
import fr.welvivik.sdk.exception.WalletValidationException;

import java.net.URI;
import java.util.Date;
import java.util.Map;

/**
 * Represents a card
 */
public final class Card {

    /**
     * Created lazily by getDesign() and then reused, which is why this field is not final.
     */
    private CardDesign cardDesign;
    private final WalletCard2 cardData;

    /**
     * Keeps a reference to the given record; every getter reads it at call time, so values follow
     * later changes to the record.
     */
    public Card(WalletCard2 cardData) {
        this.cardData = cardData;
    }

    /**
     * Starts the activation process of the card
     *
     * @param context  Context to use
     * @param listener Callback called to get feedback on the status of the process
     */
    public void activate(@NonNull Context context, @NonNull WelvivikListener listener) throws WalletValidationException {
        cardData.activate(context, listener);
    }

    /**
     * @return Issuer BIN on the card, can be null
     */
    @Nullable
    public String getBin() {
        return cardData.getAppName();
    }

    /**
     * @return Numeric country code of the card
     */
    @Nullable
    public Short getCountryCodeNumber() {
        return cardData.getShortId();
    }

    /**
     * @return Characteristics of the visual part of the card
     */
    @NonNull
    public CardDesign getDesign() {
        // This lazy creation is not synchronized, so two threads may each build a CardDesign; both
        // wrap the same record.
        if (this.cardDesign == null) {
            this.cardDesign = new CardDesign(cardData);
        }
        return this.cardDesign;
    }

    /**
     * @return Expiry date on the card, can be null
     */
    @Nullable
    public Date getExpiryDate() {
        return cardData.getExpiryDate();
    }

    /**
     * @return Identifier of the card
     */
    @NonNull
    public String getId() {
        return cardData.getAid();
    }

    /**
     * @return Issuer's identifier of the card, can be null
     */
    @Nullable
    public String getIssuerCardId() {
        return cardData.getMaskedNumber();
    }

    /**
     * @return Issuer data of the card, can be null
     */
    @Nullable
    public String getIssuerData() {
        return cardData.getSerial();
    }

    /**
     * @return Languages available for the card, can be null
     */
    @Nullable
    public String getLanguages() {
        return cardData.findTagValue();
    }

    /**
     * @return Last digits of the card number
     */
    @Nullable
    public String getLastDigits() {
        return cardData.getReference();
    }

    /**
     * @return Current life cycle state of the card
     */
    @NonNull
    public CardStatus getStatus() {
        return cardData.computeStatus();
    }

    /**
     * @return Terms and Conditions associated with the card, can be null
     */
    @Nullable
    public TermsAndConditions getTermsAndConditions(@NonNull Context context) {
        // A null configuration means there are no terms, and null is returned.
        if (cardData.getConfiguration() == null) {
            return null;
        }
        URI uri = cardData.getConfiguration().getUri(context);
        // A configuration whose URI resolves to null for this context also gives no terms.
        if (uri == null) {
            return null;
        }
        // A missing or unknown source type becomes OTHER and is never rejected.
        return new TermsAndConditions(cardData.getConfiguration().getSource().getId(), uri,
                TermsAndConditions.SourceType.fromString(cardData.getConfiguration().getSource().getType()), cardData);
    }

    /**
     * @return EMV applications available in the card
     */
    public Map<String, ApplicationCatalog> getEmvApplications() {
        // The result of exportProfiles() is passed through unchanged, with no null check here.
        return cardData.exportProfiles();
    }

    @Override
    @NonNull
    public String toString() {
        // Each getter runs again here, so the text shows the record's state at call time. Design
        // and terms are not included.
        return "Card{" +
                "id='" + getId() + '\'' +
                ", bin='" + getBin() + '\'' +
                ", expiryDate=" + getExpiryDate() +
                ", lastDigits='" + getLastDigits() + '\'' +
                ", issuerData='" + getIssuerData() + '\'' +
                ", issuerCardId='" + getIssuerCardId() + '\'' +
                ", languages=" + getLanguages() +
                ", countryCodeNumber=" + getCountryCodeNumber() +
                '}';
    }
}
