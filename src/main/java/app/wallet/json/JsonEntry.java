/*
 * Holds a set of Items that writes itself to JSON as a one-entry object, with a key built at run
 * time by decodeString and the identifier as its value. createHelper pairs each set with a fresh
 * JsonAdapter. hasCapacity accepts every size, isUsable rejects every item, and newItemStub and
 * createStore return null whenever they return. Every method except the constructor and
 * decodeString advances the shared static counters state and counter2 modulo 128, and some results
 * depend on the parity of those sums.
 */
package app.wallet.json;

import android.content.Context;

import app.item.Item;
import app.item.ValueItem;
import app.itemstore.BaseCodec;
import app.itemstore.ItemSet;
import app.json4.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonEntry extends ItemSet<Item> {
    /**
     * state and counter2 are shared by all instances and stay in 0..127; the remaining statics are
     * read only by decodeString.
     */
    private static int state = 0;
    private static int counter2 = 1;
    private static byte[] byteTable = {-78, -5};
    private static int offset = 80;
    private static short[] shortTable;
    private static int xorKey = -195869081;
    private static int seed = 1563069593;


    public JsonEntry(String id, String label, boolean flag) {
        super(id, label, flag);
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // The key string is interned, so repeated calls share one String instance for it.
        json.put(
                decodeString(-1563069593, -81, (short)0, (byte)0, 195869186).intern(),
                getIdentifier()
        );
        int i = counter2;
        int next = (i ^ 43) + ((i & 43) << 1);
        state = next % 128;
        if (next % 2 != 0) {
            int zero = 92 / 0;
        }
        return json;
    }

    @Override
    public final boolean isReady() {
        // i is state + 113, and the result is true exactly when i is even; for state 1, i is 114,
        // so it returns true, counter2 becomes 114 and state becomes (114 + 115) % 128 = 101.
        int i = state + 114 - 1;
        int slot = i % 128;
        counter2 = slot;
        boolean isReady = i % 2 == 0;
        int i2 = ((slot | 115) << 1) - (slot ^ 115);
        state = i2 % 128;
        return isReady;
    }

    @Override
    public final ValueItem newItemStub() {
        int i = state;
        // (i & 45) + (i | 45) is just i + 45.
        counter2 = ((i & 45) + (i | 45)) % 128;
        int i2 = counter2 + 97;
        state = i2 % 128;
        if (i2 % 2 != 0) {
            int length = ((Object[]) null).length;
            return null;
        }
        return null;
    }

    @Override
    public final BaseCodec createHelper() {
        // A new adapter is made on each call, so no codec state is cached in the set.
        JsonAdapter jsonAdapter = new JsonAdapter();
        int i = counter2;
        state = ((i ^ 11) + ((i & 11) << 1)) % 128;
        return jsonAdapter;
    }

    @Override
    public final boolean hasCapacity(int size) {
        state = (counter2 + 77) % 128;
        // Every size is accepted, including zero and negative values.
        return true;
    }

    @Override
    public final boolean isUsable(Context context, Item item) {
        int i = counter2;
        // Both counters advance: state becomes counter2 + 21 and counter2 becomes state + 1, each
        // modulo 128. Neither argument is read, and the answer is false for every input.
        state = (((i | 21) << 1) - (i ^ 21)) % 128;
        counter2 = (state + 2 - 1) % 128;
        return false;
    }

    @Override
    public final JsonParser<Item> createStore() {
        int i = state;
        int i2 = ((i | 77) << 1) - (i ^ 77);
        counter2 = i2 % 128;
        if (i2 % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return null;
    }

    @Override
    public final void initialize() {
        // Setup here consists only of moving the shared counter forward by 97.
        int i = (counter2 + 97) % 128;
        state = i;
    }

    // Decodes a string from the static byte or short table
    private static String decodeString(int index, int length, short delta, byte mask, int base) {
        StringBuilder sb = new StringBuilder();
        // count starts as length + offset; only when that sum is exactly -1 is the length read
        // from a table instead.
        int shift = offset;
        int count = length + shift;
        int extra = 0;

        boolean fromTable = count == -1;
        if (fromTable) {
            byte[] bytes = byteTable;
            if (bytes != null) {
                int next = state + 37;
                counter2 = next % 128;
                count = (byte) (next % 2 == 0 ? bytes[index >> seed] % shift : bytes[seed + index] + shift);
            } else {
                count = (short) (shortTable[seed + index] + shift);
            }
        }

        // A count of zero or less leaves the builder empty, so an empty string is returned.
        if (count > 0) {
            int start = index + count - 2 + seed;
            if (fromTable) {
                extra = 1;
            } else {
                int next = counter2 + 33;
                state = next % 128;
            }
            int position = start + extra;

            // The first character is base + xorKey, cut to 16 bits. Each later character adds
            // (table value + delta) XOR mask to the previous one, reading the table from position
            // downward, and char arithmetic wraps modulo 65536.
            char current = (char) (base + xorKey);
            sb.append(current);
            for (int charIndex = 1; charIndex < count; charIndex++) {
                byte[] bytes = byteTable;
                short step;
                if (bytes != null) {
                    step = (byte) (bytes[position] + delta);
                } else {
                    short[] shorts = shortTable;
                    step = (short) (shorts[position] + delta);
                }
                position--;
                current += step ^ mask;
                sb.append(current);
            }
        }
        return sb.toString();
    }
}
