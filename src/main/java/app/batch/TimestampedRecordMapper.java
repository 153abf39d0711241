/*
 * Converts timestamped items and named item batches to and from JsonWrapper records, building on
 * ItemConverter. Reading hands the work to the parent first, then adds the optional creation and
 * update times or the batch name. Writing does the reverse and adds each time only when it is
 * non-null. The factory overrides produce ItemBatch and TimestampInfo, and the casts in the read
 * and write methods expect those types. JSON keys are built at run time by decodeString.
 */
package app.batch;

import app.item.Channel;
import app.item.Item;
import app.item.ValueItem;
import app.itemstore.BaseCodec;
import app.itemstore.ItemConverter;
import app.itemstore.ItemSet;
import app.json3.JsonWrapper;
import time.json.TimestampInfo;

import java.sql.Timestamp;

import org.json.JSONException;

public final class TimestampedRecordMapper
        extends ItemConverter {

    @Override
    public ItemSet createItemSet(String name, String schema, boolean neg) {
        // The neg flag is passed through to ItemBatch unchanged.
        return new ItemBatch(name, schema, neg);
    }

    @Override
    public ItemSet readItemSet(JsonWrapper mapper)
            throws JSONException {
        // The cast expects the parent to have built the set through createItemSet above.
        ItemBatch batch = (ItemBatch) super.readItemSet(mapper);
        batch.setName(mapper.getString(decodeString("").intern()));
        return batch;
    }

    @Override
    public ValueItem readItem(JsonWrapper mapper)
            throws JSONException {
        // Both item read entry points, readItem and fromRecord, share decodeEntry.
        return decodeEntry(mapper);
    }

    private TimestampInfo decodeEntry(JsonWrapper mapper)
            throws JSONException {
        TimestampInfo timestampInfo = (TimestampInfo) super.fromRecord(mapper);
        // Each time is optional: if its key is absent, the field keeps whatever the parent set.
        // The stored value is in epoch milliseconds, which is what Timestamp(long) expects.
        if (mapper.has(decodeString("").intern())) {
            timestampInfo
                    .setCreatedAt(new Timestamp(mapper
                            .getLong(decodeString("").intern()).longValue()));
        }
        if (mapper.has(decodeString("").intern())) {
            timestampInfo
                    .setUpdatedAt(new Timestamp(mapper
                            .getLong(decodeString("").intern()).longValue()));
        }
        return timestampInfo;
    }

    @Override
    public Item fromRecord(JsonWrapper mapper) throws JSONException {
        return decodeEntry(mapper);
    }

    @Override
    public JsonWrapper writeItem(ValueItem valueItem)
            throws JSONException {
        // Both write entry points, writeItem and toRecord, share encodeEntry.
        return encodeEntry((TimestampInfo) valueItem);
    }

    private JsonWrapper encodeEntry(TimestampInfo item)
            throws JSONException {
        JsonWrapper record = super.toRecord(item);
        if (item.getCreatedAt() != null) {
            // The milliseconds are written with putDouble, while decodeEntry reads them back with
            // getLong.
            record.putDouble(decodeString("").intern(), item.getCreatedAt().getTime());
        }
        if (item.getUpdatedAt() != null) {
            record.putDouble(decodeString("").intern(), item.getUpdatedAt().getTime());
        }
        return record;
    }

    @Override
    public JsonWrapper toRecord(Item item)
            throws JSONException {
        return encodeEntry((TimestampInfo) item);
    }

    @Override
    public ValueItem createItem(Channel channel, short i) {
        // Creates a TimestampInfo with false as its first argument and the given channel and i.
        return new TimestampInfo(false, channel, i);
    }

    @Override
    public JsonWrapper toRecord(ItemSet itemSet)
            throws JSONException {
        ItemBatch batch = (ItemBatch) itemSet;
        JsonWrapper mapper = super.toRecord(batch);
        // The name is added after the parent's fields, which matches the order in readItemSet.
        mapper.putString(decodeString("").intern(), batch.getName());
        return mapper;
    }

    @Override
    public BaseCodec.JsonType getJsonType() {
        // Reports this converter's record kind as BATCH.
        return BaseCodec.JsonType.BATCH;
    }

    // The first char seeds the XOR applied, together with the index and the key, to the remaining chars
    private static String decodeString(String t) {
        // Multiplication binds tighter than XOR, so each char is XORed with idx*startChr and with
        // the key. The char cast then keeps only the low 16 bits of the long result. The output is
        // one char shorter than the input.
        char[] chr = t.toCharArray();
        char startChr = chr[0];
        char[] buffer = new char[chr.length - 1];
        for (int idx = 1; idx < chr.length; idx++) {
            buffer[idx - 1] = (char) (chr[idx] ^ idx * startChr ^ key);
        }
        return new String(buffer);
    }

    public TimestampedRecordMapper() {
        decodeString("").intern();
        decodeString("").intern();
    }

    /**
     * Combined into every decoded char, but the char cast keeps only its low 16 bits.
     */
    private static long key = -1475119964223919245L;
}
