/*
 * Checked exception that carries only a message string.
 */
package app.net.tls;

public final class TlsException extends Exception {
    public TlsException(String message) {
        super(message);
    }
}
