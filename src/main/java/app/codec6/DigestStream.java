/*
 * Parses extended packets for a KeyHolder-backed PacketParser. For any input bytes, it yields a
 * SecureEnvelope with no payload and the error code from FrameCodes.
 */
package app.codec6;

import app.crypto.FrameCodes;
import app.crypto.KeyHolder;
import app.crypto.PacketParser;
import app.crypto.SecureEnvelope;

public final class DigestStream extends PacketParser {
    private static int seed = 1;

    DigestStream(KeyHolder keyHolder) {
        super(keyHolder);
    }

    @Override
    protected final SecureEnvelope parseExtended(byte[] data) {
        SecureEnvelope envelope;
        int i = seed + 98;
        int i2 = i - 1;
        int i3 = i2 % 128;
        int n = (i2 % 2 != 0 ? 'F' : '+');
        if (n != '+') {
            envelope = SecureEnvelope.of(null, FrameCodes.getError());
            try {
                ((DigestStream) null).superHashCode();
            } catch (Throwable th) {
                throw th;
            }
        } else {
            envelope = SecureEnvelope.of(null, FrameCodes.getError());
        }
        return envelope;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
