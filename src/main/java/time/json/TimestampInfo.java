/*
 * Packet subclass that records when it was created and last written and adds a formatted timestamp
 * to the parent's JSON. process sets createdAt only when super.process succeeds, write sets
 * updatedAt after super.write returns, and toJson picks one of these times, or the current time,
 * by the packet's channel. The JSON keys, time zone ID, date pattern and channel labels come from
 * decodeObject, which rebuilds text from slices of the static table. Each method reads and
 * rewrites the static seed and counter, so call order changes their values.
 */
package time.json;

import app.archive.EmvApplication;
import app.emv.TransactionRecord;
import app.item.Channel;
import app.crypto2.ScmBridge;
import app.json3.FileSelector;
import j.packet.Packet;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public final class TimestampInfo extends Packet {
    private static int seed = 1;
    private static int counter;
    private static char[] table = {};
    /**
     * Set by process after a successful super.process, or by setCreatedAt.
     */
    private Timestamp createdAt;
    /**
     * Set by write after super.write returns, or by setUpdatedAt.
     */
    private Timestamp updatedAt;

    public TimestampInfo(boolean useCbc, Channel cipherI, short last) {
        super(useCbc, cipherI, last);
    }

    // Rebuilds a string from a slice of the shared table
    private static String decodeObject(int[] ints1, boolean applyReverse, String str) {
        try {
            Object source = str;
            if (str != null) {
                int mixed = seed + 23;
                counter = mixed % 128;
                if (mixed % 2 != 0) {
                    source = str.getBytes("");
                    int trap = 1 / 0;
                } else {
                    source = str.getBytes("");
                }
            }
            byte[] bytes = (byte[]) source;

            // ints1 holds start and length of the table slice, then a mode whose value is also
            // subtracted, a rotation offset, and a second subtraction amount at index 4.
            int start = ints1[0];
            int length;
            int offset;
            int mode;
            length = ints1[1];
            mode = ints1[2];
            offset = ints1[3];
            char[] range = table;
            char[] chars1 = new char[length];
            System.arraycopy(range, start, chars1, 0, length);

            // With bytes present, each output is twice the table char plus that byte's low bit
            // minus the previous output; 40 with bit 1 after 30 gives 80 + 1 - 30 = 51.
            if (bytes != null) {
                char previous = (char) 0;
                char[] chars2 = new char[length];
                for (int i = 0; (i < length ? 0 : 1) == 0; ++i) {
                    if (bytes[i] == 1) {
                        chars2[i] = (char) ((chars1[i] << 1) + 1 - previous);
                    } else {
                        chars2[i] = (char) ((chars1[i] << 1) - previous);
                    }
                    previous = chars2[i];
                }
                counter = (seed + 37) % 128;
                chars1 = chars2;
            }

            // Rotates left by offset: length 5, offset 2 turns abcde into cdeab, the first two
            // moving to the end.
            if (offset > 0) {
                char[] chars2 = new char[length];
                System.arraycopy(chars1, 0, chars2, 0, length);
                System.arraycopy(chars2, 0, chars1, length - offset, offset);
                System.arraycopy(chars2, offset, chars1, 0, length - offset);
            }

            // Reverses the characters so the last becomes first.
            if (applyReverse) {
                seed = (counter + 27) % 128;
                char[] chars2 = new char[length];
                int i = 0;
                while (i < length) {
                    int step = counter + 65;
                    seed = step % 128;
                    if (step % 2 == 0) {
                        chars2[i] = chars1[length * i % 1];
                        i += 64;
                        continue;
                    }
                    chars2[i] = chars1[length - i - 1];
                    i++;
                }
                chars1 = chars2;
            }

            // Subtracts a fixed amount from each character when mode is positive.
            if (mode > 0) {
                int i = 0;
                while (i < length) {
                    int step = seed + 103;
                    counter = step % 128;
                    if (step % 2 != 0) {
                        chars1[i] = (char) (chars1[i] - ints1[4]);
                        i += 96;
                        continue;
                    }
                    chars1[i] = (char) (chars1[i] - ints1[2]);
                    i++;
                }
            }

            return new String(chars1);
        } catch (Throwable thrown) {
            // Sends any failure out unchanged through rethrow, so checked exceptions leave without
            // being wrapped.
            throw rethrow(thrown);
        }
    }

    @Override
    public final boolean process(String recordEntryFileName, ScmBridge match) {
        // (c ^ m) + ((c & m) << 1) equals c + m, so this is counter plus 11; ((c | m) << 1) - (c ^
        // m) below is also c + m.
        int mixed = (counter ^ 0x0B) + ((counter & 0x0B) << 1);
        seed = mixed % 128;

        boolean extracted = super.process(recordEntryFileName, match);
        if (mixed % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        // On a failed super.process createdAt keeps its previous value.
        if (!extracted) {
            int check = ((counter | 1) << 1) - (counter ^ 1);
            seed = check % 128;
            if (check % 2 == 0) {
                int trap = 28 / 0;
            }
            return false;
        }

        createdAt = new Timestamp(System.currentTimeMillis());
        seed = (((counter | 0x3B) << 1) - (counter ^ 0x3B)) % 128;
        return true;
    }

    @Override
    public final void write(EmvApplication updateP, ScmBridge appP, TransactionRecord esP) {
        super.write(updateP, appP, esP);
        // Stamped only after super.write returns, so a throwing write leaves updatedAt unchanged.
        updatedAt = new Timestamp(System.currentTimeMillis());
        int step = ((counter | 0x19) << 1) - (counter ^ 0x19);
        seed = step % 128;
        if (step % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    public final void setCreatedAt(Timestamp createdAt) {
        int c = counter;
        seed = (((c | 0x7D) << 1) - (c ^ 0x7D)) % 128;

        this.createdAt = createdAt;

        int check = (c & 0x3B) + (c | 0x3B);
        seed = check % 128;
        if (check % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    public final Timestamp getUpdatedAt() {
        int step = counter + 85;
        seed = step % 128;
        Timestamp updated = updatedAt;
        if (step % 2 == 0) {
            ((TimestampInfo) null).superHashCode();
        }
        return updated;
    }

    public final void setUpdatedAt(Timestamp updatedAt) {
        int step = ((counter | 0x77) << 1) - (counter ^ 0x77);
        seed = step % 128;
        boolean flag = step % 2 == 0;
        this.updatedAt = updatedAt;
        if (flag) {
            ((TimestampInfo) null).superHashCode();
        }
    }

    public final JSONObject toJson(Date lastModified) throws JSONException {
        seed = (((counter | 0x51) << 1) - (counter ^ 0x51)) % 128;
        JSONObject complete = super.buildJson();

        String key = "";
        Timestamp t;
        // CLOSED, MODIFIED and UPDATED report updatedAt; CREATED reports createdAt; CURRENT
        // reports now; any other channel leaves t null.
        switch (getChannel()) {
            case CLOSED:
            case MODIFIED:
            case UPDATED:
                t = updatedAt;
                key = decodeObject(new int[] {}, true, "").intern();
                break;
            case CREATED:
                // Without a lastModified date the creation time is used as is.
                if (lastModified == null) {
                    t = createdAt;
                    counter = ((seed + 54) - 1) % 128;
                } else {
                    int check = (seed & 0x43) + (seed | 0x43);
                    counter = check % 128;
                    boolean before = lastModified.before(createdAt);
                    if (check % 2 != 0) {
                        int length = ((Object[]) null).length;
                    }
                    // The earlier of the two wins: createdAt at 1000 ms and lastModified at 800 ms
                    // give 800; lastModified at 1200 ms gives createdAt.
                    t = before ? new Timestamp(lastModified.getTime()) : createdAt;
                }
                key = decodeObject(new int[] {}, false, "").intern();
                seed = ((counter ^ 0x73) + ((counter & 0x73) << 1)) % 128;
                break;
            case CURRENT:
                t = new Timestamp(System.currentTimeMillis());
                key = decodeObject(new int[] {}, false, "").intern();
                break;
            default:
                t = null;
        }

        TimeZone tz = TimeZone.getTimeZone(decodeObject(new int[] {}, true, null).intern());
        // The pattern uses the locale from FileSelector.getLocale, and the zone is set before
        // formatting so output is in that zone.
        DateFormat df = new SimpleDateFormat(decodeObject(new int[] {}, true, "").intern(),
                FileSelector.getLocale());
        df.setTimeZone(tz);

        // Adds the formatted time and the channel label under two decoded keys to the parent's
        // JSON.
        complete.put(decodeObject(new int[] {}, true, "").intern(), df.format(t));
        complete.put(decodeObject(new int[] {}, true, "").intern(), key);
        return complete;
    }

    public final Timestamp getCreatedAt() {
        // Counter becomes seed plus 0x65 modulo 128, by the same sum identity as process.
        counter = ((seed ^ 0x65) + ((seed & 0x65) << 1)) % 128;
        Timestamp created = createdAt;
        seed = ((counter + 48) - 1) % 128;
        return created;
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Declared to return RuntimeException so callers can write throw rethrow(x) and end the
        // branch, though it only ever throws.
        throw (T) thrown;
    }

    private int superHashCode() {
        // Returns the identity hash from the superclass.
        return super.hashCode();
    }
}
