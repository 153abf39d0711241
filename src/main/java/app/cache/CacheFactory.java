/*
 * Converts PageCache sets and their PageRange entries to and from JsonWrapper form, building on
 * BaseCodec. Each encode or decode method first calls the BaseCodec version and then writes or
 * reads its own integer fields. The set methods add the cache's version number, and the item
 * methods add a range's first, current and last values. Every key string is produced at call time
 * by decodeString from a fixed set of arguments. The static masks and counters are shared by all
 * instances, and nearly every method updates the counters.
 */
package app.cache;

import app.codec.PairScrambler;
import app.item.Channel;
import app.item.Item;
import app.itemstore.BaseCodec;
import app.itemstore.ItemSet;
import app.json3.JsonWrapper;
import app.paging.PageRange;

import org.json.JSONException;

/**
 * Codec that reads and writes {@link PageCache} sets and their {@link PageRange} items as JSON.
 */
public final class CacheFactory extends BaseCodec {

    // mixed into every decoded character
    private static long longMask;
    private static int intMask;
    private static char charMask = '\u4fe4';
    // opaque control-flow counters
    private static int flowCounter;
    /**
     * Both counters start non-negative, and every update takes the other counter plus a positive
     * constant modulo 128, so both stay in the range 0 to 127.
     */
    private static int flowToggle = 1;

    /**
     * Runs decodeString with the same three argument sets used for the first, current and last
     * keys and interns each result, so those strings are already pooled before any item is coded;
     * the returned values are discarded.
     */
    public CacheFactory() {
        decodeString("", "", '\u489a', 1482735059, "").intern();
        decodeString("", "", '\ua8c3', -401136989, "").intern();
        decodeString("", "", '\u78ee', -1623952128, "").intern();
    }

    /**
     * Decodes an obfuscated string constant.
     */
    private static String decodeString(final String input, final String secondaryKey, final char mask, final int shift, final String field) {
        // Copies the two key arrays so the caller's strings stay untouched, then XORs the mask
        // into the first element of the secondaryKey copy and adds shift to the third element of
        // the field copy. For each payload position it scrambles both copies with PairScrambler
        // and XORs the payload char with keyBuffer[(i + 3) % 4] and the three static masks. For
        // example, i = 0 reads keyBuffer[3] and i = 1 reads keyBuffer[0]. The output is as long as
        // input, secondaryKey needs at least four chars and field at least three.
        if (field != null) {
            flowCounter = (flowToggle + 13) % 128;
        }
        final char[] secondaryKeyArray = field != null ? field.toCharArray() : null;
        final char[] primaryKeyArray = secondaryKey != null ? secondaryKey.toCharArray() : null;
        if (input != null) {
            flowCounter = (flowToggle + 17) % 128;
        }
        final char[] payloadArray = input != null ? input.toCharArray() : null;
        final char[] keyBuffer = primaryKeyArray.clone();
        final char[] seedBuffer = secondaryKeyArray.clone();
        keyBuffer[0] ^= mask;
        seedBuffer[2] += (char) shift;
        final int size = payloadArray.length;
        final char[] result = new char[size];
        for (int i = 0; i < size; ++i) {
            PairScrambler.scramblePair(keyBuffer, seedBuffer, i);
            result[i] = (char) (payloadArray[i] ^ keyBuffer[(i + 3) % 4] ^ longMask ^ intMask ^ charMask);
        }
        final String decoded = new String(result);
        flowToggle = (flowCounter + 73) % 128;
        return decoded;
    }

    @Override
    public final JsonWrapper encode(final ItemSet itemSet)
            throws JSONException {
        // Casts to PageCache, so any other set type fails with ClassCastException. BaseCodec
        // writes the common fields, and the cache's version is then added as an int.
        flowToggle = (flowCounter + 47) % 128;
        final PageCache cache = (PageCache) itemSet;
        final JsonWrapper wrapper = super.encode(cache);
        wrapper.putInt(decodeString("", "", '\0', 0, "").intern(), cache.getVersion());
        flowToggle = (flowCounter + 117) % 128;
        return wrapper;
    }

    @Override
    public final Item decodeItem(final JsonWrapper wrapper)
            throws JSONException {
        flowCounter = (flowToggle + 93) % 128;
        // Reads the three range values under the same keys that encodeItem writes. Changing one
        // argument set in either method means changing its twin, or the stored data will no longer
        // read back.
        final PageRange range = (PageRange) super.decodeItem(wrapper);
        range.setFirst(wrapper.getInt(decodeString("", "", '\u489a', 1482735059, "").intern()));
        range.setCurrent(wrapper.getInt(decodeString("", "", '\ua8c3', -401136989, "").intern()));
        range.setLast(wrapper.getInt(decodeString("", "", '\u78ee', -1623952128, "").intern()));
        flowCounter = (flowToggle + 55) % 128;
        return range;
    }

    @Override
    public final JsonWrapper encodeItem(final Item o)
            throws JSONException {
        flowCounter = (flowToggle + 23) % 128;
        final PageRange range = (PageRange) o;
        // The base fields are written first and the three range values are added to the same
        // wrapper.
        final JsonWrapper wrapper = super.encodeItem(range);
        wrapper.putInt(decodeString("", "", '\u489a', 1482735059, "").intern(), range.getFirst());
        wrapper.putInt(decodeString("", "", '\ua8c3', -401136989, "").intern(), range.getCurrent());
        wrapper.putInt(decodeString("", "", '\u78ee', -1623952128, "").intern(), range.getLast());
        flowCounter = (flowToggle + 81) % 128;
        return wrapper;
    }

    @Override
    public final ItemSet createItemSet(final String s, final String s2, final boolean b) {
        // The three arguments go to PageCache unchanged, and the new cache starts at version 1.
        final PageCache cache = new PageCache(s, s2, b);
        final int step = flowCounter + 91;
        flowToggle = step % 128;
        if (step % 2 == 0) {
            throw new NullPointerException();
        }
        return cache;
    }

    @Override
    public final ItemSet decodeItemSet(final JsonWrapper wrapper)
            throws JSONException {
        int step = flowToggle + 85;
        flowCounter = step % 128;
        PageCache cache;
        String key;
        if (step % 2 != 0) {
            cache = (PageCache) super.decodeItemSet(wrapper);
            key = decodeString("", "", '\0', 1, "");
        } else {
            cache = (PageCache) super.decodeItemSet(wrapper);
            key = decodeString("", "", '\0', 0, "");
        }
        // Puts the stored version back into the cache, mirroring what encode writes at set level.
        cache.setVersion(wrapper.getInt(key.intern()));
        step = flowToggle + 91;
        flowCounter = step % 128;
        if (step % 2 != 0) {
            throw new NullPointerException();
        }
        return cache;
    }

    @Override
    public final BaseCodec.JsonType getType() {
        final int step = flowToggle + 55;
        flowCounter = step % 128;
        // This tag marks the JSON this codec handles as page-cache data.
        final BaseCodec.JsonType type = BaseCodec.JsonType.PAGE_CACHE;
        if (step % 2 != 0) {
            throw new NullPointerException();
        }
        flowCounter = (flowToggle + 19) % 128;
        return type;
    }

    @Override
    public final Item createItem(final Channel channel, final short n) {
        // Every new range is built with the flag false and the given channel and short value.
        final PageRange range = new PageRange(false, channel, n);
        flowCounter = (flowToggle + 67) % 128;
        return range;
    }
}
