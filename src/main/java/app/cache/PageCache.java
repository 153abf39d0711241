/*
 * Holds a list of PageRange entries and a version number that starts at 1. Entries are keyed by
 * their first value, so isUsable, through addEntry, either replaces a matching entry in place or
 * appends a new one. toJson merges each entry's JSON array into one array and writes it next to
 * the identifier, the expiry value and the expiry date in seconds. newItemStub walks the entries
 * in order, asks each to open a page for the current version and returns the first one that
 * succeeds, unless the expiry date has passed. CacheFactory is supplied as this set's codec and
 * sets the version when decoding.
 */
package app.cache;

import android.content.Context;

import app.codec.RoundCipher;
import app.item.Item;
import app.item.ValueItem;
import app.itemstore.BaseCodec;
import app.itemstore.ItemSet;
import app.json4.JsonParser;
import app.parse2.ResponseParser;
import app.paging.BasePageRange;
import app.paging.PageRange;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.ListIterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Item set of {@link PageRange} entries; an added entry replaces one with the same first page.
 */
public final class PageCache extends ItemSet {

    // opaque control-flow counters
    private static int flowCounter;
    private static int flowToggle = 1;
    /**
     * Each decodeWords call clones this table, so whatever RoundCipher.decryptBlock does to its
     * table stays within that call.
     */
    private static int[] keyTable = {};
    /**
     * Given to PageRange.openPage in newItemStub and used as the starting version in toJson.
     * CacheFactory reads and writes it through the accessors.
     */
    private int version;

    public PageCache(final String s, final String s2, final boolean b) {
        super(s, s2, b);
        this.version = 1;
    }

    /**
     * Decodes an obfuscated string constant from packed words.
     */
    private static String decodeWords(final int[] array, final int n) {
        // Reads the word array two entries at a time. It splits each int into its high and low
        // 16-bit halves to form a four-char block, decrypts the block with RoundCipher and writes
        // the four chars at offset index * 2. For example, entries 0 and 1 fill chars 0 to 3 and
        // entries 2 and 3 fill chars 4 to 7. The result is the first n chars, so n must not exceed
        // the chars buffer, and an odd-length array would read past its end.
        final int step = flowToggle + 37;
        flowCounter = step % 128;
        char[] block;
        char[] chars;
        int[] table;
        int index;
        if (step % 2 != 0) {
            block = new char[5];
            chars = new char[array.length >> 1];
            table = keyTable.clone();
            index = 1;
        } else {
            block = new char[4];
            chars = new char[array.length << 1];
            table = keyTable.clone();
            index = 0;
        }
        int next = flowCounter + 121;
        while (true) {
            flowToggle = next % 128;
            if (index >= array.length) {
                return new String(chars, 0, n);
            }
            // The shift takes the high half and the char cast keeps the low 16 bits; for example,
            // 0x00410042 gives 0x0041 then 0x0042.
            block[0] = (char) (array[index] >> 16);
            block[1] = (char) array[index];
            final int second = index + 1;
            block[2] = (char) (array[second] >> 16);
            block[3] = (char) array[second];
            RoundCipher.decryptBlock(block, table, false);
            final int offset = index << 1;
            chars[offset] = block[0];
            chars[offset + 1] = block[1];
            chars[offset + 2] = block[2];
            chars[offset + 3] = block[3];
            index += 2;
            next = flowCounter + 45;
        }
    }

    /**
     * Replaces the entry with the same first page, or appends it.
     *
     * @return true if the entry was appended
     */
    private boolean addEntry(final PageRange e) {
        // Creates the item list on first use and then scans it in order, comparing first values. A
        // match is replaced where it stands, so the order of first insertion is kept. Because the
        // method returns right after one replacement, only the earliest duplicate is ever
        // replaced.
        final int step = flowToggle + 123;
        flowCounter = step % 128;
        if (step % 2 != 0) {
            throw new NullPointerException();
        }
        if (super.getItems() == null) {
            super.setItems(new ArrayList<PageRange>());
        }
        final ListIterator<PageRange> listIterator = super.getItems().listIterator();
        while (true) {
            if (!listIterator.hasNext()) {
                super.getItems().add(e);
                final int addStep = flowCounter + 115;
                flowToggle = addStep % 128;
                if (addStep % 2 == 0) {
                    throw new NullPointerException();
                }
                return true;
            }
            flowToggle = (flowCounter + 107) % 128;
            if (listIterator.next().getFirst() != e.getFirst()) {
                flowToggle = (flowCounter + 67) % 128;
                continue;
            }
            flowCounter = (flowToggle + 89) % 128;
            // ListIterator.set swaps out the element that next just returned, without moving any
            // other entry.
            listIterator.set(e);
            final int replaceStep = flowCounter + 89;
            flowToggle = replaceStep % 128;
            if (replaceStep % 2 == 0) {
                throw new ArithmeticException("/ by zero");
            }
            return false;
        }
    }

    /**
     * Writes the item set to JSON form.
     *
     * @return A JSONObject containing the data
     * @throws JSONException
     */
    @Override
    public final JSONObject toJson()
            throws JSONException {
        final JSONObject obj = new JSONObject();
        // The identifier is always written; the entries and expiry fields appear only when both
        // the item list and the expiry are non-null.
        obj.put(decodeWords(new int[] {}, 2).intern(), super.getIdentifier());
        if (super.getItems() != null && super.getExpiry() != null) {
            final JSONArray array = new JSONArray();
            // This local copy grows by each range's last value, so each range is serialized with
            // the version plus the last values of all the ranges before it. For example, with
            // version 1 and ranges whose last values are 3, 5 and 2, the calls are toJson(1),
            // toJson(4) and toJson(9). The field itself is unchanged.
            int version = this.version;
            final Iterator<PageRange> iterator = super.getItems().iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    obj.put(decodeWords(new int[] {}, 11).intern(), array);
                    obj.put(decodeWords(new int[] {}, 16).intern(), super.getExpiry().getValue());
                    final Date a = super.getExpiry().getDate();
                    if (a != null) {
                        // Date.getTime is in milliseconds and the division keeps whole seconds,
                        // truncating; for example, 1500 ms becomes 1.
                        obj.put(decodeWords(new int[] {}, 10).intern(), a.getTime() / 1000L);
                        flowToggle = (flowCounter + 121) % 128;
                    }
                    return obj;
                }
                flowToggle = (flowCounter + 25) % 128;
                final PageRange range = iterator.next();
                final JSONArray array2 = range.toJson(version);
                int i = 0;
                // Copies each JSON object from the range's array into the combined array; a range
                // that returns null adds nothing.
                if (array2 != null) {
                    int step = flowToggle + 21;
                    while (true) {
                        flowCounter = step % 128;
                        if (i >= array2.length()) {
                            break;
                        }
                        final int branch = flowToggle + 93;
                        flowCounter = branch % 128;
                        // the counter's parity picks the stride
                        if (branch % 2 != 0) {
                            array.put(array2.getJSONObject(i));
                            i += 50;
                        } else {
                            array.put(array2.getJSONObject(i));
                            i += 1;
                        }
                        step = flowToggle + 43;
                    }
                }
                version += range.getLast();
                flowCounter = (flowToggle + 25) % 128;
            }
        }
        return obj;
    }

    @Override
    public final boolean isReady() {
        // The result depends only on flowCounter: 57 is odd, so this returns true exactly when
        // flowCounter is even.
        final int step = flowCounter + 57;
        flowToggle = step % 128;
        return step % 2 != 0;
    }

    /**
     * Returns the first page opened from the item list, or null when there is none or the set has expired.
     */
    @Override
    public final ValueItem newItemStub() {
        final int step = flowCounter + 99;
        flowToggle = step % 128;
        if (step % 2 == 0) {
            throw new ArithmeticException("/ by zero");
        }
        // Returns null when no list exists. Only the first element is checked for null, so a null
        // first entry gives null even if later entries exist.
        if (super.getItems() == null) {
            flowToggle = (flowCounter + 73) % 128;
            return null;
        }
        if (super.getItems().get(0) != null) {
            // With no expiry object the method returns null; a null expiry date skips the time
            // check.
            if (super.getExpiry() != null) {
                final Date end = super.getExpiry().getDate();
                // The set counts as expired only when its date is strictly before the current
                // time.
                if (end != null && end.before(new Date())) {
                    final int expiredStep = flowToggle + 15;
                    flowCounter = expiredStep % 128;
                    if (expiredStep % 2 != 0) {
                        throw new NullPointerException();
                    }
                    return null;
                }
                final Iterator<PageRange> iterator = super.getItems().iterator();
                flowToggle = (flowCounter + 41) % 128;
                BasePageRange page;
                do {
                    if (!iterator.hasNext()) {
                        final int emptyStep = flowCounter + 61;
                        flowToggle = emptyStep % 128;
                        if (emptyStep % 2 == 0) {
                            throw new NullPointerException();
                        }
                        return null;
                    }
                    // Uses the field version, not the running total that toJson builds. Entries
                    // whose openPage returns null are skipped, and the first non-null page ends
                    // the loop.
                    page = iterator.next().openPage(this.version);
                } while (page == null);
                final int foundStep = flowToggle + 29;
                flowCounter = foundStep % 128;
                if (foundStep % 2 != 0) {
                    throw new NullPointerException();
                }
                return page;
            }
            flowCounter = (flowToggle + 115) % 128;
            return null;
        }
        flowToggle = (flowCounter + 73) % 128;
        return null;
    }

    @Override
    public final BaseCodec createHelper() {
        // Each call builds a new CacheFactory, whose constructor pools the item key strings.
        final CacheFactory cacheFactory = new CacheFactory();
        final int step = flowToggle + 115;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            return cacheFactory;
        }
        throw new ArithmeticException("/ by zero");
    }

    /**
     * Adds the item as a page range entry.
     *
     * @return true if the entry was appended rather than replacing one
     */
    @Override
    public final boolean isUsable(final Context context, final Item item) {
        int step = flowCounter + 119;
        flowToggle = step % 128;
        // The item must be a PageRange, or the cast fails. The result is addEntry's: true when
        // appended, false when it replaced an entry.
        final boolean added = this.addEntry((PageRange) item);
        if (step % 2 == 0) {
            throw new NullPointerException();
        }
        step = flowToggle + 55;
        flowCounter = step % 128;
        if (step % 2 != 0) {
            throw new NullPointerException();
        }
        return added;
    }

    @Override
    public final JsonParser createStore() {
        // Each call returns a new ResponseParser.
        final ResponseParser parser = new ResponseParser();
        flowCounter = (flowToggle + 99) % 128;
        return parser;
    }

    public final void setVersion(final int version) {
        final int step = flowToggle + 111;
        flowCounter = step % 128;
        // Any int is stored as is; no range check is made.
        this.version = version;
        if (step % 2 != 0) {
            throw new NullPointerException();
        }
    }

    public final int getVersion() {
        int step = flowCounter + 111;
        flowToggle = step % 128;
        final int version = this.version;
        if (step % 2 == 0) {
            throw new NullPointerException();
        }
        step = flowCounter + 59;
        flowToggle = step % 128;
        if (step % 2 == 0) {
            throw new ArithmeticException("/ by zero");
        }
        return version;
    }

    @Override
    public final void initialize() {
        final int step = flowToggle + 123;
        flowCounter = step % 128;
        if (step % 2 != 0) {
            throw new NullPointerException();
        }
    }
}
