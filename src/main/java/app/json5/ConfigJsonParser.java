/*
 * Reads three values from a JSON object through JsonWrapper and returns them as a Message2 of kind
 * Channel.KIND. The key strings and the null-input error message come from decodeStr, which keeps
 * shared static state between calls.
 */
package app.json5;

import app.item.Channel;
import app.item.Item;
import app.json.Message2;
import app.json3.JsonWrapper;
import app.json4.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigJsonParser implements JsonParser {

    @Override
    public final Item parse(JSONObject o) throws JSONException {

        if (o == null) {
            throw new JSONException(decodeStr(0,18, (char) 0x0000).intern());
        }

        JsonWrapper wrapper = new JsonWrapper(o);

        // ---- keys ----
        int offset = wrapper.getInt(decodeStr(18,2, (char) 0x5154).intern());
        int position = 0;
        int limit = wrapper.getInt(decodeStr(20,7, (char) 0x0000).intern());

        // The third value is read as a short and passed to the Message2 constructor, while the two
        // ints are applied through setters.
        short pid = wrapper.getShort(decodeStr(27,5, (char) 0xC503).intern());
        int itemType;

        itemType = Channel.KIND;

        // ---- build ----
        Message2 msg = new Message2(
            true,
            itemType,
            pid
        );

        msg.setOffset(offset);
        // Position is not read from the JSON; it is always 0.
        msg.setPosition(position);
        msg.setLimit(limit);

        return msg;
    }

	// decodeStrObf
    private static long sKey = 2275489855197897069L;
    private static char[] sKeys = "".toCharArray();
    private static int sCounter = 1, sSeedIndex = 0;

    /**
     * Builds count chars from sKeys starting at start, XORing each with index * sKey and then with
     * mask.
     */
    private static String decodeStr(int start, int count, char mask) {
        sSeedIndex = ((sCounter + 65)) % 128;

        final char[] result;
        int index;

        // sCounter starts odd, and each update sets sSeedIndex = odd + 65 (even) and sCounter =
        // even + 23 (odd). So here index starts at 0 and every pass takes the XOR branch, e.g.
        // call one: sSeedIndex 66, sCounter 89.
        boolean condition = sSeedIndex % 2 == 0;
        if (condition) {
            result = new char[count];
            index = 0;
        } else {
            result = new char[count];
            index = 1;
        }

        while (index < count) {
            sCounter = ((sSeedIndex + 23)) % 128;
            boolean conditionAlt = sCounter % 2 != 0;

            if (conditionAlt) {
                result[index] = (char) ((sKeys[start + index] ^ (index * sKey)) ^ mask);
                index++;
            } else {
                result[index] = (char) ((sKeys[start % index] ^ (index * sKey)) & mask);
                index += 39;
            }
        }

        return new String(result);

    }

}
