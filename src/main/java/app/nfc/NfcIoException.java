/*
 * I/O exception with a message, for use within this package.
 */
package app.nfc;

import java.io.IOException;

final class NfcIoException extends IOException {
    NfcIoException(final String message) {
        super(message);
    }
}
