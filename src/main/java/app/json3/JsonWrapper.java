/*
 * Wraps one org.json JSONObject, held in a single field, and reads and writes its members through
 * typed accessors. The get-style readers throw JSONException when a key is missing or its value
 * cannot be converted, while most opt-style readers fall back to a default or null. Hex text is
 * turned into bytes through ByteUtils, and enum names are resolved through AppUtils.findEnum.
 * Error texts are built by the private unscramble helper, and nested objects come back wrapped in
 * another JsonWrapper.
 */
package app.json3;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.util.Iterator;

import app.binary.ByteUtils;
import app.enums.TextProvider;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonWrapper {

    /**
     * The wrapped object, set once by a constructor; every reader and writer works on it directly.
     */
    private JSONObject json;

    /**
     * Subtracted from every shifted char in unscramble, on top of the base shift.
     */
    private static int xorKey = 0x42;

    // Decodes an obfuscated string literal: shifts each char, then optionally rotates and reverses the result.
    private static String unscramble(String scrambled, int base, int key, int offset, boolean reverse) {
        char[] arr = scrambled == null ? null : scrambled.toCharArray();
        char[] temp = new char[key];
        for (int i = 0; i < key; i++) {
            temp[i] = (char)(arr[i] + base);
            temp[i] -= xorKey;
        }
        // Rotates left by offset: with key 4 and offset 1, [a,b,c,d] becomes [b,c,d,a]. The copy
        // into rotated is needed because the two arraycopy calls overwrite temp.
        if (offset > 0) {
            char[] rotated = new char[key];
            System.arraycopy(temp, 0, rotated, 0, key);
            int partLen = key - offset;
            System.arraycopy(rotated, 0, temp, partLen, offset);
            System.arraycopy(rotated, offset, temp, 0, partLen);
        }
        if (reverse) {
            char[] reversed = new char[key];
            for (int i = 0; i < key; i++) {
                reversed[i] = temp[key - i - 1];
            }
            temp = reversed;
        }
        return new String(temp);
    }

    public JsonWrapper() {
        json = new JSONObject();
    }

    public JsonWrapper(JSONObject json) throws JSONException {
        if (json == null) {
            // A null object is refused here, and optWrapper relies on this exception to report a
            // missing nested object.
            throw new JSONException(unscramble("", 165, 20, 4, false).intern());
        }
        this.json = json;
    }

    public JsonWrapper(String jsonStr) throws JSONException {
        this.json = new JSONObject(jsonStr);
    }

    public JSONObject getJson() {
        return json;
    }

    public void remove(String key) {
        json.remove(key);
    }

    public int length() {
        int size = json.length();
        return size;
    }

    public Iterator<String> keys() {
        Iterator<String> iter = json.keys();
        return iter;
    }

    public boolean has(String key) {
        boolean res = json.has(key);
        return res;
    }

    /**
     * Unlike has, this is false for a key that is present but holds JSON null.
     */
    public boolean hasValue(String key) {
        if (!json.has(key)) {
            return false;
        }
        if (json.isNull(key)) {
            return false;
        }
        return true;
    }

    public boolean getBoolean(String key) throws JSONException {
        return json.getBoolean(key);
    }

    public boolean optBoolean(String key) {
        return json.optBoolean(key, false);
    }

    public int getInt(String key) throws JSONException {
        int res = json.getInt(key);
        return res;
    }

    public int optInt(String key) {
        int res = json.optInt(key);
        return res;
    }

    public double optDouble(String key) {
        // A missing key or a non-numeric value gives -1 rather than the library's NaN default.
        double res = json.optDouble(key, -1);
        return res;
    }

    public Long getLong(String key) throws JSONException {
        Long res = json.getLong(key);
        return res;
    }

    public Long optLong(String key) {
        Long res = json.optLong(key);
        return res;
    }

    /**
     * The value is read as text, and Long.parseLong parses it, so text that is not a number throws
     * NumberFormatException, not JSONException.
     */
    public long parseLong(String key) throws JSONException {
        return Long.parseLong(json.getString(key));
    }

    /**
     * An absent key gives null, but a present value that is not numeric gives optInt's default of
     * 0.
     */
    public Integer getInteger(String key) {
        if (json.has(key)) {
            return json.optInt(key);
        }
        return null;
    }

    public short getShort(String key) throws JSONException {
        int val = json.getInt(key);
        // Guards the narrowing cast: 40000 is above 32767, so it throws instead of wrapping to a
        // negative short.
        if (val <= Short.MAX_VALUE) {
            if (val >= Short.MIN_VALUE) {
                return (short)val;
            }
        }
        throw new JSONException(unscramble("", 162, 19, 8, true).intern());
    }

    public short optShort(String key) throws JSONException {
        // A missing key gives -1, which fits in a short, so the method returns -1 instead of
        // throwing.
        int val = json.optInt(key, -1);
        if (val > Short.MAX_VALUE) throw new JSONException(unscramble("", 162, 19, 8, true).intern());
        if (val < Short.MIN_VALUE) throw new JSONException(unscramble("", 162, 19, 8, true).intern());
        return (short)val;
    }

    public int optIntWithDefault(String key, int def) {
        int res = json.optInt(key, def);
        return res;
    }

    public String getString(String key) throws JSONException {
        String val = json.getString(key);
        return val;
    }

    public String optString(String key, String def) {
        // isNull is true both for a missing key and for JSON null, so both give def.
        if (json.isNull(key)) {
            return def;
        }
        return json.optString(key, def);
    }

    public String optNullableString(String key) {
        // A missing key or JSON null gives null. Any other value comes back as its text form.
        if (!json.isNull(key)) {
            String val = json.optString(key);
            return val;
        }
        return null;
    }

    public byte[] getBytes(String key) throws JSONException {
        String value = json.getString(key);
        try {
            return ByteUtils.fromHex(value);
        } catch (IllegalArgumentException e) {
            throw new JSONException(unscramble("", 160, 38, 20, true).intern() + key);
        }
    }

    public byte[] optBytes(String key) throws JSONException {
        if (json.isNull(key)) return null;
        String hex = json.optString(key);
        if (hex == null) return null;
        // A missing, null or empty value gives null rather than an empty array.
        if (hex.length() == 0) return null;
        try {
            byte[] res = ByteUtils.fromHex(hex);
            return res;
        } catch (IllegalArgumentException e) {
            throw new JSONException(unscramble("", 161, 37, 24, false).intern() + key);
        }
    }

    public BigDecimal getBigDecimal(String key) {
        if (json.has(key)) {
            try {
                // The value goes through a double, so it keeps only double precision. Non-numeric
                // text makes optDouble return NaN, which BigDecimal.valueOf rejects with
                // NumberFormatException, so the result is null.
                return BigDecimal.valueOf(json.optDouble(key));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    public BigDecimal getBigDecimalValue(String key) throws JSONException {
        try {
            return BigDecimal.valueOf(json.getDouble(key));
        } catch (NumberFormatException e) {
            // Only the message is carried over; the NumberFormatException cause is dropped.
            throw new JSONException(e.getMessage());
        }
    }

    public byte getDecodedByte(String key) throws JSONException {
        String value = json.getString(key);
        try {
            // Reads one byte from hex text and reports a failure with the same message as
            // getBytes.
            return ByteUtils.parseHexByte(value);
        } catch (IllegalArgumentException e) {
            throw new JSONException(unscramble("", 160, 38, 20, true).intern() + key);
        }
    }

    @SuppressWarnings("unchecked")
    public <E extends Enum<E> & TextProvider> E getEnum(Class<E> cls, String key) throws JSONException {
        String value = json.getString(key);
        Enum result = AppUtils.findEnum(cls, value);
        // A null from findEnum means no constant matched, and the exception text names both the
        // value and the enum class.
        if (result == null) {
            throw new JSONException(unscramble("", 157, 16, 6, true).intern() + value + unscramble("", 152, 19, 15, true).intern() + cls.getName());
        }
        return (E) result;
    }

    @SuppressWarnings("unchecked")
    public <E extends Enum<E> & TextProvider> E[] getEnumArray(Class<E> cls, String key) throws JSONException {
        JSONArray array = json.getJSONArray(key);
        int len = array.length();
        // Array.newInstance makes an array of the real enum class, which a generic new E[] cannot
        // do.
        E[] result = (E[]) Array.newInstance(cls, len);
        for (int i = 0; i < len; i++) {
            String name = array.getString(i);
            Enum found = AppUtils.findEnum(cls, name);
            // Stops at the first name that does not match, so a partly filled array is never
            // returned.
            if (found == null) {
                throw new JSONException(unscramble("", 157, 16, 6, true).intern() + name + unscramble("", 152, 19, 15, true).intern() + cls.getName());
            }
            result[i] = (E) found;
        }
        return result;
    }

    public void putInt(String key, int value) throws JSONException {
        json.put(key, value);
    }

    public void putDouble(String key, double value) throws JSONException {
        json.put(key, value);
    }

    public void putBoolean(String key, boolean value) throws JSONException {
        json.put(key, value);
    }

    public void putString(String key, String value) throws JSONException {
        json.put(key, value);
    }

    public void putWrapper(String key, JsonWrapper value) throws JSONException {
        // Stores the other wrapper's underlying object, not the wrapper itself.
        json.put(key, value.json);
    }

    public JSONArray optJsonArray(String key) {
        JSONArray res = json.optJSONArray(key);
        return res;
    }

    public JSONArray getJsonArray(String key) throws JSONException {
        JSONArray res = json.getJSONArray(key);
        return res;
    }

    public void putJsonArray(String key, JSONArray value) throws JSONException {
        json.put(key, value);
    }

    public void putJsonObject(String key, JSONObject value) throws JSONException {
        json.put(key, value);
    }

    public JsonWrapper optWrapper(String key) {
        JsonWrapper wrapper;
        try {
            JSONObject obj = json.optJSONObject(key);
            // optJSONObject gives null when the key is missing or the value is not an object, and
            // the constructor then throws, which is turned into a null result here.
            wrapper = new JsonWrapper(obj);
        } catch (JSONException ignored) {
            return null;
        }
        return wrapper;
    }

    public JsonWrapper getWrapper(String key) throws JSONException {
        JsonWrapper wrapper = new JsonWrapper(json.getJSONObject(key));
        return wrapper;
    }

    public JSONObject getJsonObject(String key) throws JSONException {
        JSONObject obj = json.getJSONObject(key);
        return obj;
    }

    public Object getValue(String key) throws JSONException {
        Object value = json.get(key);
        // Nested objects are wrapped, while arrays, primitives and JSON null come back as the
        // library returns them.
        return value instanceof JSONObject ? new JsonWrapper((JSONObject)value) : value;
    }

    @Override
    public String toString() {
        // Gives the compact JSON text of the wrapped object.
        return json.toString();
    }
}
