/*
 * A session without a cipher that reports the PLAIN kind. Its secret and byte accessors both
 * unmask the packet snapshot, its tag is null, and its label is the kind name followed by three
 * decoded segments.
 */
package app.session4;

import java.util.Date;

import app.auth5.ApduCommand;
import app.codec.TeaDecipher;

public final class PlainSession extends Session {

    /**
     * These four chars are passed together as the key to TeaDecipher for every pair in decode.
     */
    private static char KEY1 = '\uba1f';
    private static char KEY2 = '\ub70c';
    private static char KEY3 = '\ub9df';
    private static char KEY4 = '\u5d8a';

    // Deciphers the input two chars at a time; the first decoded char holds the length.
    private static String decode(String input) {
        final char[] chars = input != null ? input.toCharArray() : (char[]) null;
        final char[] decoded = new char[chars.length];
        final char[] pair = new char[2];
        // Steps two chars at a time, so the input length must be even. Each pair is deciphered in
        // the shared buffer and then copied out.
        for(int i = 0; i < chars.length; i += 2){
            pair[0] = chars[i];
            pair[1] = chars[i + 1];
            TeaDecipher.teaDecrypt(pair, KEY1, KEY2, KEY3, KEY4);
            decoded[i] = pair[0];
            decoded[i + 1] = pair[1];
        }
        // The first decoded char is the length. For example, a length of 3 takes decoded chars 1
        // to 3, so the length must not exceed the decoded size minus one.
        final char length = decoded[0];
        return new String(decoded, 1, length);
    }

    public PlainSession(final AuthConstants.Auth auth, final Date createdAt, final Packet packet) {
        super(auth, createdAt, packet);
    }

    @Override
    public final String getTag() {
        return null;
    }

    @Override
    public final byte[] fetchSecret() {
        return this.getPayload().getSession().unmask();
    }

    @Override
    public final byte[] fetchBytes() {
        return this.getPayload().getSession().unmask();
    }

    @Override
    public final String buildLabel() {
        return new StringBuilder()
                .append(ApduCommand.PLAIN.toString())
                .append(decode("").intern())
                .append(decode("").intern())
                .append(decode("").intern())
                .toString();
    }

    @Override
    public final ApduCommand getKind() {
        return ApduCommand.PLAIN;
    }

}
