package j.packet2;

import app.keys.KeyedBase;

public final class PacketHeader extends KeyedBase {

    private static long l = 6742365545916811025L;

    public PacketHeader(byte[] key) {
        super(setl("").intern(), key);
    }

    // Decodes an obfuscated string: the first char is the key for XOR-masking the rest.
    private static String setl(String t) {
        char[] cs = t != null ? t.toCharArray() : null;
        char first = cs[0];
        char[] out = new char[cs.length - 1];
        for (int i = 1; i < cs.length; i++) {
            out[i - 1] = (char) (int) (cs[i] ^ i * first ^ l);
        }
        return new String(out);
    }

    /**
     * Indicates if the three low bits of the first byte equal 5.
     */
    public final boolean isTypeFive() {
        return (getKey()[0] & 7) == 5;
    }

    /**
     * Indicates if the two most significant bits of the first byte are cleared.
     *
     * @return true if both bits are cleared, false otherwise
     */
    public final boolean hasFlagsClear() {
        return (getKey()[0] & 0xc0) == 0;
    }

    /**
     * Indicates if, of the two most significant bits of the first byte, only the highest is set.
     *
     * @return true if the top bits are 10, false otherwise
     */
    public final boolean hasContinuation() {
        return (getKey()[0] & 0xc0) == 0x80;
    }

    /**
     * Indicates if the three low bits of the first byte equal 4.
     */
    public final boolean isVersionFour() {
        return (getKey()[0] & 0x7) == 0x4;
    }
}
