/*
 * Checked exception carrying only a message, built through a package-private constructor.
 */
package app.payment;

public final class ConfigException extends Exception {
    ConfigException(String message) {
        super(message);
    }
}
