package app.codec4;

import app.binary.ByteUtils;
import app.codec.ModArithmetic;

import java.util.Arrays;

public final class ShortCodec {
    // Compteurs de flux de contrôle
    private static int flowCounter;
    private static int flowState = 1;
    private static char[] alphabet = {};
    private static char gridWidth = '\u0005';

    public static byte[] encodeShort(short s) throws IllegalArgumentException {
        int step = (flowState & 119) + (flowState | 119);
        flowCounter = step % 128;
        int parity = step % 2;
        String valueOf = String.valueOf((int) s);
        if (valueOf.length() > 3) {
            throw new IllegalArgumentException(decode("", (byte) 100, 26).intern());
        }
        while (valueOf.length() < 4) {
            step = flowCounter + 75;
            flowState = step % 128;
            parity = step % 2;
            valueOf = decode("", (byte) 119, 1).intern().concat(valueOf);
            int state = flowState;
            step = (state ^ 115) + ((state & 115) << 1);
            flowCounter = step % 128;
            parity = step % 2;
        }
        return ByteUtils.fromHex(valueOf);
    }

    public static short decodeShort(byte[] bytes) throws IllegalArgumentException {
        int step = (flowState & 45) + (flowState | 45);
        flowCounter = step % 128;
        if (step % 2 != 0 ? bytes.length != 3 : bytes.length != 2) {
            throw new IllegalArgumentException(decode("", (byte) 110, 34).intern());
        }
        // Retire les octets nuls de tête, en gardant au moins un octet
        while (bytes[0] == 0 && bytes.length > 1) {
            step = flowCounter + 95;
            flowState = step % 128;
            bytes = Arrays.copyOfRange(bytes, 1, bytes.length);
        }
        short shortValue = Short.valueOf(ByteUtils.toHex(bytes)).shortValue();
        int state = flowState;
        step = ((state | 29) << 1) - (state ^ 29);
        flowCounter = step % 128;
        int parity = step % 2;
        return shortValue;
    }

    // Décode une chaîne masquée par paires de caractères dans une grille de largeur gridWidth
    private static String decode(String str, byte offset, int length) {
        int step = flowState + 1;
        flowCounter = step % 128;
        int parity = step % 2;
        Object source;
        if (str != null) {
            source = str.toCharArray();
        } else {
            source = str;
        }
        char[] charArray = (char[]) source;
        char[] table = alphabet;
        char width = gridWidth;
        char[] result = new char[length];
        if (length % 2 != 0) {
            step = flowState + 35;
            int counter = step % 128;
            flowCounter = counter;
            parity = step % 2;
            length--;
            result[length] = (char) (charArray[length] - offset);
            step = counter + 51;
            flowState = step % 128;
            parity = step % 2;
        }
        if (length > 1) {
            for (int index = 0; index < length; index += 2) {
                char first = charArray[index];
                int next = index + 1;
                char second = charArray[next];
                if (first == second) {
                    result[index] = (char) (first - offset);
                    result[next] = (char) (second - offset);
                } else {
                    int firstRow = ModArithmetic.divide(first, width);
                    int firstColumn = ModArithmetic.remainder(first, width);
                    int secondRow = ModArithmetic.divide(second, width);
                    int secondColumn = ModArithmetic.remainder(second, width);
                    if (firstColumn == secondColumn) {
                        step = flowCounter + 101;
                        flowState = step % 128;
                        parity = step % 2;
                        int firstWrapped = ModArithmetic.wrapIndex(firstRow, width);
                        int secondWrapped = ModArithmetic.wrapIndex(secondRow, width);
                        int firstIndex = ModArithmetic.multiplyAdd(firstWrapped, firstColumn, width);
                        int secondIndex = ModArithmetic.multiplyAdd(secondWrapped, secondColumn, width);
                        result[index] = table[firstIndex];
                        result[next] = table[secondIndex];
                    } else if (firstRow == secondRow) {
                        int firstWrapped = ModArithmetic.wrapIndex(firstColumn, width);
                        int secondWrapped = ModArithmetic.wrapIndex(secondColumn, width);
                        int firstIndex = ModArithmetic.multiplyAdd(firstRow, firstWrapped, width);
                        int secondIndex = ModArithmetic.multiplyAdd(secondRow, secondWrapped, width);
                        result[index] = table[firstIndex];
                        result[next] = table[secondIndex];
                    } else {
                        int firstIndex = ModArithmetic.multiplyAdd(firstRow, secondColumn, width);
                        int secondIndex = ModArithmetic.multiplyAdd(secondRow, firstColumn, width);
                        result[index] = table[firstIndex];
                        result[next] = table[secondIndex];
                    }
                }
            }
        }
        return new String(result);
    }
}
