/*
 * Maps an ItemSyncer to and from a JsonWrapper with four fields: label, priority, and optional
 * start and end times taken from Date.getTime. Each field key is produced by decodeLabel from
 * fixed arguments. Writer and reader pass identical arguments for each field, which is what lets a
 * written object be read back. decodeLabel and both public methods update the shared counters
 * stateCounter and stateCounterCopy modulo 128.
 */
package app.json2;

import app.codec.PairScrambler;
import app.json3.JsonWrapper;
import app.sync2.ItemSyncer;

import java.util.Date;

import org.json.JSONException;

/**
 * Converts {@link ItemSyncer} objects into JSON representations and back.
 */
public final class RecordJsonConverter {

    /**
     * Converts an item into a {@link JsonWrapper}.
     * @param item item to convert
     * @return JSON representation
     * @throws JSONException if JSON construction fails
     */
    public static JsonWrapper toJsonObject(final ItemSyncer item)
    throws JSONException {
        final JsonWrapper obj = new JsonWrapper();
        // Label and priority are written unconditionally.
        obj.putString(decodeLabel("", "", '\0', 0, "").intern(),
                item.getLabel());
        obj.putInt(decodeLabel("", "", '\uadfa', -927696271, "").intern(),
                item.getPriority());
        // Dates are written only when present, so fromJsonObject checks for each date key before
        // reading it.
        if (item.getStartDate() != null) {
            int step = stateCounterCopy + 78 - 1;
            stateCounter = step % 128;
            if (step % 2 != 0) {
            }
            // Stored with putDouble, while fromJsonObject reads the same key back with getLong.
            obj.putDouble(decodeLabel("", "", '\ue6ce', 0, "").intern(),
                    item.getStartDate().getTime());
            int current = stateCounterCopy;
            // ((a | b) << 1) - (a ^ b) equals a + b, so this adds 0x31 (49).
            int step2 = ((current | 0x31) << 1) - (current ^ 0x31);
            stateCounter = step2 % 128;
            int parity = step2 % 2;
        }
        if (item.getEndDate() != null) {
            int current = stateCounterCopy;
            // (a ^ b) + ((a & b) << 1) equals a + b, so this adds 7; from 1 it gives 6 + 2 = 8.
            int step = (current ^ 7) + ((current & 7) << 1);
            stateCounter = step % 128;
            int parity = step % 2;
            obj.putDouble(decodeLabel("", "", '\u1e47', 1615109021, "").intern(),
                    item.getEndDate().getTime());
        }
        return obj;
    }

    /**
     * Converts a {@link JsonWrapper} into an item.
     * @param obj JSON representation
     * @return item, or {@code null} if the label field is missing
     * @throws JSONException if JSON parsing fails
     */
    public static ItemSyncer fromJsonObject(final JsonWrapper obj)
    throws JSONException {
        int current = stateCounter;
        int step = (current ^ 0x2f) + ((current & 0x2f) << 1);
        stateCounterCopy = step % 128;
        int parity = step % 2;
        // The label key is the only one whose absence rejects the whole object.
        if (!obj.has(decodeLabel("", "", '\0', 0, "").intern())) {
            return null;
        }
        int counter = stateCounter;
        int step2 = (counter & 0x69) + (counter | 0x69);
        stateCounterCopy = step2 % 128;
        int parity2 = step2 % 2;
        final String label = obj.optNullableString(decodeLabel("", "", '\0', 0, "").intern());
        // A missing priority becomes 0 rather than an error.
        final int priority = obj.optIntWithDefault(decodeLabel("", "", '\uadfa', -927696271, "").intern(),
                0);
        final Date start;
        if (obj.has(decodeLabel("", "", '\ue6ce', 0, "").intern())) {
            // getLong is reached only after has confirms the key, so an absent date becomes null
            // instead of failing.
            start = new Date(obj.getLong(decodeLabel("", "", '\ue6ce', 0, "").intern()).longValue());
        } else {
            start = null;
        }
        final Date end;
        if (obj.has(decodeLabel("", "", '\u1e47', 1615109021, "").intern())) {
            end = new Date(obj.getLong(decodeLabel("", "", '\u1e47', 1615109021, "").intern()).longValue());
        } else {
            end = null;
        }
        final ItemSyncer item = new ItemSyncer(label, priority, start, end);
        int latest = stateCounterCopy;
        // (a & b) + (a | b) equals a + b, so this adds 0x21 (33); the item is returned directly
        // only when the sum is even.
        int step3 = (latest & 0x21) + (latest | 0x21);
        stateCounter = step3 % 128;
        if (step3 % 2 == 0) {
            return item;
        }
        // always throws NullPointerException
        ((RecordJsonConverter) null).superHashCode();
        return item;
    }

    /**
     * longKey, intKey and stateIndex are XOR-ed into every character decodeLabel produces, along
     * with one char of the scrambled first key.
     */
    private static long longKey;
    private static int intKey;
    private static char stateIndex = '\u1969';
    private static int stateCounter;
    private static int stateCounterCopy = 1;

    /**
     * Decodes an encoded label by scrambling the two keys and XOR-ing
     * them with the data characters.
     */
    private static String decodeLabel(final String data, final String firstKey, final char firstMask, final int secondOffset, final String secondKey) {
        char[] secondChars = null;
        int step = stateCounter + 91;
        stateCounterCopy = step % 128;
        if (step % 2 != 0) {
            if (secondKey != null) {
                secondChars = secondKey.toCharArray();
            }
        } else {
            // always throws NullPointerException
            ((RecordJsonConverter) null).superHashCode();
            if (secondKey != null) {
                secondChars = secondKey.toCharArray();
            }
        }
        char[] firstChars = firstKey != null ? firstKey.toCharArray() : null;
        char[] dataChars = null;
        if (data != null) {
            dataChars = data.toCharArray();
            int step2 = stateCounter + 91;
            stateCounterCopy = step2 % 128;
            int parity = step2 % 2;
        }
        // Cloning means the scrambling below changes only these copies. firstMask is XOR-ed into
        // the first char of one copy and secondOffset added to the third char of the other.
        char[] s1 = firstChars.clone();
        char[] s2 = secondChars.clone();
        s1[0] = (char) (firstMask ^ s1[0]);
        s2[2] += (char) secondOffset;
        // The output has exactly as many chars as data.
        int count = dataChars.length;
        char[] resultArray = new char[count];
        for (int i = 0; i < count; i++) {
            int step3 = stateCounter + 3;
            stateCounterCopy = step3 % 128;
            int parity = step3 % 2;
            // Before each character is made, s1 and s2 are passed to PairScrambler.scramblePair
            // with the position, and s1 is read right after.
            PairScrambler.scramblePair(s1, s2, i);
            // (i + 3) % 4 cycles through s1 indices 3, 0, 1 and 2, so i = 0 reads s1[3] and i = 5
            // reads s1[0].
            resultArray[i] = (char) (int) (dataChars[i] ^ s1[(i + 3) % 4] ^ longKey ^ intKey ^ stateIndex);
        }
        return new String(resultArray);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
