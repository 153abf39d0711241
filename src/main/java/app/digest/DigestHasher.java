/*
 * Produces message digests of byte arrays and text through several public entry points. Each one
 * builds a MessageDigest from a name produced by decodeName, feeds the data in through a method it
 * looks up by reflection, and returns the digest bytes. decodeName rebuilds each name from the
 * static tables and bases. Every call, including the decoding, reads and rewrites the two shared
 * counters stateCounter and stateCounterCopy modulo 128, so which branches are taken depends on
 * the calls that came before. digestText encodes a string and hands the bytes to
 * digestBytesChecked.
 */
package app.digest;

import app.json3.Defaults;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Message digest helpers. Algorithm, class and method names are kept
 * encoded and decoded on each use; the digest is fed reflectively.
 */
public final class DigestHasher {

    /**
     * Added to firstChar in decodeName to form the first character of every decoded name.
     */
    private static int charBase = -418514262;
    /**
     * Read by decodeName only when byteTable is null, both for a length held in a table and for
     * the per-character deltas.
     */
    private static short[] shortTable;
    // State counters changed on every call; their parity selects branches
    private static int stateCounter;
    /**
     * Starts at 1, and every assignment to it and to stateCounter is reduced modulo 128, which
     * keeps both in the range 0 to 127.
     */
    private static int stateCounterCopy = 1;
    /**
     * While this is non-null, decodeName takes lengths and character deltas from it rather than
     * from shortTable.
     */
    private static byte[] byteTable = {};
    /**
     * Added to lengthDelta in decodeName; a delta of -59 gives -1, the value that tells decodeName
     * to take the length from a table.
     */
    private static int lengthBase = 58;
    /**
     * Added to each index argument in decodeName to turn it into a table position.
     */
    private static int indexBase = 693409142;

    /**
     * Hashes the supplied bytes.
     * @param data payload to hash
     * @return hash output, or an empty array if the algorithm is
     *         unavailable on the current platform
     */
    public static byte[] computeDigest(final byte[] data) {
        try {
            // With stateCounterCopy at its initial 1, step is 1 + 120 - 1 = 120, so stateCounter
            // becomes 120 on the first call.
            int step = stateCounterCopy + 120 - 1;
            stateCounter = step % 128;
            int parity = step % 2;
            MessageDigest digest;
            try {
                // A missing algorithm is reported by value: the caller gets an empty array instead
                // of an exception.
                digest = MessageDigest.getInstance(decodeName(-693409142, -59, (short) 0, (byte) 0, 418514345).intern());
                digest.reset();
            } catch (NoSuchAlgorithmException ex) {
                return new byte[0];
            }
            // step2 and step3 both start from the same snapshot, so only the second assignment to
            // stateCounter survives.
            int current = stateCounterCopy;
            int step2 = current + 29;
            stateCounter = step2 % 128;
            int parity2 = step2 % 2;
            int step3 = current + 9;
            stateCounter = step3 % 128;
            int parity3 = step3 % 2;
            try {
                Object[] args = {data};
                // Feeds the data into the digest by invoking a one-argument byte[] method on the
                // digest object; the class and method names are decoded at call time.
                Class.forName(decodeName(-693409137, -59, (short) 0, (byte) 0, 418514368).intern())
                        .getMethod(decodeName(-693409110, -59, (short) 0, (byte) 0, 418514379).intern(), byte[].class)
                        .invoke(digest, args);
            } catch (Throwable thrown) {
                // Reflection wraps exceptions from the invoked method, so the cause is rethrown
                // when present. Only NoSuchAlgorithmException becomes an empty result; anything
                // else reaches the outer catch.
                try {
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                } catch (NoSuchAlgorithmException ex) {
                    return new byte[0];
                }
            }
            // Finishes the hash over everything fed in since reset.
            byte[] result = digest.digest();
            int step4 = stateCounter + 125;
            stateCounterCopy = step4 % 128;
            int parity4 = step4 % 2;
            return result;
        } catch (Throwable undeclared) {
            // Checked exceptions leave through rethrow, so the method needs no throws clause.
            throw rethrow(undeclared);
        }
    }

    /**
     * Hashes the supplied bytes with a second encoded algorithm name.
     * @param data payload to hash
     * @return hash output, or an empty array if the algorithm is
     *         unavailable on the current platform
     */
    public static byte[] computeDigestFallback(final byte[] data) {
        try {
            // Unlike computeDigest, this starts from stateCounter and writes stateCounterCopy
            // first.
            int step = stateCounter + 35;
            stateCounterCopy = step % 128;
            int parity = step % 2;
            MessageDigest digest;
            try {
                // The algorithm name comes from a different table index than in computeDigest,
                // while the feeding call below decodes the same class and method names.
                digest = MessageDigest.getInstance(decodeName(-693409092, -59, (short) 0, (byte) 0, 418514339).intern());
                digest.reset();
            } catch (NoSuchAlgorithmException ex) {
                return new byte[0];
            }
            int step2 = stateCounterCopy + 13;
            int next = step2 % 128;
            stateCounter = next;
            int parity2 = step2 % 2;
            // (a & b) + (a | b) equals a + b, so this adds 0x45 (69) to next; for next 14 it gives
            // 4 + 79 = 83.
            int step3 = (next & 0x45) + (next | 0x45);
            stateCounterCopy = step3 % 128;
            int parity3 = step3 % 2;
            try {
                Object[] args = {data};
                Class.forName(decodeName(-693409137, -59, (short) 0, (byte) 0, 418514368).intern())
                        .getMethod(decodeName(-693409110, -59, (short) 0, (byte) 0, 418514379).intern(), byte[].class)
                        .invoke(digest, args);
            } catch (Throwable thrown) {
                try {
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                } catch (NoSuchAlgorithmException ex) {
                    return new byte[0];
                }
            }
            // The digest is returned directly, with no counter update after the feeding call.
            return digest.digest();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Decodes an encoded string from the byte or short table.
     */
    private static String decodeName(int index, int lengthDelta, short shift, byte mask, int firstChar) {
        // Builds the string one character at a time. The first character is firstChar plus
        // charBase, and each later one combines the previous character with a table entry, shift
        // and mask, so one table entry affects every character after it.
        StringBuilder builder = new StringBuilder();
        int base = lengthBase;
        // For example, lengthDelta 1 gives a fixed length of 59, while -59 gives -1.
        int length = lengthDelta + base;
        int lengthFromTable;
        // Only -1 selects the table lookup; any other value is used directly as the character
        // count.
        if (length == -1) {
            lengthFromTable = 1;
        } else {
            lengthFromTable = 0;
        }
        // A labeled block, so each way of reading the length can leave through break tableLength.
        tableLength: {
            if (lengthFromTable != 0) {
                int step = stateCounterCopy + 39;
                int next = step % 128;
                stateCounter = next;
                if (step % 2 != 0) {
                    byte[] bytes = byteTable;
                    // always throws NullPointerException
                    int trap = ((Object[]) null).length;
                    int marker = bytes != null ? 87 : 70;
                    if (marker == 70) {
                        length = (short) (shortTable[indexBase + index] + base);
                        break tableLength;
                    }
                } else if (byteTable == null) {
                    length = (short) (shortTable[indexBase + index] + base);
                    break tableLength;
                }
                // Casting to byte keeps a length taken from byteTable at most 127.
                length = (byte) (byteTable[indexBase + index] + base);
                next += 83;
                stateCounterCopy = next % 128;
                int parity = next % 2;
            }
        }
        // A zero or negative length yields an empty string.
        if (length > 0) {
            int step = stateCounter + 69;
            stateCounterCopy = step % 128;
            int position;
            int adjust;
            // Counter parity picks how the start position is derived: the even branch shifts and
            // divides index, and the odd branch adds length - 2 to it; both then add indexBase.
            if (step % 2 == 0) {
                position = (index >>> length) / 3 + indexBase;
                if (lengthFromTable == 0) {
                    adjust = 0;
                } else {
                    adjust = 1;
                }
            } else {
                position = index + length - 2 + indexBase;
                if (lengthFromTable == 0) {
                    adjust = 0;
                } else {
                    adjust = 1;
                }
            }
            // adjust is 1 only when the length came from a table, so in that case the cursor
            // starts one entry later.
            int cursor = position + adjust;
            char current = (char) (firstChar + charBase);
            builder.append(current);
            // Runs length - 1 times because the first character was appended before the loop.
            for (int n = 1; n < length; n++) {
                byte[] bytes = byteTable;
                int nextCursor;
                int value;
                // byteTable is reread on each iteration. While it is present, counter parity
                // chooses between a multiply-and-mask step that moves the cursor forward by 123
                // and an add-and-xor step that moves it back by one.
                if (bytes != null) {
                    int inner = stateCounter + 69;
                    stateCounterCopy = inner % 128;
                    if (inner % 2 == 0) {
                        nextCursor = cursor + 123;
                        value = current * ((byte) (bytes[cursor] << shift) & mask);
                    } else {
                        nextCursor = cursor - 1;
                        value = current + ((byte) (bytes[cursor] + shift) ^ mask);
                    }
                } else {
                    // shortTable is always walked backwards with the add-and-xor rule.
                    short[] shorts = shortTable;
                    nextCursor = cursor - 1;
                    value = current + ((short) (shorts[cursor] + shift) ^ mask);
                }
                // Truncating to char keeps each value in 0 to 65535, and the result seeds the next
                // iteration.
                current = (char) value;
                cursor = nextCursor;
                builder.append(current);
            }
        }
        return builder.toString();
    }

    /**
     * Hashes the supplied bytes; the result is produced by a second
     * reflective call on the digest.
     * @param data payload to hash
     * @return hash output, or an empty array if the algorithm is
     *         unavailable on the current platform
     */
    public static byte[] digestViaReflection(final byte[] data) {
        try {
            // The byte[] type is held once and reused for both reflective lookups.
            Class<?> byteArrayType = byte[].class;
            int step = stateCounterCopy + 66 - 1;
            stateCounter = step % 128;
            int parity = step % 2;
            MessageDigest digest;
            try {
                // Same table index, lengthDelta and first character as the odd-parity name in
                // digestBytesChecked.
                digest = MessageDigest.getInstance(decodeName(-693409104, -59, (short) 0, (byte) 0, 418514345).intern());
                digest.reset();
            } catch (NoSuchAlgorithmException ex) {
                return new byte[0];
            }
            int current = stateCounter;
            int step2 = current + 35;
            stateCounterCopy = step2 % 128;
            int parity2 = step2 % 2;
            int step3 = current + 99;
            stateCounterCopy = step3 % 128;
            int parity3 = step3 % 2;
            try {
                Object[] args = {data};
                Class.forName(decodeName(-693409137, -59, (short) 0, (byte) 0, 418514368).intern())
                        .getMethod(decodeName(-693409110, -59, (short) 0, (byte) 0, 418514379).intern(), byteArrayType)
                        .invoke(digest, args);
            } catch (Throwable thrown) {
                try {
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                } catch (NoSuchAlgorithmException ex) {
                    return new byte[0];
                }
            }
            int step4 = stateCounter + 47;
            int next = step4 % 128;
            stateCounterCopy = next;
            int parity4 = step4 % 2;
            // By the same identity, this adds 0x59 (89) to next.
            int step5 = (next & 0x59) + (next | 0x59);
            stateCounter = step5 % 128;
            int parity5 = step5 % 2;
            try {
                Object[] args = {data};
                // A second byte[]-taking method, looked up under a different decoded name on the
                // same class, receives the data again; its return value, cast to byte[], is the
                // result.
                return (byte[]) Class.forName(decodeName(-693409137, -59, (short) 0, (byte) 0, 418514368).intern())
                        .getMethod(decodeName(-693409098, -59, (short) 0, (byte) 0, 418514362).intern(), byteArrayType)
                        .invoke(digest, args);
            } catch (Throwable thrown) {
                try {
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                } catch (NoSuchAlgorithmException ex) {
                    // falls through to the empty result
                }
            }
            // Reached only when the second call fails with NoSuchAlgorithmException.
            return new byte[0];
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Hashes the supplied text, encoded with {@link Defaults#getCharset()}.
     * @param input text to hash
     * @return hash output
     */
    public static byte[] digestText(final String input) {
        // Equal strings hash alike only while Defaults.getCharset() returns the same charset; a
        // null input fails in getBytes.
        int current = stateCounterCopy;
        // (a ^ b) + ((a & b) << 1) equals a + b, so this adds 0x63 (99); from 1 it gives 98 + 2 =
        // 100.
        int step = (current ^ 0x63) + ((current & 0x63) << 1);
        stateCounter = step % 128;
        int parity = step % 2;
        byte[] result = digestBytesChecked(input.getBytes(Defaults.getCharset()));
        int next = stateCounter;
        // ((a | b) << 1) - (a ^ b) equals a + b, so this adds 0x43 (67).
        int step2 = ((next | 0x43) << 1) - (next ^ 0x43);
        stateCounterCopy = step2 % 128;
        int parity2 = step2 % 2;
        return result;
    }

    /**
     * Hashes the supplied bytes; the algorithm name depends on the
     * current counter parity.
     * @param data payload to hash
     * @return hash output, or an empty array if the algorithm is
     *         unavailable on the current platform
     */
    public static byte[] digestBytesChecked(final byte[] data) {
        try {
            int current = stateCounter;
            // By the same identity, step is stateCounter + 1, so its parity is the opposite of
            // stateCounter's.
            int step = ((current | 1) << 1) - (current ^ 1);
            stateCounterCopy = step % 128;
            int parity = step % 2;
            int zero = 0;
            MessageDigest digest;
            try {
                // Odd parity decodes the name with lengthDelta -59, which takes the length from a
                // table. Even parity uses lengthDelta 1, which gives a fixed 59 characters. Both
                // use the same index and first character.
                digest = MessageDigest.getInstance(parity != 0
                        ? decodeName(-693409104, -59, (short) 0, (byte) 0, 418514345).intern()
                        : decodeName(-693409104, 1, (short) 0, (byte) 0, 418514345).intern());
                digest.reset();
            } catch (NoSuchAlgorithmException ex) {
                return new byte[0];
            }
            int step2 = stateCounterCopy + 42 - 1;
            int next = step2 % 128;
            stateCounter = next;
            int parity2 = step2 % 2;
            // Adds 0x63 (99) by the same identity.
            int step3 = ((next | 0x63) << 1) - (next ^ 0x63);
            stateCounterCopy = step3 % 128;
            int parity3 = step3 % 2;
            try {
                Object[] args = {data};
                Class.forName(decodeName(-693409137, -59, (short) 0, (byte) 0, 418514368).intern())
                        .getMethod(decodeName(-693409110, -59, (short) 0, (byte) 0, 418514379).intern(), byte[].class)
                        .invoke(digest, args);
            } catch (Throwable thrown) {
                try {
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                } catch (NoSuchAlgorithmException ex) {
                    return new byte[0];
                }
            }
            byte[] result = digest.digest();
            int latest = stateCounterCopy;
            int step4 = ((latest | 0x17) << 1) - (latest ^ 0x17);
            stateCounter = step4 % 128;
            // step4 is latest + 0x17 (23), and the result is returned at once only when that sum
            // is even.
            if ((step4 % 2 != 0 ? 1 : zero) != 1) {
                return result;
            }
            // always throws NullPointerException
            int trap = ((Object[]) null).length;
            return result;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets checked throwables pass out as the inferred type T. The method
        // never returns normally; its RuntimeException return type only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }
}
