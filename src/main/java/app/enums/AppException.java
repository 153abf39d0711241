package app.enums;

/**
 * General class to indicate errors
 */
public class AppException extends java.lang.Exception {
    /**
     * Constructor
     *
     * @param details details.
     */
    public AppException(String details) {
        super(details);
    }
}
