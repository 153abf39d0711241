/*
 * Computes a message digest of some text and returns it as a lowercase hexadecimal string.
 * digestHex hashes text plus a decimal number with a MessageDigest whose algorithm name is built
 * at run time, and concatHex hashes two joined strings through DigestHasher. Both encode each byte
 * as hex digits in order, with a prefix for values below 16. Every method, unscramble included,
 * steps the static counters scratchIndex and scratchMode. Those counters choose between branches,
 * so the path one call takes depends on the calls made before it.
 */
package app.emv;

import app.digest.DigestHasher;
import app.json3.Defaults;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HexDigests {

    /**
     * Mixed into every character that unscramble produces, in both of its formulas.
     */
    private static long seedKey = -65420403475378949L;
    /**
     * Source characters for unscramble, which reads a slice of them starting at its index
     * argument.
     */
    private static char[] scratchTable = {};
    /**
     * scratchIndex and scratchMode are shared by all static methods and rewritten on each call
     * without synchronization, so concurrent callers interleave their updates.
     */
    private static int scratchIndex;
    private static int scratchMode = 1;

    /**
     * Returns null when the digest algorithm cannot be found. Otherwise it returns the hex digest
     * of text joined with value.
     */
    public static String digestHex(String text, int value) {
        int counter;
        int next;
        StringBuilder hexBuilder = new StringBuilder();
        MessageDigest digest;
        byte[] input;
        try {
            // The algorithm name comes from three table characters. If the platform lacks that
            // algorithm, getInstance throws NoSuchAlgorithmException and the method returns null.
            digest = MessageDigest.getInstance(unscramble(0, 3, '\uE8F0').intern());
            // The number is appended in decimal, so text "ab" with value 7 hashes the bytes of
            // "ab7" in the charset from Defaults.
            input = (text + String.valueOf(value)).getBytes(Defaults.getCharset());
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
        counter = scratchMode;
        next = (counter + 45);
        // Each counter step adds a constant and takes % 128, keeping the counters in 0..127. For
        // example, scratchMode 1 gives 46.
        scratchIndex = next % 128;
        boolean even = next % 2 == 0;
        try {
            // Looks up a method by name and invokes it on the digest with the input bytes.
            Class.forName(unscramble(3, 27, '\u5B96').intern())
                    .getMethod(unscramble(30, 6, '\uEC1A').intern(), byte[].class)
                    .invoke(digest, input);
        } catch (Throwable throwable) {
            // Method.invoke wraps anything the target throws in InvocationTargetException, so the
            // cause is unwrapped first. A throwable with no cause is used as it is.
            Throwable cause = throwable.getCause();
            Throwable thrown = cause != null ? cause : throwable;
            if (thrown instanceof NoSuchAlgorithmException) {
                return null;
            }
            // Any other throwable propagates unchanged through rethrow, even though it is checked
            // and not declared.
            throw rethrow(thrown);
        }
        byte[] hash = digest.digest();
        counter = scratchIndex;
        // (c & 9) + (c | 9) equals c + 9.
        next = ((counter & 9) + (counter | 9));
        scratchMode = next % 128;
        even = next % 2 == 0;
        int index = 0;
        while (index < hash.length) {
            counter = scratchIndex;
            next = (counter + 111);
            scratchMode = next % 128;
            boolean evenStep = next % 2 == 0;
            // Masking turns the signed byte into 0..255, so -1 becomes 255.
            int currentByte = hash[index] & 0xFF;
            // toHexString gives a single digit for values below 16, so these bytes take a separate
            // path.
            if (currentByte < 16) {
                counter = scratchMode;
                int sum = ((counter & 71) + (counter | 71));
                scratchIndex = sum % 128;
                boolean evenSum = sum % 2 == 0;
                if (evenSum) {
                    // This prefix is the same one-character string that concatHex appends on its
                    // matching branch.
                    hexBuilder.append(unscramble(36, 1, '\u7F4E').intern());
                    hexBuilder.append(Integer.toHexString(currentByte));
                } else {
                    hexBuilder.append(unscramble(120, 0, '\u7F4E').intern());
                    hexBuilder.append(Integer.toHexString(27675 ^ hash[index]));
                }
            } else {
                // Values of 16 or more already give two hex digits.
                hexBuilder.append(Integer.toHexString(currentByte));
                counter = scratchIndex;
                next = ((counter & 69) + (counter | 69));
                scratchMode = next % 128;
                boolean evenTail = next % 2 == 0;
            }
            int previous = index;
            // ((p | 1) << 1) - (p ^ 1) equals p + 1. For p = 2 it gives 6 - 3 = 3, so each byte is
            // visited once and in order.
            index = ((previous | 1) << 1) - (previous ^ 1);
        }
        String digestHex = hexBuilder.toString();
        counter = scratchIndex;
        next = ((counter | 109) << 1) - (counter ^ 109);
        scratchMode = next % 128;
        boolean evenEnd = next % 2 == 0;
        if (evenEnd) {
            int l = 11 / 0;
        }
        return digestHex;
    }

    /**
     * Hashes first followed by second and hex-encodes the result the same way as digestHex. A null
     * argument joins as the text "null".
     */
    public static String concatHex(String first, String second) {
        StringBuilder sb = new StringBuilder();
        byte[] digestBytes = DigestHasher.computeDigestFallback((first + second).getBytes(Defaults.getCharset()));
        int currentIndex = 0;
        int scratchCounter = scratchMode;
        // (c ^ 57) + ((c & 57) << 1) equals c + 57.
        scratchCounter = (scratchCounter ^ 57) + ((scratchCounter & 57) << 1);
        scratchIndex = scratchCounter % 128;
        boolean odd = scratchCounter % 2 != 0;

        while (currentIndex < digestBytes.length) {
            scratchCounter = scratchMode;
            scratchCounter = (scratchCounter & 111) + (scratchCounter | 111);
            scratchIndex = scratchCounter % 128;
            boolean stepOdd = scratchCounter % 2 != 0;
            byte currentByte = digestBytes[currentIndex];
            int hexDigit = currentByte & 255;
            if (hexDigit < 16) {
                int k = 1;
                scratchCounter = scratchIndex;
                scratchCounter = (scratchCounter & 55) + (scratchCounter | 55);
                scratchMode = scratchCounter % 128;
                // With k = 1, even is true exactly when the counter is even.
                boolean even = scratchCounter % 2 != k;
                if (even) {
                    sb.append(unscramble(17, k, '\u7F4E').intern());
                    sb.append(Integer.toHexString(15362 & currentByte | 15362 ^ currentByte));
                } else {
                    // This is the same prefix call as in digestHex, followed by the single hex
                    // digit.
                    sb.append(unscramble(36, k, '\u7F4E').intern());
                    sb.append(Integer.toHexString(hexDigit));
                }
            } else {
                sb.append(Integer.toHexString(currentByte & 255));
            }
            int temp = currentIndex;
            // Advances by exactly one, as in digestHex.
            currentIndex = ((temp | 1) << 1) - (temp ^ 1);
        }
        String result = sb.toString();
        // Only scratchMode changes here; the result string is already built.
        int finalCounter = scratchIndex;
        int l = ((finalCounter ^ 39) + ((finalCounter & 39) << 1));
        scratchMode = l % 128;
        boolean lastOdd = l % 2 != 0;
        return result;
    }

    // Rebuilds a string from the table; the counters decide which formula each step uses.
    private static String unscramble(int index, int length, char key) {

        // (c ^ 55) + ((c & 55) << 1) equals c + 55.
        int scratchCounter = scratchIndex;
        scratchCounter = ((scratchCounter ^ 55) + ((scratchCounter & 55) << 1));
        scratchMode = scratchCounter % 128;
        boolean flag = scratchCounter % 2 == 0;
        char[] result = new char[length];
        // With length 0 the loop body never runs and an empty string is returned.
        flag = length > 0;

        // The update clause resets flag to i < length before each test, so only the index decides
        // when the loop ends, even though the body reuses flag.
        for (int i = 0; flag; flag = i < length) {
            scratchCounter = scratchIndex;
            scratchCounter = ((scratchCounter ^ 7) + ((scratchCounter & 7) << 1));
            scratchMode = scratchCounter % 128;
            flag = scratchCounter % 2 == 0;
            if (flag) {
                // When i is 0, index >> i is just index. Then i grows by 27, since (t & 27) + (t |
                // 27) equals t + 27, so this branch usually ends the loop after writing one
                // character.
                result[i] = (char) ((scratchTable[(index >> i)] + (i | seedKey)) * key);
                int t = i;
                i = ((t & 27) + (t | 27));
            } else {
                // This branch reads the table in sequence at index + i and advances one position.
                result[i] = (char) (scratchTable[(index + i)] ^ ((i * seedKey) ^ key));
                i++;
            }

            scratchCounter = scratchMode;
            scratchCounter = ((scratchCounter ^ 113) + ((scratchCounter & 113) << 1));
            scratchIndex = scratchCounter % 128;
            flag = scratchCounter % 2 != 0;
        }
        // Positions the loop skipped over keep the char value zero.
        return new String(result);
    }

    // Throws any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
