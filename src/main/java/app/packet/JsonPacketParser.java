/*
 * Turns a JSONObject into an Item. It reads an int value and a short channel through JsonWrapper,
 * builds a BoundedFilter from true, Channel.DEFAULT and that channel, and then sets the value on
 * it. The field names and the error message come from decodeString, which maps each input element,
 * taken from last to first, through alphabetTable and subtracts shiftAmount.
 */
package app.packet;

import app.filter2.BoundedFilter;
import app.item.Channel;
import app.item.Item;
import app.item.ValueItem;
import app.json3.JsonWrapper;
import app.json4.JsonParser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonPacketParser implements JsonParser {
    /**
     * Together with decodeBytes, selects the input decodeString reads: the byte form while
     * decodeBytes is true, otherwise the indices array when this is false, otherwise the chars.
     */
    private static boolean decodeChars = true;
    private static boolean decodeBytes = true;
    private static char[] alphabetTable = {};
    private static int shiftAmount = 34;

    // Decodes a string constant by looking up its reversed input in the alphabet table
    private static String decodeString(int[] indices, String text, int offset, String bytesText) {
        try {
            byte[] bytes = bytesText != null ? bytesText.getBytes("") : null;
            char[] chars = text != null ? text.toCharArray() : null;
            char[] alphabet = alphabetTable;
            int shift = shiftAmount;

            if (decodeBytes) {
                char[] result = new char[bytes.length];
                for (int i = 0; i < result.length; i++) {
                    // Bytes are read from last to first, and offset is added here but subtracted
                    // in the other two branches. Example: with three bytes, result[0] uses
                    // bytes[2] and result[2] uses bytes[0].
                    int index = offset + bytes[result.length - (1 + i)];
                    result[i] = (char)(alphabet[index] - shift);
                }
                return new String(result);
            }
            if (!decodeChars) {
                char[] result = new char[indices.length];
                for (int i = 0; i < result.length; i++) {
                    int index = indices[result.length - (1 + i)] - offset;
                    result[i] = (char)(alphabet[index] - shift);
                }
                return new String(result);
            }
            char[] result = new char[chars.length];
            for (int i = 0; i < result.length; i++) {
                int index = chars[result.length - (1 + i)] - offset;
                result[i] = (char)(alphabet[index] - shift);
            }
            return new String(result);
        } catch (UnsupportedEncodingException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final Item parse(JSONObject object) throws JSONException {
        // A null object is rejected with a JSONException before any wrapper is made.
        if (object == null) {
            throw new JSONException(decodeString(null, null, 127, "").intern());
        }
        JsonWrapper wrapper = new JsonWrapper(object);
        // Both fields are read before the item exists, so if either read throws, no item is built.
        int value = wrapper.getInt(decodeString(null, null, 127, "").intern());
        short channel = wrapper.getShort(decodeString(null, null, 127, "").intern());
        ValueItem item = new BoundedFilter(true, Channel.DEFAULT, channel);
        // The value is set after construction; the returned item carries both the channel and this
        // value.
        item.setValue(value);
        return item;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
