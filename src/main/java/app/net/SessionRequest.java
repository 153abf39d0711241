package app.net;

import android.content.Context;

import app.codec.ModArithmetic;
import app.item.Item;
import app.item.ValueItem;
import app.itemstore.BaseCodec;
import app.itemstore.ItemSet;
import app.json.Message2;
import app.json4.JsonParser;
import app.json5.ConfigJsonParser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds session request state, serializes itself to JSON and merges incoming records.
 *
 * The guard counters are obfuscation state; on some parities they deliberately raise exceptions.
 */
public final class SessionRequest extends ItemSet {

    private static int guardIndex = 0;
    private static int guardCounter = 1;

    /**
     * Lookup table and key used by {@link #decodeString(String, byte, int)}.
     */
    private static char[] keyChars = {};
    private static char keyChar = '\u0004';

    /**
     * Sequence value used by session request logic.
     */
	private int sequence2;

	public SessionRequest(String id, String name, boolean flag) {
        super(id, name, flag);

        sequence2 = 1;
	}

    /**
     * Decodes stored text using a pairwise table substitution.
     *
     * @param input Encoded text.
     * @param seed  Value subtracted from characters copied directly.
     * @param len   Length of the decoded text.
     * @return Decoded text value.
     */
    private static String decodeString(String input, byte seed, int len) {
        Object source = input;
        if (input != null) {
            int step = guardCounter + 57;
            guardIndex = step % 128;
            source = input.toCharArray();
            int next = guardIndex + 83;
            guardCounter = next % 128;
        }
        char[] a = (char[]) source;
        char[] b = keyChars;
        char c = keyChar;
        char[] a2 = new char[len];
        if (len % 2 != 0) {
            len--;
            a2[len] = (char) (a[len] - seed);
        }
        if (len > 1) {
            for (int i = 0; i < len; i += 2) {
                int step = guardCounter + 61;
                guardIndex = step % 128;
                char c9;
                char c10;
                if (step % 2 != 0) {
                    c9 = a[i];
                    c10 = a[i / 0];
                    if (c9 == c10) {
                        a2[i] = (char) (c9 - seed);
                        a2[i + 1] = (char) (c10 - seed);
                        continue;
                    }
                } else {
                    c9 = a[i];
                    c10 = a[i + 1];
                    if (c9 == c10) {
                        a2[i] = (char) (c9 - seed);
                        a2[i + 1] = (char) (c10 - seed);
                        continue;
                    }
                }
                int i2 = ModArithmetic.rowOf(c9, c);
                int i3 = ModArithmetic.columnOf(c9, c);
                int i4 = ModArithmetic.rowOf(c10, c);
                int i5 = ModArithmetic.columnOf(c10, c);
                if (i3 == i5) {
                    int i10 = ModArithmetic.wrapIndex(i2, c);
                    int i11 = ModArithmetic.wrapIndex(i4, c);
                    int i14 = ModArithmetic.multiplyAdd(i10, i3, c);
                    int i15 = ModArithmetic.multiplyAdd(i11, i5, c);
                    a2[i] = b[i14];
                    a2[i + 1] = b[i15];
                } else if (i2 == i4) {
                    int next = guardIndex + 43;
                    guardCounter = next % 128;
                    int i18 = ModArithmetic.wrapIndex(i3, c);
                    int i19 = ModArithmetic.wrapIndex(i5, c);
                    int i9_2 = ModArithmetic.multiplyAdd(i2, i18, c);
                    int i10_2 = ModArithmetic.multiplyAdd(i4, i19, c);
                    a2[i] = b[i9_2];
                    a2[i + 1] = b[i10_2];
                } else {
                    int i23 = ModArithmetic.multiplyAdd(i2, i5, c);
                    int i24 = ModArithmetic.multiplyAdd(i4, i3, c);
                    a2[i] = b[i23];
                    a2[i + 1] = b[i24];
                    int next = guardIndex + 125;
                    guardCounter = next % 128;
                }
            }
        }
        return new String(a2);
    }

    /**
     * Serializes in-memory state into a JSON object.
     *
     * @return Serialized JSON object.
     * @throws JSONException JSON building failed.
     */
    @Override
    public final JSONObject toJson() throws JSONException {
		JSONObject b = new JSONObject();
		b.put(decodeString("", (byte) 31, 2).intern(), getIdentifier());
        List<Message2> items = getItems();
        if (items != null) {
            int i = guardCounter;
            int step = (i & 41) + (i | 41);
            guardIndex = step % 128;
            JSONArray json = null;
            if (step % 2 != 0) {
                boolean hasExpiry = getExpiry() != null;
                int length = ((Object[]) null).length;
                if (!hasExpiry) {
                    return b;
                }
            } else if (getExpiry() == null) {
                return b;
            }
            int next = guardIndex + 45;
            guardCounter = next % 128;
			Message2 message = getItems().get(0);
			if (message != null) {
                int i2 = guardIndex;
                int after = ((i2 | 87) << 1) - (i2 ^ 87);
                guardCounter = after % 128;
				json = message.toJson(sequence2);
                if (after % 2 == 0) {
                    int length = ((Object[]) null).length;
                }
			}
			b.put(decodeString("", (byte) 116, 11).intern(), json);
			b.put(decodeString("", (byte) 116, 16).intern(), getExpiry().getLabel());
			Date startDate = getExpiry().getStartDate();
            if (startDate != null) {
                int i3 = guardCounter + 49;
                guardIndex = i3 % 128;
                b.put(decodeString("", (byte) 80, 10).intern(), startDate.getTime() / 1000L);
                int i4 = guardCounter;
                int i5 = (i4 ^ 53) + ((i4 & 53) << 1);
                guardIndex = i5 % 128;
            }
        }
		return b;
	}

	/**
	 * Returns true when the object is ready for use.
	 */
    @Override
    public final boolean isReady() {
        int i = guardCounter + 4 - 1;
        guardIndex = i % 128;
		return true;
	}

	/**
	 * Returns the value of the first record, or null when there is none or the start date has passed.
	 *
	 * @return Requested value.
	 */
    @Override
    public final ValueItem newItemStub() {
        int c = guardCounter;
        int step = (c ^ 49) + ((c & 49) << 1);
        guardIndex = step % 128;
        if (getItems() != null) {
            int next = guardCounter + 21;
            guardIndex = next % 128;
            if (getItems().get(0) != null) {
                if (getExpiry() == null) {
                    int i = guardIndex;
                    int after = (i ^ 13) + ((i & 13) << 1);
                    guardCounter = after % 128;
                    if (after % 2 == 0) {
                        int fault = 33 / 0;
                    }
                    return null;
                }
                Date b = getExpiry().getStartDate();
                if (b != null && b.before(new Date())) {
                    int i7 = guardIndex;
                    int i8 = i7 + 23;
                    guardCounter = i8 % 128;
                    int i9 = (i7 ^ 27) + ((i7 & 27) << 1);
                    guardCounter = i9 % 128;
                    if (i9 % 2 == 0) {
                        ((SessionRequest) null).superHashCode();
                    }
                    return null;
                }
                return getItems().get(0).openSlot(sequence2);
            }
        }
        return null;
    }

	/**
	 * Creates the codec for this class.
	 *
	 * @return Codec instance.
	 */
    @Override
    public final BaseCodec createHelper() {
		SessionFactory u = new SessionFactory();
        int i = guardIndex;
        int step = ((i | 45) << 1) - (i ^ 45);
        guardCounter = step % 128;
        return u;
	}

	/**
	 * Merges the given record into this session.
	 *
	 * @param c Context.
	 * @param m Record to merge.
	 * @return Whether the merge changed the session.
	 */
    @Override
    public final boolean isUsable(Context c, Item m) {
        int i = guardIndex;
        int step = ((i | 103) << 1) - (i ^ 103);
        guardCounter = step % 128;
        boolean result = mergeRecord((Message2) m);
        int i3 = guardIndex;
        int next = ((i3 | 125) << 1) - (i3 ^ 125);
        guardCounter = next % 128;
		return result;
	}

	/**
	 * Replaces the first record with the given one, carrying the position over when the offset matches.
	 *
	 * @param m Record to merge.
	 * @return Whether the merge changed the session.
	 */
    private boolean mergeRecord(Message2 m) {
        int g2 = guardCounter;
        int step = (g2 & 13) + (g2 | 13);
        guardIndex = step % 128;
        List<Message2> items = getItems();
		boolean n = true;
		if (items == null) {
			setItems(new ArrayList<>());
            int i1 = guardCounter + 26 - 1;
            guardIndex = i1 % 128;
        }
        boolean isEmpty = getItems().isEmpty();
		boolean m1 = false;
        if (isEmpty) {
            int i2 = guardIndex;
            int next = (i2 & 51) + (i2 | 51);
            guardCounter = next % 128;
			getItems().add(0, m);
		}
		else {
			Message2 m2 = getItems().get(0);
            if (m2.getOffset() != m.getOffset()) {
                int cm = guardCounter;
                int next = (cm ^ 11) + ((cm & 11) << 1);
                guardIndex = next % 128;
                if (next % 2 == 0) {
                    sequence2 += m2.getPosition();
                    getItems().set(0, m);
                    m1 = true;
                } else {
                    sequence2 >>= m2.getPosition();
                    getItems().set(0, m);
                }
                int after = guardIndex + 10 - 1;
                guardCounter = after % 128;
                n = m1;
			}
			else {
                m.setPosition(m2.getPosition());
				if (m.getKey() != m2.getKey()) {
                    int i_2 = guardCounter;
                    int next = (i_2 & 115) + (i_2 | 115);
                    guardIndex = next % 128;
				} else {
					n = false;
				}
				getItems().set(0, m);
                int i8 = guardIndex + 41;
                guardCounter = i8 % 128;
			}
		}

        int c2 = guardIndex;
        int end = (c2 & 109) + (c2 | 109);
        guardCounter = end % 128;
        if (end % 2 == 0) {
            ((SessionRequest) null).superHashCode();
        }
		return n;
	}

	/**
	 * Creates the JSON parser for this class.
	 *
	 * @return Parser instance.
	 */
    @Override
	public final JsonParser createStore() {
		ConfigJsonParser r = new ConfigJsonParser();
        int i = guardIndex;
        int step = ((i | 117) << 1) - (i ^ 117);
        guardCounter = step % 128;
        if (step % 2 == 0) {
            int fault = 13 / 0;
        }
		return r;
	}

	/**
     * Returns the current sequence value.
	 *
	 * @return Current value.
	 */
    final int getSequence() {
        int i = guardCounter + 121;
        int index = guardIndex = i % 128;
        int k = sequence2;
        int next = index + 86 - 1;
        guardCounter = next % 128;
        if (next % 2 == 0) {
            ((SessionRequest) null).superHashCode();
        }
        return k;
    }

	/**
     * Sets the current sequence value.
	 *
     * @param v Sequence value.
	 */
    final void setSequence(int v) {
        int index = guardIndex;
        int step = ((index | 19) << 1) - (index ^ 19);
        guardCounter = step % 128;
        boolean even = step % 2 == 0;
        sequence2 = v;
        if (even) {
            int length = ((Object[]) null).length;
        }
        int next = (index ^ 33) + ((index & 33) << 1);
        guardCounter = next % 128;
        if (next % 2 == 0) {
            ((SessionRequest) null).superHashCode();
        }
    }

	/**
	 * Initializes the object state; only advances the guard counter.
	 */
    @Override
    public final void initialize() {
        int t2 = guardCounter;
        int step = ((t2 | 19) << 1) - (t2 ^ 19);
        guardIndex = step % 128;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
