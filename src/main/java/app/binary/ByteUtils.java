/*
 * Byte-array helpers for hex text, bitwise combination, prefix and trailing-marker checks,
 * big-endian int reading, and month-end date formatting. Hex parsing in parseHexByte and fromHex
 * goes through hexDigitValue, which returns -1 for invalid digits. The per-byte formatting in
 * toHexJoined, toHex, toBigDecimal and containsLetter, the date pattern, and every exception
 * message come from decodeLiteral. decodeLiteral depends on the static offset field being set by
 * its static initializer.
 */
package app.binary;

import app.json3.AppUtils;
import app.json3.Defaults;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Collection of byte- and formatting utilities.
 * Provides helpers including hex conversion, byte comparisons, and date formatting.
 */
public final class ByteUtils {
    /**
     * Decodes an encoded literal: shifts each char by {@code key - offset}, then optionally
     * rotates the result left by {@code rotation} chars and reverses it.
     */
    private static String decodeLiteral(String s, int key, int length, int rotation, boolean reversed) {
        // Steps run in a fixed order: shift every char, then rotate, then reverse. Rotation must
        // not exceed length, or the arraycopy bounds fail.
        char[] buf = (s != null ? s.toCharArray() : null);
        char[] out = new char[length];
        for (int i = 0; i < length; i++) {
            out[i] = (char) (buf[i] + key);
            out[i] -= offset;
        }
        // Rotates left by rotation chars, for example "abcde" with rotation 2 becomes "cdeab": the
        // first two chars move to the end.
        if (rotation > 0) {
            char[] tmp = new char[length];
            System.arraycopy(out, 0, tmp, 0, length);
            System.arraycopy(tmp, 0, out, length - rotation, rotation);
            System.arraycopy(tmp, rotation, out, 0, length - rotation);
        }
        if (reversed) {
            char[] rev = new char[length];
            for (int i = 0; i < length; i++) {
                rev[i] = out[length - i - 1];
            }
            out = rev;
        }
        return new String(out);
    }
    /**
     * Holds 59, subtracted from every char after adding key, so the net shift per char is key
     * minus 59.
     */
    private static int offset; static { offset = 29 + 30; }

    /**
     * Formats the last day of the given month; {@code month} is 1-based.
     */
    public static String formatMonthEnd(final int month, final int year) {
        Calendar cal = Calendar.getInstance();
        // Sets day 1 first, so getActualMaximum measures the target month, for example month 2 of
        // 2024 gives 29. The time of day stays as it was from getInstance.
        cal.set(year, month - 1, 1);
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        // Forces the calendar to recompute its fields. The returned Date is discarded.
        cal.getTime();
        final SimpleDateFormat sdf = new SimpleDateFormat(decodeLiteral("", 158, 6, 3, false).intern(),
                Defaults.getLocale());
        return sdf.format(cal.getTime());
    }

    public static byte[] bitwiseAnd(final byte[] data1, final byte[] data2) {
        final byte[] result;
        // Lengths must match, otherwise IllegalArgumentException. Two empty arrays give an empty
        // result.
        if (data1.length == data2.length) {
            result = new byte[data1.length];

            for (int i = 0; i < data1.length; i++) {
                result[i] = (byte) (data1[i] & data2[i]);
            }
        } else {
            throw new IllegalArgumentException(decodeLiteral("",
                    154, 61, 11, false).intern());
        }

        return result;
    }

    public static byte[] bitwiseXor(final byte[] data1, final byte[] data2) throws RuntimeException {
        final byte[] result;
        if (data1.length == data2.length) {
            result = new byte[data1.length];

            for (int i = 0; i < data1.length; i++) {
                // (a|b) & ~(a&b) keeps bits set in exactly one input. For 0b1100 and 0b1010 this
                // gives 0b0110.
                result[i] = (byte) ((data1[i] | data2[i]) & ~(data1[i] & data2[i]));
            }
        } else {
            // Unlike the AND and OR helpers, a length mismatch here raises a plain
            // RuntimeException.
            final String msg = decodeLiteral("",
                    152, 41, 14, true).intern();
            throw new RuntimeException(msg);
        }

        return result;
    }

    public static byte[] bitwiseOr(final byte[] data1, final byte[] data2) {
        final byte[] result;
        if (data1.length == data2.length) {
            result = new byte[data1.length];

            for (int i = 0; i < data1.length; i++) {
                // (a&b)|(a^b) sets every bit present in either input. For 0b1100 and 0b1010 this
                // gives 0b1110.
                result[i] = (byte) ((data1[i] & data2[i]) | (data1[i] ^ data2[i]));
            }
        } else {
            throw new IllegalArgumentException(decodeLiteral("",
                    154, 60, 44, true).intern());
        }

        return result;
    }

    public static boolean hasNoLetters(byte[] bytes) {
        int length = bytes.length;
        for (int i = 0; i < length; i++) {
            // Returns false at the first byte for which containsLetter is false, meaning its
            // formatted text has a letter. An empty array returns true.
            if (!containsLetter(bytes[i])) {
                return false;
            }
        }

        return true;
    }

    /**
     * Checks whether the data ends with the given one- or two-byte marker.
     */
    public static boolean matchesMarker(byte[] bytes, byte... signature) {
        // A one-byte signature is compared with the last byte. Otherwise the last two bytes are
        // compared with the first two signature bytes.
        if (signature.length == 1 && bytes[bytes.length - 1] == signature[0]) {
            return true;
        }
        if (bytes[bytes.length - 2] == signature[0] && bytes[bytes.length - 1] == signature[1]) {
            return true;
        }
        return false;
    }

    private static int hexDigitValue(char ch) {
        // Maps one hex digit in either case to 0..15, for example 'c' gives 12. Any other char
        // gives -1.
        return switch (ch) {
            case '0','1','2','3','4','5','6','7','8','9':
                yield (ch - '0');
            case 'a','b','c','d','e','f':
                yield (10 + (ch - 'a'));
            case 'A','B','C','D','E','F':
                yield (10 + (ch - 'A'));
            default:
                yield -1;
        };
    }

    /**
     * Checks whether the data ends with the bytes 0x90 0x00.
     */
    public static boolean matchesSignature(byte[] bytes) {
        // The marker is 0x90 followed by 0x00, checked against the final two bytes.
        return matchesMarker(bytes, new byte[]{(byte) 0x90, (byte) 0x00});
    }

    public static int indexOfArray(List<int[]> list, int[] findIt) {
        int result = -1;

        for (int i = 0; i < list.size(); i++) {
            // Compares by content, not identity, and returns the first matching index. A null
            // findIt matches a null element.
            if (Arrays.equals(list.get(i), findIt)) {
                return i;

            }
        }

        return result;
    }

    public static String toHex(byte[] value) {
        String result = toHexJoined(value, "");
        return result;
    }

    public static byte parseHexByte(String hex) {
        // Only exactly two chars are accepted. For "A7": d1 = 10, d2 = 7, (10 << 4) | 7 = 167,
        // which is stored as byte -89.
        if (hex.length() != 2) {
            throw new IllegalArgumentException(decodeLiteral("",
                    151, 39, 6, false).intern() + hex);
        }

        final int d1 = hexDigitValue(hex.charAt(0));
        final int d2 = hexDigitValue(hex.charAt(1));

        if ((d1 == -1) || (d2 == -1)) {
            throw new IllegalArgumentException(decodeLiteral("",
                    154, 38, 14, true).intern() + hex);
        }

        return (byte) ((d1 << 4) | d2);
    }

    public static String decodeText(String value) {
        String result = null;

        // A null input returns null without calling AppUtils.
        if (value != null) {
            result = AppUtils.lastFourChars(value);
        }

        return result;
    }

    public static BigDecimal toBigDecimal(byte[] value) throws NumberFormatException {
        BigDecimal result = null;
        String tmp = toHexJoined(value, "");

        // A null or empty array yields "", which is rejected with NumberFormatException. Otherwise
        // the joined per-byte text is parsed as a decimal.
        if (!"".equals(tmp)) {
            result = new BigDecimal(tmp);
        } else {
            throw new NumberFormatException();
        }

        return result;
    }

    public static boolean containsLetter(byte value) {
        char[] strChar = String.format(decodeLiteral("", 114, 4, 4, false).intern(), value).toCharArray();
        // Starts true and turns false on the first letter found in the formatted byte, so true
        // means the formatted text has no letters.
        boolean result = true;
        int len = strChar.length;

        for (int i = 0; i < len; ++i) {
            char element = strChar[i];
            if (Character.isLetter(element)) {
                result = false;
                break;
            }
        }

        return result;
    }

    public static String toHexJoined(byte[] value, String delim) {
        String result = "";
        if (value != null) {
            // A null delimiter is treated as empty. A null value returns "" rather than throwing.
            if (delim == null) {
                delim = "";
            }

            StringBuilder sb = new StringBuilder();
            int i = 0;

            for (int len = value.length; i < len; ++i) {
                sb.append(String.format(decodeLiteral("", 114, 4, 4, false).intern(), value[i]));
                // The delimiter goes only between elements, never after the last one.
                if ((i + 1) < len) {
                    sb.append(delim);
                }
            }

            result = sb.toString();
        }

        return result;
    }

    /**
     * Reads the first four bytes as a big-endian int.
     */
    public static int bytesToInt(final byte[] input) {
        int result = 0;
        for (int i = 0; i < 4; i++) {
            int shift = (4 - 1 - i) * 8;
            // Masking with 0xFF stops sign extension, so byte 0xFF adds 255 rather than -1. For
            // {0x01, 0x02, 0x03, 0x04} the result is 0x01020304. Bytes after index 3 are ignored.
            result = result | ((input[i] & 0xFF) << shift);
        }
        return result;
    }

    public static boolean hasPrefix(byte[] buf, byte[] prefix) {
        // An empty prefix always matches. Only the first prefix.length bytes are copied and
        // compared.
        if (prefix.length > buf.length) {
            return false;
        }
        byte[] sub = new byte[prefix.length];
        System.arraycopy(buf, 0, sub, 0, prefix.length);
        return java.util.Arrays.equals(sub, prefix);
    }

    public static byte[] fromHex(String hex) {
        // The length check runs before the loop, which guarantees charAt(i + 1) is in range. For
        // "0a1F" the result is {0x0A, 0x1F}.
        if (hex == null || hex.length() == 0 || hex.length() % 2 != 0) {
            throw new IllegalArgumentException(decodeLiteral("",
                    151, 39, 6, false).intern() + hex);
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < hex.length(); i += 2) {
            int hi = hexDigitValue(hex.charAt(i));
            int lo = hexDigitValue(hex.charAt(i + 1));
            if (hi == -1 || lo == -1) {
                throw new IllegalArgumentException(decodeLiteral("",
                        154, 38, 14, true).intern() + hex);
            }
            bytes[i / 2] = (byte) ((hi << 4) | lo);
        }
        return bytes;
    }

}
