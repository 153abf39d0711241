/*
 * Turns a JSON object into a Channel, implemented as a PageRange. A short key and an int reference
 * id are read through JsonWrapper. The range is built with the item type code and that key, and
 * its current, last and first positions are then set. decode supplies the field names and the
 * error message.
 */
package app.parse2;

import app.codec.BitPermutation;
import app.item.Channel;
import app.item.ItemType;
import app.json3.JsonWrapper;
import app.json4.JsonParser;
import app.paging.PageRange;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseParser implements JsonParser {

    private static long cipherKey = -8947014891357123809L;

    private static int state;

    private static int counter = 1;

    // Decodes a scrambled string; the first four chars only seed the scrambling.
    private static String decode(String input) {
        Object source = input;
        int i = counter + 111;
        state = i % 128;
        if (i % 2 != 0) {
            int trap = 72 / 0;
            if (input != null) {
                source = input.toCharArray();
            }
        } else if (input != null) {
            source = input.toCharArray();
        }
        // The characters are first permuted with cipherKey. The XOR pass below then works on the
        // permuted array, not on the input.
        char[] koc = BitPermutation.permute(cipherKey, (char[]) source);
        int offset = 4;
        while (offset < koc.length) {
            int i1 = counter + 79;
            state = i1 % 128;
            if (i1 % 2 == 0) {
                // Each character from index 4 on is XORed with one of the first four characters,
                // chosen by offset % 4, and with (offset - 4) * cipherKey, truncated to 16 bits.
                koc[offset] = (char) (koc[offset] ^ koc[offset % 4] ^ (offset - 4) * cipherKey);
                offset++;
                continue;
            }
            int shifted = offset << 4;
            koc[offset] = (char) ((koc[offset] & koc[shifted]) * (shifted - cipherKey));
            offset += 69;
        }
        // The first four characters are dropped, so the result is four characters shorter than the
        // permuted array.
        return new String(koc, 4, koc.length - 4);
    }

    @Override
    public final Channel parse(JSONObject json) throws JSONException {
        int i = state;
        int i2 = ((i | 0x7d) << 1) - (i ^ 0x7d);
        counter = i2 % 128;
        if (i2 % 2 == 0) {
            ((ResponseParser) null).superHashCode();
        }
        // A null object is rejected with a JSONException before JsonWrapper would be created
        // around it.
        if (json == null) {
            throw new JSONException(decode("").intern());
        }
        JsonWrapper wrapper = new JsonWrapper(json);
        short key = wrapper.getShort(decode("").intern());
        int refId = wrapper.getInt(decode("").intern());
        // The key read above becomes part of the range's identity. The range is then given current
        // 0, last 1 and first equal to the reference id.
        PageRange container = new PageRange(true, ItemType.typeCode, key);
        container.setCurrent(0);
        container.setLast(1);
        container.setFirst(refId);
        int i1 = state + 79;
        counter = i1 % 128;
        if (i1 % 2 == 0) {
            int trap = 24 / 0;
        }
        return container;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
