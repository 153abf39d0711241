/*
 * Implements the Item codec whose entries are JsonEntry objects. createEntry builds and returns a
 * JsonEntry, and getType reports JSON_ENTRY on its normal path. parse, serialize and decodeField
 * return null whenever they return at all. Each overridden method first advances the two static
 * counters, keeping them modulo 128, and most then branch on the parity of the new sum.
 */
package app.wallet.json;

import app.item.Channel;
import app.item.Item;
import app.itemstore.BaseCodec;
import app.itemstore.ItemSet;
import app.json3.JsonWrapper;

import org.json.JSONException;

public final class JsonAdapter extends BaseCodec<Item, ItemSet<Item>> {
    // Counters that drive the parity checks in each method
    private static int lastSlot;
    private static int cursor = 1;

    @Override
    public final Item parse(JsonWrapper jsonWrapper) throws JSONException {
        // The new value is lastSlot + 101, so with lastSlot 0 cursor becomes 101, next is 192,
        // lastSlot becomes 64, and the even branch returns null.
        int i = lastSlot + 102 - 1;
        int slot = cursor = i % 128;
        int next = slot + 91;
        lastSlot = next % 128;
        if (next % 2 == 0) {
            return null;
        }
        int length = ((Object[]) null).length;
        return null;
    }

    @Override
    public final JsonWrapper serialize(Item item) throws JSONException {
        int slot = lastSlot;
        // (slot & 53) + (slot | 53) equals slot + 53, so from lastSlot 0 cursor becomes 53.
        int i = (slot & 53) + (slot | 53);
        cursor = i % 128;
        if (i % 2 == 0) {
            int zero = 65 / 0;
        }
        return null;
    }

    @Override
    public final ItemSet<Item> createEntry(String id, String label, boolean flag) {

        // The entry is built before the counters move, and every path that returns hands back this
        // same object.
        JsonEntry result = new JsonEntry(id, label, flag);
        int slot = lastSlot + 72 - 1;
        cursor = slot % 128;
        if (slot % 2 == 0) {
            ((JsonAdapter) null).superHashCode();
            return result;
        }
        return result;


    }

    @Override
    public final BaseCodec.JsonType getType() {
        int i = lastSlot + 47;
        cursor = i % 128;
        BaseCodec.JsonType type;
        if (i % 2 == 0) {
            type = BaseCodec.JsonType.JSON_ENTRY;
            int length = ((Object[]) null).length;
        } else {
            type = BaseCodec.JsonType.JSON_ENTRY;
        }
        return type;
    }


    @Override
    public final Item decodeField(Channel channel, short value) {
        int current = cursor;
        // These bit forms are plain sums: h is cursor + 85 and j is slot + 77.
        int h = (current ^ 85) + ((current & 85) << 1);
        int slot = h % 128;
        lastSlot = slot;
        int j = (slot & 77) + (slot | 77);
        cursor = j % 128;
        return null;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
