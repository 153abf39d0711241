/*
 * Keeps one EventBatch in slot 0 of the inherited item list and merges each incoming batch into it
 * through handleRecord, which calls mergeRecord. A batch with the same tag takes over the stored
 * batch's records, renumbers adjacent duplicate counts and inherits the stored size limit. A batch
 * with a different tag replaces the stored one and advances position. toJson and newItemStub read
 * the slot-0 batch, the expiry and position to build a nested JSON payload or a sender. The static
 * counters opState and opCounter are shared by all instances and are rewritten by most methods.
 */
package app.chapter;

import android.content.Context;

import app.crypto2.ScmBridge;
import app.item.Item;
import app.item.ValueItem;
import app.itemstore.BaseCodec;
import app.itemstore.ItemSet;
import app.json4.JsonParser;
import app.json7.JsonItemParser;
import app.settings.EventBatch;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TelemetryEvent extends ItemSet {
    /**
     * Subtracted from every output char in decodeString, so a call's shift argument acts as a net
     * shift of (shift - 86); for example, shift 188 adds 102 to each char.
     */
    private static int cipherKey = 86;
    private static int opCounter = 1;
    private static int opState;
    /**
     * Starts at 1 and grows only when a batch with a different tag replaces the stored one; it is
     * passed to toJsonRecords and createSender, so it changes both the JSON records and the
     * sender.
     */
    private int position = 1;

    public TelemetryEvent(String id, String name, boolean flag) {
        super(id, name, flag);
    }

    // Decode a string: each char is shifted by (shift - cipherKey), then the result
    // is optionally rotated and optionally reversed.
    private static String decodeString(String obfuscated, int shift, int length, int rotation, boolean reverse) {
        int i5 = opState + 41;
        int i6 = i5 % 128;
        opCounter = i6;
        int i7 = i5 % 2;
        char[] chars = obfuscated != null ? obfuscated.toCharArray() : null;
        // The output always has exactly length chars, and input chars past that index are ignored;
        // rotation must not exceed length, or the arraycopy calls below get a negative length and
        // throw.
        char[] decoded = new char[length];

        for (int idx = 0; idx < length; idx++) {
            decoded[idx] = (char) (chars[idx] + shift);
            decoded[idx] -= cipherKey;
        }

        if (rotation > 0) {
            int i14 = opState + 17;
            int i15 = i14 % 128;
            opCounter = i15;
            int i16 = i14 % 2;
            // Rotate left: the first rotation chars move to the end
            char[] tmp = new char[length];
            System.arraycopy(decoded, 0, tmp, 0, length);
            // Worked example: decoded "abcde", length 5, rotation 2 gives len 3; tmp[0..1] "ab"
            // lands at positions 3..4 and tmp[2..4] "cde" at 0..2, so the result is "cdeab".
            int len = length - rotation;
            System.arraycopy(tmp, 0, decoded, len, rotation);
            System.arraycopy(tmp, rotation, decoded, 0, len);
        }

        if (reverse) {
            char[] reversed = new char[length];
            int i19 = opState + 93;
            int i20 = i19 % 128;
            opCounter = i20;
            int i21 = i19 % 2;
            // Mirrors the indexes: for length 4, output index 0 takes input index 3 and index 3
            // takes index 0, so "cdab" becomes "badc".
            for (int i22 = 0; i22 < length; i22++) {
                reversed[i22] = decoded[(length - i22) - 1];
            }
            decoded = reversed;
        }

        return new String(decoded);
    }

    /**
     * Returns true when the list was empty or the stored batch had a different tag. When the tags
     * match, it returns false if the revisions are equal; otherwise the result is the parity of
     * opState + 9.
     */
    private boolean mergeRecord(Context context, EventBatch eventBatch) {
        int i = opState + 66 - 1;
        opCounter = i % 128;
        int n = i % 2;
        // The list is created lazily, so the isEmpty, get(0), set(0) and add(0) calls below never
        // run on a null list.
        if (getItems() == null) {
            setItems(new ArrayList<>());
        }
        boolean isNewItem;
        if (!getItems().isEmpty()) {
            EventBatch existingBatch = (EventBatch) getItems().get(0);
            // A tag match means an update of the stored batch rather than a replacement; the
            // stored batch's getTag() must not be null here.
            if (existingBatch.getTag().equals(eventBatch.getTag())) {
                List<EventBatch.EventRecord> records = existingBatch.getRecords();
                if (records != null) {
                    int i3 = opState + 8 - 1;
                    opCounter = i3 % 128;
                    boolean empty;
                    if (i3 % 2 != 0) {
                        empty = records.isEmpty();
                    } else {
                        empty = records.isEmpty();
                        try {
                            ((TelemetryEvent) null).superHashCode();
                        } catch (Throwable th) {
                            throw th;
                        }
                    }
                    if (!empty) {
                        int i23 = opCounter;
                        // ((a | b) << 1) - (a ^ b) equals a + b; the same identity, and (a & b) +
                        // (a | b), stand for plain addition throughout this file.
                        int i24 = ((i23 | 33) << 1) - (i23 ^ 33);
                        opState = i24 % 128;
                        int i25 = i24 % 2;
                        boolean renumbered = false;
                        int previous = -1;
                        // Walks the records in list order and raises a count by one only when it
                        // equals the count left by the record before it. Worked example: counts 1,
                        // 1, 2 become 1, 2, 3, but 3, 3, 3 become 3, 4, 3, because the third is
                        // compared with the new value 4.
                        for (EventBatch.EventRecord record : records) {
                            int i27 = opState;
                            int i28 = ((i27 | 45) << 1) - (i27 ^ 45);
                            opCounter = i28 % 128;
                            int i29 = i28 % 2;
                            if (record.getCount() == previous) {
                                previous++;
                                record.setCount(previous);
                                renumbered = true;
                            }
                            previous = record.getCount();
                        }
                        // After any renumbering, the bridge logs this set's identifier against the
                        // concatenation of the incoming tag, its size limit and the last record's
                        // key.
                        if (renumbered) {
                            EventBatch.EventRecord last = records.get(records.size() - 1);
                            String pair = new StringBuilder().append(eventBatch.getTag())
                                    .append(eventBatch.getSizeLimit()).append(last.toKey()).toString();
                            new ScmBridge(context).logStringPair(getIdentifier(), pair);
                        }
                    }
                }
                existingBatch.setRecords(records);
                // The incoming batch is given the stored batch's records, so renumbered counts
                // carry over when it replaces the stored batch at 158.
                eventBatch.setRecords(existingBatch.getRecords());
                // A size limit of -1 means unset, and the incoming batch then inherits the stored
                // limit.
                if (eventBatch.getSizeLimit() == -1) {
                    int i30 = opState;
                    int i31 = (i30 ^ 87) + ((i30 & 87) << 1);
                    opCounter = i31 % 128;
                    if (i31 % 2 != 0) {
                        eventBatch.setSizeLimit(existingBatch.getSizeLimit());
                    } else {
                        eventBatch.setSizeLimit(existingBatch.getSizeLimit());
                        try {
                            int i32 = 97 / 0;
                        } catch (Throwable th2) {
                            throw th2;
                        }
                    }
                }
                if (eventBatch.getRevision() != existingBatch.getRevision()) {
                    int i33 = opState;
                    int i34 = (i33 & 9) + (i33 | 9);
                    int i35 = i34 % 128;
                    opCounter = i35;
                    isNewItem = i34 % 2 != 0;
                    int i36 = (i35 ^ 111) + ((i35 & 111) << 1);
                    opState = i36 % 128;
                    int i37 = i36 % 2;
                } else {
                    isNewItem = false;
                }
                // The incoming batch, now holding the merged records, takes the single slot.
                getItems().set(0, eventBatch);
            } else {
                int i17 = opState;
                int i18 = ((i17 | 67) << 1) - (i17 ^ 67);
                opCounter = i18 % 128;
                if (i18 % 2 != 0) {
                    int i19 = this.position;
                    int size = existingBatch.getRecords().size();
                    // (a & b) + (a | b) is a + b, so position 1 with 3 stored records becomes 4.
                    // The other branch shifts instead, so 1 << 3 gives 8; the parity of opState +
                    // 67 picks which update applies.
                    this.position = (i19 & size) + (i19 | size);
                    if (eventBatch.getSizeLimit() == -1) {
                        // An unset limit on a batch with a new tag becomes the old limit plus one;
                        // for example, 5 gives 6.
                        eventBatch.setSizeLimit(existingBatch.getSizeLimit() + 2 - 1);
                    }
                } else {
                    this.position <<= existingBatch.getRecords().size();
                    if (eventBatch.getSizeLimit() == -1) {
                        eventBatch.setSizeLimit(existingBatch.getSizeLimit() + 2 - 1);
                    }
                }
                getItems().set(0, eventBatch);
                isNewItem = true;
            }
        } else {
            int i7 = opState + 54;
            int i8 = i7 - 1;
            opCounter = i8 % 128;
            if (i8 % 2 != 0) {
                // The first batch ever stored, if its limit is unset, gets a limit of 1.
                if (eventBatch.getSizeLimit() == -1) {
                    eventBatch.setSizeLimit(1);
                }
            } else {
                int batchSize = eventBatch.getSizeLimit();
                try {
                    ((TelemetryEvent) null).superHashCode();
                } catch (Throwable th) {
                    throw th;
                }
                if (batchSize == -1) {
                    eventBatch.setSizeLimit(1);
                }
            }
            // The list is empty on this path, so add(0) makes this batch the only item.
            getItems().add(0, eventBatch);
            isNewItem = true;
        }
        int i38 = opState;
        int i39 = (i38 & 31) + (i38 | 31);
        opCounter = i39 % 128;
        if (i39 % 2 == 0) {
            try {
                int length = ((Object[]) null).length;
                return isNewItem;
            } catch (Throwable th) {
                throw th;
            }
        }
        return isNewItem;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONArray jSONArray;
        JSONObject jSONObject = new JSONObject();
        jSONObject.put(decodeString("", 188, 2, 2, false).intern(), getIdentifier());
        // The char comparison is true only when getExpiry() is non-null, so the expiry fields are
        // written only together with the records.
        if ((getItems() != null) && (getExpiry() == null ? 'D' : ' ') != 'D') {
            int i = opState;
            int i2 = (i & 25) + (i | 25);
            opCounter = i2 % 128;
            int n = i2 % 2;
            EventBatch eventBatch = (EventBatch) getItems().get(0);
            if ((eventBatch != null ? '\n' : 'T') == '\n') {
                int i3 = opState;
                int i4 = (i3 & 51) + (i3 | 51);
                opCounter = i4 % 128;
                int n2 = i4 % 2 == 0 ? 'U' : '\t';
                if (n2 == '\t') {
                    // The position field decides how the batch numbers its records in the array.
                    jSONArray = eventBatch.toJsonRecords(this.position);
                } else {
                    jSONArray = eventBatch.toJsonRecords(this.position);
                    try {
                        int length = ((Object[]) null).length;
                    } catch (Throwable th) {
                        throw th;
                    }
                }
            } else {
                jSONArray = null;
            }
            jSONObject.put(decodeString("", 192, 11, 8, false).intern(), jSONArray);
            jSONObject.put(decodeString("", 188, 16, 2, true).intern(), getExpiry().getValue());
            Date expiresAt = getExpiry().getExpiresAt();
            if (expiresAt != null) {
                // Milliseconds are divided down to whole seconds with truncation; for example,
                // 90500 ms is written as 90.
                jSONObject.put(decodeString("", 191, 10, 3, false).intern(), expiresAt.getTime() / 1000L);
            }
        }
        String intern = decodeString("", 191, 19, 10, true).intern();
        JSONObject jSONObject3 = new JSONObject();
        if ((getItems() != null ? 'N' : '\"') == 'N') {
            int i8 = opCounter + 84;
            int i9 = i8 - 1;
            opState = i9 % 128;
            int n3 = i9 % 2;
            // Both arms of the conditional make the same null check on slot 0.
            if (i9 % 2 != 0 ? getItems().get(0) != null : getItems().get(0) != null) {
                int i11 = opCounter;
                int i12 = (i11 ^ 35) + ((i11 & 35) << 1);
                opState = i12 % 128;
                int n4 = i12 % 2 != 0 ? 1 : 0;
                jSONObject3 = ((EventBatch) getItems().get(n4)).toJson();
            }
        }
        // The nesting is jSONObject3 inside jSONObject4, then jSONObject5, then jSONObject6, and
        // jSONObject6 is stored under the key decoded at 251.
        JSONObject jSONObject4 = new JSONObject();
        jSONObject4.put(decodeString("", 190, 9, 5, false).intern(), jSONObject3);
        JSONObject jSONObject5 = new JSONObject();
        jSONObject5.put(decodeString("", 183, 7, 3, true).intern(), jSONObject4);
        JSONObject jSONObject6 = new JSONObject();
        jSONObject6.put(decodeString("", 190, 9, 2, true).intern(), jSONObject5);
        jSONObject.put(intern, jSONObject6);
        int i13 = opState;
        int i14 = (i13 ^ 13) + ((i13 & 13) << 1);
        opCounter = i14 % 128;
        int n5 = i14 % 2;
        return jSONObject;
    }

    @Override
    public final boolean isReady() {
        int i = opState;
        int i1 = i + 55;
        opCounter = i1 % 128;
        int i3 = i1 % 2;
        int i2 = (i | 91) << 1;
        opCounter = (i2 - (i ^ 91)) % 128;
        int n = i2 % 2;
        return true;
    }

    @Override
    public final ValueItem newItemStub() {
        int i = opCounter;
        int i2 = (i & 67) + (i | 67);
        opState = i2 % 128;
        int n = i2 % 2;
        List<EventBatch> items = getItems();
        boolean expired = true;
        if (items != null) {
            int i3 = opCounter + 10 - 1;
            opState = i3 % 128;
            int n2 = i3 % 2;
            if (getItems().get(0) != null) {
                if (getExpiry() == null) {
                    int i4 = opCounter;
                    int i5 = i4 + 81;
                    opState = i5 % 128;
                    int n3 = i5 % 2;
                    int i6 = ((i4 | 27) << 1) - (i4 ^ 27);
                    opState = i6 % 128;
                    if (i6 % 2 != 0) {
                        try {
                            ((TelemetryEvent) null).superHashCode();
                            return null;
                        } catch (Throwable th) {
                            throw th;
                        }
                    }
                    return null;
                }
                Date expiresAt = getExpiry().getExpiresAt();
                // The flag stays true only when an expiry time exists and is already past; a null
                // expiry time counts as not expired.
                if (expiresAt != null && expiresAt.before(new Date())) {
                    int i4 = opCounter;
                    int i5 = (i4 ^ 35) + ((i4 & 35) << 1);
                    opState = i5 % 128;
                    int n3 = i5 % 2;
                } else {
                    expired = false;
                }
                return ((EventBatch) getItems().get(0)).createSender(this.position, expired);
            }
        }
        int i10 = opCounter;
        int i11 = (i10 ^ 5) + ((i10 & 5) << 1);
        opState = i11 % 128;
        int n4 = i11 % 2;
        return null;
    }

    @Override
    public final BaseCodec createHelper() {
        ChapterJsonAdapter chapterJsonAdapter = new ChapterJsonAdapter();
        int i = opState + 110;
        int i2 = i - 1;
        opCounter = i2 % 128;
        int n = i2 % 2;
        return chapterJsonAdapter;
    }

    @Override
    public final boolean handleRecord(Context context, Item item) {
        int i = opState;
        int i2 = (i | 59) << 1;
        opCounter = (i2 - (i ^ 59)) % 128;
        int n = i2 % 2;
        // Any Item that is not an EventBatch fails this cast with a ClassCastException before the
        // merge starts.
        boolean mergeRecord = mergeRecord(context, (EventBatch) item);
        int i3 = opCounter;
        int i4 = (i3 & 35) + (i3 | 35);
        opState = i4 % 128;
        if (!(i4 % 2 == 0)) {
            try {
                int i5 = 98 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
        return mergeRecord;
    }

    @Override
    public final JsonParser createStore() {
        JsonItemParser jsonItemParser = new JsonItemParser();
        int i = opState + 25;
        opCounter = i % 128;
        if (i % 2 == 0) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable th) {
                throw th;
            }
        }
        return jsonItemParser;
    }

    /**
     * Returns position unchanged; the work around it only advances the shared counters.
     */
    public final int getPosition() {
        int i = opState + 47;
        int i2 = i % 128;
        opCounter = i2;
        int i3 = i % 2;
        int i4 = this.position;
        int i5 = (i2 ^ 95) + ((i2 & 95) << 1);
        opState = i5 % 128;
        int n = i5 % 2;
        return i4;
    }

    /**
     * Stores any int as given with no range check, so the value later passed to toJsonRecords and
     * createSender is exactly what the caller set.
     */
    public final void setPosition(int position) {
        int i2 = opCounter;
        int i3 = (i2 & 91) + (i2 | 91);
        int i4 = opState = i3 % 128;
        int n = i3 % 2;
        this.position = position;
        int i5 = i4 + 74 - 1;
        opCounter = i5 % 128;
        if (i5 % 2 != 0) {
            return;
        }
        try {
            ((TelemetryEvent) null).superHashCode();
        } catch (Throwable th) {
            throw th;
        }
    }

    @Override
    public final void initialize() {
        int i = opCounter + 92;
        int i2 = i - 1;
        opState = i2 % 128;
        int n = i2 % 2 != 0 ? 'D' : 20;
        if (n != 20) {
            try {
                int i3 = 47 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    @Override
    public final void notifyItems(ScmBridge scmBridge) {
        int i = opState + 16;
        int i2 = i - 1;
        opCounter = i2 % 128;
        int n = (i2 % 2 == 0 ? '2' : 'T');
        if (n != 'T') {
            try {
                int i3 = 88 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
