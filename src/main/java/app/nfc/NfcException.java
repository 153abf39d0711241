/*
 * Checked exception with no message, for use within this package.
 */
package app.nfc;

final class NfcException extends Exception {

    NfcException() {
        super();
    }
}
