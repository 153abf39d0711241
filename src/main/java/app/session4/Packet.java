/*
 * Wraps raw bytes in a SecureBuffer and exposes its snapshot as a BytePair, which sessions then
 * unmask.
 */
package app.session4;

import app.activation.BytePair;
import app.activation.SecureBuffer;

public final class Packet extends SecureBuffer {

    public Packet(byte[] raw) {
        super(raw);
    }

    public final BytePair getSession() {
        BytePair bytePair = super.snapshot();
        return bytePair;
    }

}
