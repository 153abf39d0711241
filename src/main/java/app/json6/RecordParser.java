/*
 * Builds an ItemSyncer from a JSON object. It reads a required string, checks that a required
 * array is present, reads an optional int that defaults to 0, and reads two optional Unix-second
 * timestamps as Dates. Key names and error prefixes come from decodeString, which rebuilds text
 * from slices of the static charTable. A null input, and any JSONException from either read block,
 * end as an AppException. The static counters ansParseCount and decodeCounter are stepped modulo
 * 128 along the way.
 */
package app.json6;

import app.enums.AppException;
import app.sync2.ItemSyncer;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class RecordParser {
    private static int ansParseCount;
    private static int decodeCounter = 1;
    /**
     * Shared source for every decoded string; each call copies the slice that starts at params[0]
     * and has length params[1].
     */
    private static char[] charTable = {};

    public static ItemSyncer parse(JSONObject itemObject) throws AppException {
        int step = ansParseCount + 53;
        decodeCounter = step % 128;
        int parity = step % 2;
        Throwable failure;
        failed: {
            String stringValue;
            int intValue;
            Date firstDate;
            firstDateRead: {
                try {
                    if (itemObject == null) {
                        throw new AppException(decodeString(new int[]{}, false,
                                "").intern());
                    }
                    // org.json's getString throws JSONException when the key is missing, and the
                    // catch below turns that into AppException.
                    stringValue = itemObject.getString(decodeString(new int[]{}, true, "")
                            .intern());
                    // The result is discarded, because the call only requires that the key holds
                    // an array.
                    itemObject.getJSONArray(decodeString(new int[]{}, true, "").intern());
                    intValue = itemObject.optInt(decodeString(new int[]{}, true,
                            "").intern(), 0);
                    // An absent key leaves the first date null instead of failing.
                    if (!itemObject.has(decodeString(new int[]{}, false,
                            "").intern())) {
                        firstDate = null;
                        break firstDateRead;
                    }
                    // The value is in seconds and is scaled to milliseconds, so 1700 becomes
                    // 1,700,000 ms.
                    firstDate = new Date(itemObject.getLong(decodeString(new int[]{}, false,
                            "").intern()) * 1000L);
                } catch (JSONException e) {
                    failure = e;
                    break failed;
                }
                int counter = decodeCounter;
                int next = (counter & 0x69) + (counter | 0x69);
                ansParseCount = next % 128;
                int nextParity = next % 2;
            }
            // Reads the second timestamp under the same seconds-to-Date rule and failure handling
            // as the first.
            try {
                Date secondDate = itemObject.has(decodeString(new int[]{}, true,
                        "").intern())
                        ? new Date(itemObject.getLong(decodeString(new int[]{}, true,
                        "").intern()) * 1000L) : null;
                return new ItemSyncer(stringValue, intValue, firstDate, secondDate);
            } catch (JSONException e) {
                failure = e;
            }
        }
        // The failure's own message is appended to the decoded prefix, so the JSON error text
        // reaches the caller.
        throw new AppException(new StringBuilder()
                .append(decodeString(new int[]{}, true,
                "")
                .intern()).append(failure.getMessage()).toString());
    }

    // Decodes an obfuscated string constant from the shared character table.
    private static String decodeString(int[] params, boolean reverse, String mask) {
        // The decoding steps run in a fixed order: copy the slice, mask, rotate, reverse, then
        // subtract the shift. Any throwable is passed on unchecked.
        try {
            byte[] maskBytes = (byte[]) (mask != null ? mask.getBytes("") : mask);
            int index = 0;
            // Params layout is offset, length, shift, rotation.
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] table = charTable;
            char[] chars = new char[length];
            System.arraycopy(table, offset, chars, 0, length);
            if (maskBytes != null) {
                int step = decodeCounter + 69;
                ansParseCount = step % 128;
                int parity = step % 2;
                char[] decoded = new char[length];
                char previous = '\0';
                // Each output character is twice the input character minus the previous output,
                // plus 1 where the mask byte is 1. For inputs 5 and 7 with mask 0 and 1, the
                // outputs are 10, then 14 + 1 - 10 = 5.
                for (int position = 0; position < length; position++) {
                    if (maskBytes[position] == 1) {
                        decoded[position] = (char) ((chars[position] << 1) + 1 - previous);
                    } else {
                        decoded[position] = (char) ((chars[position] << 1) - previous);
                    }
                    previous = decoded[position];
                }
                chars = decoded;
            }
            if (rotation > 0) {
                int step = ansParseCount + 9;
                decodeCounter = step % 128;
                if (step % 2 == 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 1, copy, 1, length);
                    System.arraycopy(copy, 0, chars, length << rotation, rotation);
                    System.arraycopy(copy, rotation, chars, 0, length - rotation);
                } else {
                    // Rotates left by rotation places, so "abcde" with rotation 2 becomes "cdeab".
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }
            }
            if ((reverse ? 99 : 15) == 99) {
                char[] reversed = new char[length];
                for (int position = 0; position < length; position++) {
                    reversed[position] = chars[length - position - 1];
                }
                chars = reversed;
            }
            // Subtracts shift from every character, so 'd' (100) with shift 3 becomes 'a' (97).
            if ((shift > 0 ? 0 : 1) != 1) {
                int step = decodeCounter + 101;
                ansParseCount = step % 128;
                while (true) {
                    int parity = step % 2;
                    if (index >= length) {
                        break;
                    }
                    chars[index] -= params[2];
                    index++;
                    step = ansParseCount + 59;
                    decodeCounter = step % 128;
                }
            }
            return new String(chars);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged and no
        // RuntimeException is ever returned.
        throw (T) thrown;
    }
}
