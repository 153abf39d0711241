/*
 * Carries a validation failure as an error code plus a domain string, with an optional message.
 * When no message was given, getMessage builds one from the code and domain, and
 * getLocalizedMessage and toString rely on that.
 */
package fr.welvivik.sdk.exception;

public final class WalletValidationException extends Exception {

    private final String domain;
    private final WalletValidationErrorCode code;

    public WalletValidationException(WalletValidationErrorCode code, String domain) {
        super();
        this.domain = domain;
        this.code = code;
    }

    public WalletValidationException(WalletValidationErrorCode code, String domain, String message) {
        super(message);
        this.domain = domain;
        this.code = code;
    }

    @Override
    public String getLocalizedMessage() {
        return getMessage();
    }

    /**
     * Returns the constructor's message when there is one; otherwise composes "domain - CODE", so
     * domain "card" with code Mandatory gives "card - Mandatory".
     */
    @Override
    public String getMessage() {
        String msg = super.getMessage();
        if (msg != null) {
            return msg;
        }

        return domain + " - " + code.name();
    }

    public WalletValidationErrorCode getCode() {
        return code;
    }

    public String getDomain() {
        return domain;
    }

    @Override
    public String toString() {
        return "WalletValidationException{" +
                "domain='" + domain + '\'' +
                ", code=" + code +
                (super.getMessage() == null ? "" : ", message=" + super.getMessage()) +
                '}';
    }
}
