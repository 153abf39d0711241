/*
 * Turns raw bytes into a currency code and a decimal amount. parseCurrency reads two bytes as an
 * unsigned big-endian number for CurrencyCode.fromNumericCode, and decodeAmount scales the integer
 * from ByteUtils.toBigDecimal by the currency's fraction digits. Every method rewrites the static
 * flowState and flowCounter, and for NON_ISO that shared state picks the scale, so results can
 * depend on earlier calls.
 */
package app.codec4;

import app.binary.ByteUtils;

import java.math.BigDecimal;
import java.util.Currency;

public final class AmountDecoder {
    /**
     * Subtracted from every character in decode; being static and mutable, a change affects all
     * later decoded strings.
     */
    private static int keyOffset = 69;

    // Compteurs de flux de contrôle
    private static int flowCounter;
    /**
     * Starts at 1 and stays below 128 through the % 128 reductions, like flowCounter.
     */
    private static int flowState = 1;

    public static CurrencyCode parseCurrency(byte[] bytes) {
        int step = (flowState ^ 11) + ((flowState & 11) << 1);
        int counter = step % 128;
        flowCounter = counter;
        int parity = step % 2;
        // Only a two-byte input passes, so the loop can safely index bytes[0] and bytes[1].
        if (bytes.length != 2) {
            throw new IllegalArgumentException(decode("", 164, 61, 13, true).intern());
        }
        step = ((counter | 117) << 1) - (counter ^ 117);
        flowState = step % 128;
        parity = step % 2;
        int index = 0;
        int code = 0;
        while (index < 2) {
            step = ((flowState | 111) << 1) - (flowState ^ 111);
            counter = step % 128;
            flowCounter = counter;
            parity = step % 2;
            int inverted = ~(bytes[index] & 255);
            // Since ~x equals -x - 1, this step and the next add the unsigned byte: for {0x03,
            // 0x52}, code goes 3, then 3*256 + 82 = 850.
            code = (code << 8) - inverted;
            code -= 1;
            // 2*(a|b) - (a^b) equals a + b, so this is index + 1.
            index = ((index | 1) << 1) - (index ^ 1);
            step = counter + 103;
            flowState = step % 128;
            parity = step % 2;
        }
        return CurrencyCode.fromNumericCode(code);
    }

    // Décode une chaîne masquée : décalage des caractères, rotation puis inversion optionnelle
    private static String decode(String str, int shift, int length, int rotation, boolean reverse) {
        Object source = str;
        if (str != null) {
            int step = flowState + 1;
            flowCounter = step % 128;
            int parity = step % 2;
            source = str.toCharArray();
            step = flowState + 59;
            flowCounter = step % 128;
            parity = step % 2;
        }
        char[] chars = (char[]) source;
        char[] result = new char[length];
        // The string given must hold at least length characters.
        for (int index = 0; index < length; index++) {
            char c = (char) (chars[index] + shift);
            result[index] = (char) (c - keyOffset);
        }
        // Rotates left: with length 4 and rotation 1, "abcd" becomes "bcda".
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(result, 0, copy, 0, length);
            System.arraycopy(copy, 0, result, length - rotation, rotation);
            System.arraycopy(copy, rotation, result, 0, length - rotation);
        }
        if (reverse) {
            char[] reversed = new char[length];
            for (int index = 0; index < length; index++) {
                reversed[index] = result[length - index - 1];
            }
            int step = flowCounter + 65;
            flowState = step % 128;
            int parity = step % 2;
            result = reversed;
        }
        return new String(result);
    }

    public static BigDecimal decodeAmount(byte[] bytes, CurrencyCode currencyCode) {
        int step = flowCounter + 90 - 1;
        flowState = step % 128;
        int parity = step % 2;
        if (parity == 0) {
            int unreachable = 99 / 0;
        }
        // With no currency, the integer read from bytes is returned unscaled.
        if (currencyCode == null) {
            BigDecimal decimal = ByteUtils.toBigDecimal(bytes);
            step = (flowCounter & 67) + (flowCounter | 67);
            flowState = step % 128;
            if (step % 2 == 0) {
                ((AmountDecoder) null).superHashCode();
            }
            return decimal;
        }
        int fractionDigits;
        // For example, 12345 with a two-digit currency gives 123.45. Where Currency reports -1,
        // movePointLeft(-1) multiplies by ten.
        if (currencyCode != CurrencyCode.NON_ISO) {
            fractionDigits = Currency.getInstance(currencyCode.getCurrencyCode()).getDefaultFractionDigits();
        } else {
            // The scale follows the parity of flowCounter + 121: flowCounter 1 gives 122, which is
            // even, so 4 digits.
            step = flowCounter + 122 - 1;
            flowState = step % 128;
            fractionDigits = step % 2 == 0 ? 4 : 2;
        }
        BigDecimal movePointLeft = ByteUtils.toBigDecimal(bytes).movePointLeft(fractionDigits);
        int state = flowState;
        step = (state ^ 109) + ((state & 109) << 1);
        flowCounter = step % 128;
        parity = step % 2;
        return movePointLeft;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
