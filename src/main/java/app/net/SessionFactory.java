package app.net;

import app.codec.BitPermutation;
import app.item.Channel;
import app.item.Item;
import app.itemstore.BaseCodec;
import app.itemstore.ItemSet;
import app.json.Message2;
import app.json3.JsonWrapper;

import org.json.JSONException;

/**
 * Builds and serializes session requests and their records.
 *
 * The guard counters are obfuscation state; on some parities they deliberately raise exceptions.
 */
public final class SessionFactory extends BaseCodec {

    private static long decodeKey = 6660038224194929178L;
    private static int guardIndex;
    private static int guardCounter = 1;

    public SessionFactory() {
        super();
		decodeConstant("").intern();
		decodeConstant("").intern();
		decodeConstant("").intern();
    }

    /**
     * Decodes a stored constant; the first four decoded characters are a header and are skipped.
     */
    private static String decodeConstant(String encoded) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        char[] decoded = BitPermutation.permute(decodeKey, chars);
        int step = guardCounter + 53;
        guardIndex = step % 128;
        int pos = 4;
        while (true) {
            if (pos >= decoded.length) {
                String result = new String(decoded, 4, decoded.length - 4);
                int next = guardIndex + 45;
                guardCounter = next % 128;
                if (next % 2 == 0) {
                    ((SessionFactory) null).superHashCode();
                }
                return result;
            }
            int next = guardCounter + 11;
            guardIndex = next % 128;
            if (next % 2 != 0) {
                decoded[pos] = (char) (decoded[pos] ^ decoded[pos + 3] ^ (pos >>> 2) * decodeKey);
                pos += 13;
                continue;
            }
            decoded[pos] = (char) (decoded[pos] ^ decoded[pos % 4] ^ (pos - 4) * decodeKey);
            pos++;
        }
	}

	/**
    * Converts an ItemSet into a request wrapper.
	*
    * @param ir Item set instance.
    * @return Request wrapper.
    * @throws JSONException JSON building failed.
	 */
    @Override
	public final JsonWrapper toRequest(ItemSet ir) throws JSONException {
        int i = guardIndex;
        int step = (i ^ 101) + ((i & 101) << 1);
        guardCounter = step % 128;
		SessionRequest sr = (SessionRequest) ir;
        JsonWrapper j = super.toRequest(sr);
		j.putInt(decodeConstant("").intern(), sr.getSequence());
        if (step % 2 == 0) {
            ((SessionFactory) null).superHashCode();
        }
        int next = guardCounter + 122 - 1;
        guardIndex = next % 128;
        if (next % 2 != 0) {
            int length = ((Object[]) null).length;
        }
		return j;
	}

	/**
    * Parses a record from a JSON wrapper.
	*
    * @param wrapper JSON wrapper.
    * @return Parsed record.
    * @throws JSONException JSON parsing or validation failed.
	 */
    @Override
	public final Item parseRecord(JsonWrapper wrapper) throws JSONException {
        int step = guardIndex + 105;
        guardCounter = step % 128;
		Message2 m = (Message2) super.parseRecord(wrapper);
		m.setPosition(wrapper.get(decodeConstant("").intern()));
		m.setLimit(wrapper.get(decodeConstant("").intern()));
		m.setOffset(wrapper.get(decodeConstant("").intern()));
        int i = guardCounter;
        int i2 = (i ^ 23) + ((i & 23) << 1);
        guardIndex = i2 % 128;
        if (i2 % 2 != 0) {
            int fault = 14 / 0;
        }
		return m;
	}

	/**
    * Converts a record into a JSON wrapper.
	*
    * @param item Record instance.
    * @return Record wrapper.
    * @throws JSONException JSON building failed.
	 */
    @Override
	public final JsonWrapper serializeRecord(Item item) throws JSONException {
        int step = guardCounter + 43;
        guardIndex = step % 128;
        Message2 m = (Message2) item;
        JsonWrapper j = super.serializeRecord(m);
        j.putInt(decodeConstant("").intern(), m.getOffset());
        j.putInt(decodeConstant("").intern(), m.getPosition());
        j.putInt(decodeConstant("").intern(), m.getLimit());
        int next = guardIndex + 2 - 1;
        guardCounter = next % 128;
        if (next % 2 == 0) {
            int fault = 20 / 0;
        }
        return j;
	}

	/**
    * Parses a session from a JSON wrapper.
	*
    * @param wrapper JSON wrapper.
    * @return Parsed session.
    * @throws JSONException JSON parsing or validation failed.
	 */
    @Override
	public final ItemSet parseSession(JsonWrapper wrapper) throws JSONException {
        int i = guardIndex;
        int step = ((i | 25) << 1) - (i ^ 25);
        guardCounter = step % 128;
		SessionRequest sr = (SessionRequest) super.parseSession(wrapper);
		sr.setSequence(wrapper.get(decodeConstant("").intern()));
        if (step % 2 == 0) {
            int fault = 66 / 0;
        }
        int i2 = guardIndex;
        int next = (i2 ^ 55) + ((i2 & 55) << 1);
        guardCounter = next % 128;
        if (next % 2 == 0) {
            ((SessionFactory) null).superHashCode();
        }
		return sr;
	}

	/**
     * Creates a new record model.
	 *
    * @param channel Channel instance.
    * @param value Value passed to the record.
    * @return Constructed item instance.
	 */
    @Override
	public final Item newRecord(Channel channel, short value) {
		Message2 r2 = new Message2(false, channel, value);
        int step = guardIndex + 35;
        guardCounter = step % 128;
        if (step % 2 == 0) {
            int length = ((Object[]) null).length;
        }
		return r2;
	}

	/**
     * Creates a new session object.
	 *
	 * @param id First constructor value.
	 * @param name Second constructor value.
	 * @param flag Flag passed to the session.
	 * @return Requested value.
	 */
    @Override
	public final ItemSet newSession(String id, String name, boolean flag) {
		SessionRequest s = new SessionRequest(id, name, flag);
        int step = guardIndex + 39;
        guardCounter = step % 128;
        if (step % 2 == 0) {
            int fault = 5 / 0;
        }
		return s;
	}

	/**
	 * Returns the persistence level.
	 */
    @Override
    public final BaseCodec.JsonType getLevel() {
        int i = guardIndex;
        int step = (i & 13) + (i | 13);
        guardCounter = step % 128;
        BaseCodec.JsonType t = BaseCodec.JsonType.value;
        int next = guardIndex + 70 - 1;
        guardCounter = next % 128;
        if (next % 2 == 0) {
            ((SessionFactory) null).superHashCode();
        }
        return t;
	}

    private int superHashCode() {
        return super.hashCode();
    }
}
