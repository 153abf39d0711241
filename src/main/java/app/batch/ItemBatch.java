/*
 * Extends a JSON item store of TimestampInfo items with a name, and serializes the store together
 * with that name. toJson starts from the parent's JSON and adds a nested object holding the name
 * and an array of every item's JSON, each item rendered with the user id's value. It also adds a
 * device-id payload built from the same name. attach walks the same items, treats each as a
 * Channel, and processes it with the comparison provider and a bridge around the Android Context.
 * res and createParser hand out new codec and parser instances.
 */
package app.batch;

import android.content.Context;

import app.identity.DeviceIdTask;
import app.item.Channel;
import app.crypto2.ScmBridge;
import app.itemstore.BaseCodec;
import app.itemstore.JsonItemStore;
import app.json4.JsonParser;
import app.packet2.PacketFactory;
import time.json.TimestampInfo;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ItemBatch extends JsonItemStore<TimestampInfo> {

    private static int state;

    private static int counter3 = 1;

    /**
     * Table that decrypt reads slices from; each caller picks a slice by offset and length.
     */
    private static char[] chars = {};

    /**
     * Multiplied by the character's position inside decrypt, so every position in a slice is XORed
     * with a different value.
     */
    private static long mask = -4314139514744680974L;

    /**
     * Null until setName is called; toJson writes it into the nested object and also passes it to
     * DeviceIdTask.buildPayload.
     */
    private String name;

    public ItemBatch(String first, String second, boolean flag) {
        super(first, second, flag);
    }

    // Decodes a slice of the scrambled char table.
    private static String decrypt(int offset, int length, char key) {
        // Each output char is chars[offset + i] XOR (i * mask) XOR key, and the char cast keeps
        // only the low 16 bits of the long product. The callers' slices do not overlap: 0–19,
        // 20–42, 43–62 and 63–90.
        char[] vs = new char[length];
        int p = counter3 + 11;
        state = p % 128;
        for (int i = 0; i < length; i++) {
            vs[i] = (char) (chars[offset + i] ^ i * mask ^ key);
        }
        String ret = new String(vs);
        int i = state + 85;
        counter3 = i % 128;
        if (i % 2 == 0) {
            int i3 = 18 / 0;
        }
        return ret;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        // Building on the parent's JSON keeps the fields the store already writes, and the extra
        // entries are added beside them.
        JSONObject json = super.toJson();
        String key = decrypt(0, 20, '\u60ca').intern();
        JSONObject res = new JSONObject();
        res.put(decrypt(43, 20, '\u6243').intern(), name);
        JSONArray array = new JSONArray();
        // Items are written only when a user id exists, because each item's toJson needs that id's
        // value. Without a user id the array stays empty but is still written.
        if (getUserId() != null) {
            int i = (counter3 & 0x75) + (counter3 | 0x75);
            state = i % 128;
            boolean hasItems;
            if (i % 2 == 0) {
                hasItems = getItems() != null;
            } else {
                List<TimestampInfo> items = getItems();
                int trap = 59 / 0;
                hasItems = items != null;
            }
            if (hasItems) {
                int i1 = state + 84 - 1;
                counter3 = i1 % 128;
                Iterator<TimestampInfo> iterator = getItems().iterator();
                int i3 = state + 1;
                counter3 = i3 % 128;
                while (iterator.hasNext()) {
                    int q = state;
                    int i5 = (q ^ 0x5d) + ((q & 0x5d) << 1);
                    counter3 = i5 % 128;
                    if (i5 % 2 != 0) {
                        // Items are appended in iterator order, each serialized with the same user
                        // id value.
                        array.put(iterator.next().toJson(getUserId().getValue()));
                        continue;
                    }
                    array.put(iterator.next().toJson(getUserId().getValue()));
                    int length = ((Object[]) null).length;
                }
            }
        }
        // The array is written even when it is empty, so the nested object always carries both the
        // name and the list.
        res.put(decrypt(63, 28, '\0').intern(), array);
        json.put(key, res);
        // The device-id payload goes at the top level of the result, next to the nested object,
        // and it is derived from the current name, which may be null.
        json.put(decrypt(20, 23, '\0').intern(), DeviceIdTask.buildPayload(name));
        int i = state + 79;
        counter3 = i % 128;
        if (i % 2 == 0) {
            ((ItemBatch) null).superHashCode();
        }
        return json;
    }

    @Override
    public final void attach(Context args) {
        int p = (counter3 & 0x13) + (counter3 | 0x13);
        state = p % 128;
        // A null item list leaves nothing to process, and the method returns without touching the
        // Context.
        List<TimestampInfo> items = getItems();
        if (items != null) {
            int q = state;
            int i2 = (q ^ 0x33) + ((q & 0x33) << 1);
            counter3 = i2 % 128;
            Iterator<TimestampInfo> iterator = items.iterator();
            int c = counter3;
            int i4 = (c ^ 0x27) + ((c & 0x27) << 1);
            state = i4 % 128;
            // Every item must be a Channel, otherwise the cast throws ClassCastException. Each
            // item gets its own ScmBridge, and all of these bridges wrap the same Context.
            while (iterator.hasNext()) {
                ((Channel) iterator.next()).process(getCompareProvider(), new ScmBridge(args));
                int i6 = counter3 + 102 - 1;
                state = i6 % 128;
            }
        }
        int c = counter3;
        int i2 = (c ^ 3) + ((c & 3) << 1);
        state = i2 % 128;
    }

    @Override
    public final BaseCodec res() {
        // A new mapper is created on every call, so callers never share one instance.
        TimestampedRecordMapper mapper = new TimestampedRecordMapper();
        int g = ((counter3 | 0x5b) << 1) - (counter3 ^ 0x5b);
        state = g % 128;
        return mapper;
    }

    @Override
    public final JsonParser createParser() {
        // A new PacketFactory is returned on every call.
        PacketFactory parser = new PacketFactory();
        int c = state + 86 - 1;
        counter3 = c % 128;
        if (c % 2 == 0) {
            int i1 = 56 / 0;
        }
        return parser;
    }

    public final String getName() {
        int i = counter3 + 107;
        state = i % 128;
        String m_2 = name;
        if (i % 2 != 0) {
            int i2 = 3 / 0;
        }
        return m_2;
    }

    public final void setName(String name) {
        int t = (counter3 & 0x13) + (counter3 | 0x13);
        int t1 = t % 128;
        state = t1;
        this.name = name;
        if (t % 2 != 0) {
            int i2 = 84 / 0;
        }
        t1 += 112;
        int i3 = t1 - 1;
        counter3 = i3 % 128;
        if (i3 % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
