package app.enums;

/**
 * Specialized {@link AppException}.
 */
public final class AppSecurityException extends AppException {
    /**
     * Constructor
     *
     * @param details Textual cause of the exception
     */
    public AppSecurityException(String details) {
        super(details);
    }
}
