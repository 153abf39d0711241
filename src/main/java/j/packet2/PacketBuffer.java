/*
 * Wraps a 32-byte array handed to KeyedBase and reads and writes fixed offsets of it through
 * getKey(). The constructor seeds bytes 0, 1 and 16. getSlice copies out bytes 3 to 7, fill places
 * an 8-byte block at bytes 8 to 15, write places data from byte 17 on, and isFlagSet tests the top
 * bit of byte 5. Both writers go through copyInto, which writes nothing unless the length matches.
 */
package j.packet2;

import app.codec.ModArithmetic;
import app.keys.KeyedBase;

import java.util.Arrays;

/**
 * This class wraps a byte array.
 */
public final class PacketBuffer extends KeyedBase {
    /**
     * Character table that decode indexes with positions computed from each pair of input chars.
     */
    private static char[] ab = {};

    public PacketBuffer() {
        super(decode("", (byte) 74, 4).intern(), new byte[32]);
        getKey()[0] = 0Xf;
        getKey()[1] = (byte) 165;
        getKey()[16] = (byte) 0xf;
    }

    /**
     * Divisor passed to ModArithmetic to split each input char into a quotient and a remainder.
     */
    private static char padChar = 2;

    // Decodes an obfuscated string: pairs of chars are mapped through a digraph table.
    private static String decode(String s, byte oKet, int len) {
        char[] cs = s != null ? s.toCharArray() : null;
        char[] ds = ab;

        char buf = padChar;
        char[] res = new char[len];
        // For an odd length, the last char is shifted by the offset alone and len drops by one, so
        // the loop sees only whole pairs; len 5 sets res[4], then pairs 0-1 and 2-3.
        if ((len & 1) == 1) {
            res[--len] = (char) (cs[len] - oKet);
        }

        if (len > 1) {
            int pos1 = 0;
            for (; pos1 < len; pos1++,
                      pos1++) {
                char ch1, ch2;
                ch1 = cs[pos1]; ch2 = cs[pos1 + 1];
                // A pair of identical chars is shifted by the offset with no table lookup.
                if (ch1 == ch2) {
                    res[pos1] = (char) (ch1 - oKet);
                    res[pos1 + 1] = (char) (ch2 - oKet);
                } else {
                    int ps1 = ModArithmetic.divide(ch1, buf); int ps3 = ModArithmetic.remainder(ch1, buf); int ps2 = ModArithmetic.divide(ch2, buf); int ps4 = ModArithmetic.remainder(ch2, buf);
                    int Q0;
                    if (ps3 == ps4) {
                        ps1 = ModArithmetic.wrapIndex(ps1, buf);
                        ps2 = ModArithmetic.wrapIndex(ps2, buf);
                        Q0 = ModArithmetic.multiplyAdd(ps1, ps3, buf);
                        int QO = ModArithmetic.multiplyAdd(ps2, ps4, buf);
                        res[pos1] = ds[Q0];
                        res[pos1 + 1] = ds[QO];
                    } else {
                        if (ps1 != ps2) {
                            int d1 = ModArithmetic.multiplyAdd(ps1, ps4, buf);
                            int d2 = ModArithmetic.multiplyAdd(ps2, ps3, buf);
                            res[pos1] = ds[d1];
                            res[pos1 + 1] = ds[d2];
                        } else {
                            ps3 = ModArithmetic.wrapIndex(ps3, buf);
                            ps4 = ModArithmetic.wrapIndex(ps4, buf);
                            Q0 = ModArithmetic.multiplyAdd(ps1, ps3, buf);
                            int QO = ModArithmetic.multiplyAdd(ps2, ps4, buf);
                            res[pos1] = ds[Q0];
                            res[pos1 + 1] = ds[QO];
                        }
                    }
                }
            }
        }
        return new String(res);
    }

    // Copies d into the buffer at offset cx if d holds exactly ix bytes.
    private boolean copyInto(byte[] d, int ix, int cx) {
        // A null or wrongly sized array leaves the buffer untouched and returns false.
        if (d != null && d.length == ix) {
            for (int i = 0; i < ix; i++) {
                // There is no bounds check on cx + i, so a write past index 31 throws
                // ArrayIndexOutOfBoundsException.
                getKey()[cx + i] = d[i];
            }
            return true;
        }
        return false;
    }

    public final byte[] getSlice() {
        // The end index is exclusive, so this returns the five bytes at indices 3 to 7.
        return Arrays.copyOfRange(getKey(), 3, 8);
    }

    public final void fill(byte[] array) {
        // The result is ignored, so an array that is not exactly 8 bytes long is dropped silently.
        copyInto(array, 8, 8);
    }

    public final void write(byte[] data) {
        // Passing data.length as the expected length means the check always passes; at most 15
        // bytes fit from 17 to 31, and null data throws at data.length.
        copyInto(data, data.length, 17);
    }

    public final boolean isFlagSet() {
        // The 0x80 mask keeps only the sign bit, so a byte of 0x85 gives true and 0x05 gives
        // false.
        return (getKey()[5] & 0x80) != 0;
    }
}
