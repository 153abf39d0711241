/*
 * A session that keeps a Cipher next to its packet and reports the CIPHERED kind. Its secret and
 * byte accessors both unmask the packet's BytePair snapshot, and its tag is null.
 */
package app.session4;

import java.util.Date;

import javax.crypto.Cipher;

import app.auth5.ApduCommand;

public final class CipherSession extends Session {

    private static long MODULUS = -3749855165406462387L;

    // XOR-decodes the input: the first char is the step key, the rest is the payload.
    private static String decode(String input) {
        final char[] chars = input != null ? input.toCharArray() : (char[]) null;
        final char step = chars[0];
        final char[] decoded = new char[chars.length - 1];
        int i = 1;
        while (i < chars.length) {
            // Each payload char is masked by its index times the step key and by MODULUS. Mixing
            // in the long makes the whole expression long, and the char cast keeps only its low 16
            // bits.
            decoded[i - 1] = (char) (i * step ^ chars[i] ^ MODULUS);
            i++;
        }

        return new String(decoded);
    }

    private final Cipher cipher;

    public CipherSession(final AuthConstants.Auth auth, final Date createdAt, final Packet packet, final Cipher cipher) {
        super(auth, createdAt, packet);
        this.cipher = cipher;
    }

    @Override
    public final String getTag() {
        return null;
    }

    @Override
    public final byte[] fetchSecret() {
        // Unmasks the packet's current BytePair snapshot; fetchBytes takes exactly the same path.
        final byte[] bytes = this.getPayload().getSession().unmask();
        return bytes;
    }

    @Override
    public final byte[] fetchBytes() {
        final byte[] bytes = this.getPayload().getSession().unmask();
        return bytes;
    }

    @Override
    public final String buildLabel() {
        // The label is the CIPHERED name followed by three decoded segments, each interned.
        final String label = new StringBuilder()
                            .append(ApduCommand.CIPHERED.toString())
                            .append(decode("").intern())
                            .append(decode("").intern())
                            .append(decode("").intern())
                            .toString();
        return label;
    }

    @Override
    public final ApduCommand getKind() {
        return ApduCommand.CIPHERED;
    }

    /**
     * Returns the Cipher given to the constructor.
     */
    public final Cipher getCipher() {
        return this.cipher;
    }

}
