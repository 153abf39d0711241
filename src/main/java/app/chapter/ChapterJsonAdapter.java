/*
 * Converts EventBatch records and TelemetryEvent sets to and from JSON, layered on BaseCodec.
 * decodeRecord hands off to parseChapter, which lets the superclass build the base record and then
 * reads the size limit, min count, tag, flags and an optional array of event records. encodeRecord
 * writes the same keys, and decodeBase and encodeBase add a single integer position to the
 * superclass's set form. Every key name comes from decodeSlice, and each (offset, length, key)
 * triple names one key, so a reader and its writer must use the same triple. All methods update
 * two unsynchronized static counters on every call.
 */
package app.chapter;

import app.binary.ByteUtils;
import app.item.Channel;
import app.item.Item;
import app.itemstore.BaseCodec;
import app.itemstore.ItemSet;
import app.json3.JsonWrapper;
import app.settings.EventBatch;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON (de)serialiser for {@link EventBatch} instances.
 *
 * <p>Key strings are decoded at runtime from slices of an XOR-masked char
 * table. Each call also advances two static counters; for some counter values
 * a call deliberately throws.</p>
 */
public final class ChapterJsonAdapter extends BaseCodec {

    /** Counter state advanced on each call. */
    private static int stateSeed = 1;
    /**
     * Together with stateSeed, this is rewritten as a remainder of 128 on every update; both start
     * non-negative and only positive amounts are added, so each stays within 0..127.
     */
    private static int stateIndex;

    /** Masked key table. All key strings are decoded from slices of this array. */
    private static char[] KEY_SRC = {};
    /** Long mask mixed into the per-character transform. */
    private static long KEY_LONG = 4078838673924674038L;

    /**
     * Decodes and interns each record key once, and discards the results; the only effects that
     * last are the string pool entries and the counter updates.
     */
    public ChapterJsonAdapter() {
        decodeSlice(0, 15, '\u0c93').intern();
        decodeSlice(15, 16, '\ue34a').intern();
        decodeSlice(31, 3, '\u7b4a').intern();
        decodeSlice(34, 15, '\0').intern();
        decodeSlice(49, 3, '\u39a1').intern();
        decodeSlice(52, 13, '\ue995').intern();
        decodeSlice(65, 16, '\0').intern();
        decodeSlice(81, 19, '\u91b1').intern();
        decodeSlice(100, 3, '\u2f05').intern();
        decodeSlice(103, 6, '\u09f0').intern();
    }

    /**
     * Builds a string of length chars from KEY_SRC starting at offset, so offset + length must
     * stay inside the table; the slices used run contiguously (0+15, 15+16, 31+3, and so on).
     */
    private static String decodeSlice(int offset, int length, char key) {
        // Counter step: starting from stateSeed 1, stateIndex becomes (1 + 7) % 128 = 8 and
        // stateSeed then becomes (8 + 77) % 128 = 85.
        int step = stateSeed + 7;
        stateIndex = step % 128;
        char[] buf = new char[length];
        int next = stateIndex + 77;
        stateSeed = next % 128;
        for (int i = 0; i < length; i++) {
            // i * KEY_LONG promotes the XOR to long, and the cast keeps only the low 16 bits; for
            // i = 0 the long term is zero, so the first char is just KEY_SRC[offset] ^ key.
            buf[i] = (char) (KEY_SRC[offset + i] ^ i * KEY_LONG ^ key);
        }
        return new String(buf);
    }

    @Override
    public final Item decodeRecord(final JsonWrapper j) throws JSONException {
        int step = stateSeed + 97;
        stateIndex = step % 128;
        final EventBatch batch = parseChapter(j);

        int next = stateIndex + 69;
        stateSeed = next % 128;
        if (next % 2 != 0) {
            return batch;
        }
        int trap = 91 / 0; // always throws ArithmeticException
        return batch;
    }

    @Override
    public final BaseCodec.JsonType kind() {
        int step = stateSeed + 47;
        stateIndex = step % 128;
        BaseCodec.JsonType result = JsonType.EVENT_BATCH;

        int next = stateSeed + 91;
        stateIndex = next % 128;
        if (next % 2 == 0) {
            return result;
        }
        int length = ((Object[]) null).length; // always throws NullPointerException
        return result;
    }

    @Override
    public final Item newRecord(final Channel channel, final short sizeLimit) {
        final EventBatch instance = new EventBatch(false, channel, sizeLimit);

        int step = stateSeed + 97;
        stateIndex = step % 128;
        if (step % 2 != 0) {
            ((ChapterJsonAdapter) null).superHashCode(); // always throws NullPointerException
            return instance;
        }
        return instance;
    }

    /**
     * The cast requires the superclass's decodeRecord to produce an EventBatch; any other Item
     * type causes a ClassCastException.
     */
    private EventBatch parseChapter(final JsonWrapper j) throws JSONException {
        int step = stateSeed + 103;
        stateIndex = step % 128;
        final EventBatch instance = (EventBatch) super.decodeRecord(j);
        // Scalar fields are looked up by key, so their order here does not matter; min count is
        // read as a short and flags through getDecodedByte.
        instance.setSizeLimit(j.getInt(decodeSlice(0, 15, '\u0c93').intern()));
        instance.setMinCount(j.getShort(decodeSlice(15, 16, '\ue34a').intern()));
        instance.setTag(j.getString(decodeSlice(49, 3, '\u39a1').intern()));
        instance.setFlags(j.getDecodedByte(decodeSlice(31, 3, '\u7b4a').intern()));
        // Records stay null when the array key is absent, which is different from an empty JSON
        // array, because that yields an empty list.
        List<EventBatch.EventRecord> records = null;
        if (j.has(decodeSlice(34, 15, '\0').intern())) {
            final JSONArray array = j.getJsonArray(decodeSlice(34, 15, '\0').intern());
            records = new ArrayList<EventBatch.EventRecord>();
            for (int i = 0; i < array.length(); ++i) {
                // Every element must be a JSON object; getJSONObject throws JSONException for
                // anything else.
                final JsonWrapper record = new JsonWrapper(array.getJSONObject(i));
                final String id = record.getString(decodeSlice(52, 13, '\ue995').intern());
                final long timestamp = record.getLong(decodeSlice(65, 16, '\0').intern()).longValue();
                final byte[] payload = record.getBytes(decodeSlice(81, 19, '\u91b1').intern());
                final int count = record.getInt(decodeSlice(100, 3, '\u2f05').intern());
                Channel kind = null;
                // An unknown channel name from Channel.parse is rethrown as JSONException, so
                // callers only need to handle JSON failures.
                try {
                    kind = Channel.parse(record.getString(decodeSlice(103, 6, '\u09f0').intern()));
                } catch (IllegalArgumentException e) {
                    throw new JSONException(decodeSlice(127, 24, '\0').intern());
                }
                int before = stateSeed + 113;
                stateIndex = before % 128;
                records.add(new EventBatch.EventRecord(id, timestamp, payload, count, kind));
                int after = stateSeed + 113;
                stateIndex = after % 128;
            }
        }
        instance.setRecords(records);
        return instance;
    }

    @Override
    public final ItemSet newBase(final String id, final String categoryId, final boolean mutable) {
        final TelemetryEvent event = new TelemetryEvent(id, categoryId, mutable);
        int step = stateSeed + 37;
        stateIndex = step % 128;
        return event;
    }

    @Override
    public final ItemSet decodeBase(final JsonWrapper j) throws JSONException {
        int step = stateIndex + 123;
        stateSeed = step % 128;
        final TelemetryEvent event = (TelemetryEvent) (super.decodeBase(j));
        event.setPosition(j.getInt(decodeSlice(109, 18, '\0').intern()));
        int next = stateIndex + 97;
        stateSeed = next % 128;
        return event;
    }

    @Override
    public final JsonWrapper encodeRecord(final Item item) throws JSONException {
        int step = stateSeed + 105;
        stateIndex = step % 128;
        final EventBatch batch = (EventBatch) item;
        JSONArray jsonRecords = null;
        final JsonWrapper j = super.encodeRecord(batch);
        j.putInt(decodeSlice(0, 15, '\u0c93').intern(), batch.getSizeLimit());
        j.putInt(decodeSlice(15, 16, '\ue34a').intern(), batch.getMinCount());
        j.putString(decodeSlice(49, 3, '\u39a1').intern(), batch.getTag());
        // Flags are stored as a formatted string, and parseChapter reads that key back with
        // getDecodedByte.
        j.putString(decodeSlice(31, 3, '\u7b4a').intern(), String.format(decodeSlice(151, 4, '\0').intern(), batch.getFlags()));
        if (batch.getRecords() != null) {
            jsonRecords = new JSONArray();
            final Iterator<EventBatch.EventRecord> iter = batch.getRecords().iterator();
            int next = stateSeed + 125;
            stateIndex = next % 128;
            while (iter.hasNext()) {
                final EventBatch.EventRecord record = iter.next();
                final JSONObject o = new JSONObject();
                o.put(decodeSlice(52, 13, '\ue995').intern(), record.getId());
                // Payload bytes are written as hex text via ByteUtils.toHex.
                o.put(decodeSlice(81, 19, '\u91b1').intern(), ByteUtils.toHex(record.getPayload()));
                o.put(decodeSlice(65, 16, '\0').intern(), record.getTimestamp());
                o.put(decodeSlice(100, 3, '\u2f05').intern(), record.getCount());
                // The channel is stored by name, which parseChapter turns back into a Channel with
                // Channel.parse.
                o.put(decodeSlice(103, 6, '\u09f0').intern(), record.getKind().getName());
                jsonRecords.put(o);
                int loopStep = stateSeed + 15;
                stateIndex = loopStep % 128;
            }
        }
        // When the batch has no records, jsonRecords is still null here and is passed through as
        // is.
        j.putJsonArray(decodeSlice(34, 15, '\0').intern(), jsonRecords);
        return j;
    }

    @Override
    public final JsonWrapper encodeBase(final ItemSet set) throws JSONException {
        int step = stateSeed + 37;
        stateIndex = step % 128;
        final TelemetryEvent event = (TelemetryEvent) set;
        final JsonWrapper j = super.encodeBase(event);
        j.putInt(decodeSlice(109, 18, '\0').intern(), event.getPosition());
        int next = stateSeed + 77;
        stateIndex = next % 128;
        return j;
    }

    /**
     * Returns Object's identity hash through super.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
