/*
 * Checked exception holding only a message, so callers must catch or declare it.
 */
package app.permissions;

public final class LookupException extends Exception {
    public LookupException(String s) {
        super(s);
    }
}
