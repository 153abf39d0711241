package fr.welvivik.sdk.card;

import android.content.Context;

import androidx.annotation.NonNull;

import app.entries.CatalogSource;
import app.entries.WalletCard2;
import fr.welvivik.sdk.WelvivikListener;
import fr.welvivik.sdk.exception.WalletValidationException;

import java.net.URI;
import java.util.Objects;

/**
 * Represents the terms and conditions document associated to a card
 */
public final class TermsAndConditions {

    private final WalletCard2 card;
    private final URI uri;
    private final SourceType sourceType;
    private final String sourceId;

    /**
     * No argument is checked here. Card builds an instance only after it has confirmed that the
     * URI is non-null.
     */
    public TermsAndConditions(String sourceId, URI uri, SourceType sourceType, WalletCard2 card) {
        this.sourceId = sourceId;
        this.uri = uri;
        this.sourceType = sourceType;
        this.card = card;
    }

    /**
     * Proceeds with the acceptance of the terms and conditions
     *
     * @param context  Context to use
     * @param listener Callback called to get feedback on the status of the process
     */
    public void accept(@NonNull Context context, @NonNull WelvivikListener listener) throws WalletValidationException {
        // Acceptance runs through the card's personalize call with the flag set to true. The
        // outcome reaches the caller through the listener, not through a return value.
        card.personalize(context, true, listener);
    }

    /**
     * @return Content type associated to the document's source
     */
    @NonNull
    public SourceType getSourceType() {
        return this.sourceType;
    }

    /**
     * @return Uniform resource locator of the terms and conditions document
     */
    @NonNull
    public URI getUri() {
        return this.uri;
    }

    /**
     * @return True if approval is required
     */
    public boolean isApprovalRequired() {
        // The card's state is read on each call, so the answer can change after accept().
        // Objects.equals makes a null state give false.
        return Objects.equals(card.getState(), CatalogSource.APPROVAL_REQUIRED);
    }

    @Override
    @NonNull
    public String toString() {
        // Calls isApprovalRequired(), so the card's state is read again each time the string is
        // built.
        return "TermsAndConditions{" +
                "sourceId='" + sourceId + '\'' +
                ", uri=" + uri +
                ", sourceType=" + sourceType +
                ", requireApproval=" + isApprovalRequired() +
                '}';
    }

    /**
     * Represents the different terms and conditions file formats
     */
    public enum SourceType {
        /**
         * 'html' format
         */
        HTML,
        /**
         * 'pdf' format
         */
        PDF,
        /**
         * 'jpg' format
         */
        JPG,
        /**
         * 'png' format
         */
        PNG,
        /**
         * 'txt' format
         */
        TEXT,
        /**
         * Missing or any other format
         */
        OTHER;

        /**
         * Matching is exact but ignores case: "PDF" and "Pdf" give PDF, while ".pdf", " pdf",
         * "jpeg" and null give OTHER. This method never returns null.
         */
        public static SourceType fromString(String value) {
            if (value == null) {
                return OTHER;
            }
            if (value.equalsIgnoreCase("html")) {
                return HTML;
            }
            if (value.equalsIgnoreCase("pdf")) {
                return PDF;
            }
            if (value.equalsIgnoreCase("jpg")) {
                return JPG;
            }
            if (value.equalsIgnoreCase("png")) {
                return PNG;
            }
            if (value.equalsIgnoreCase("txt")) {
                return TEXT;
            }
            return OTHER;
        }
    }
}
