/*
 * Static helpers for an Android app: enum lookup by text, JSON conversion and null checks, text
 * and number formatting, screen measurement, connectivity, reflection-based instantiation and
 * simple input validation. Methods are independent of each other except the nested Checks helpers,
 * which build on inRange, and the two private decryptString routines. Those routines turn int
 * arrays into strings used as messages, a service name and a regex, each running RoundCipher over
 * a copy of its own class's static key. No method keeps state between calls.
 */
package app.json3;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.codec.RoundCipher;
import app.digest.DigestHasher;
import app.enums.TextProvider;
import org.json.JSONArray;
import org.json.JSONObject;

public final class AppUtils {

    /**
     * Scans constants in declaration order and returns the first whose getText equals value, or
     * null when none match.
     */
    public static <E extends Enum<E> & TextProvider> E findEnum(Class<E> clazz, String value) {
        for (E e : clazz.getEnumConstants()) {
            if (e.getText()
                    .equals(value)) {
                return e;
            }
        }
        return null;
    }

    public static String normalizeText(CharSequence text) {
        // NFKC folds compatibility forms, such as full-width letters, into their plain
        // equivalents; null passes through as null.
        return text == null ? null : Normalizer.normalize(text, Normalizer.Form.NFKC);
    }

    public static JSONArray toJsonArray(List<?> list) {
        JSONArray arr = new JSONArray();
        // Elements keep list order; each is added through JSONArray.put.
        for (Object o : list) {
            arr.put(o);
        }

        return arr;
    }

    /**
     * With isA set, c is treated as an ASCII digit and shifted down by '0' (48). The values 0 to 9
     * then map to 7 to 16, and anything else gives -1. For example, '3' (51) becomes 3 and then
     * 10.
     */
    public static int mapCode(byte c, boolean isA) {
        int mappedChar = c;
        int result;
        if (isA) {
            mappedChar -= 48;
        }

        switch (mappedChar) {
            case 0:
                result = 7;
                break;
            case 1:
                result = 8;
                break;
            case 2:
                result = 9;
                break;
            case 3:
                result = 10;
                break;
            case 4:
                result = 11;
                break;
            case 5:
                result = 12;
                break;
            case 6:
                result = 13;
                break;
            case 7:
                result = 14;
                break;
            case 8:
                result = 15;
                break;
            case 9:
                result = 16;
                break;

            default:
                result = -1;
                break;
        }

        return result;
    }

    public static String base64Encode(String value) {
        // Hashes the charset bytes first, so the Base64 output encodes the digest rather than the
        // input text; URL_SAFE and NO_WRAP give one line with no '+' or '/'.
        byte[] hashed = DigestHasher.digestViaReflection(value.getBytes(Defaults.getCharset()));
        byte[] result = Base64.encode(hashed, Base64.NO_WRAP | Base64.URL_SAFE);

        return new String(result, Defaults.getCharset());
    }

    public static int dpToPx(Context context, float dps) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The cast truncates toward zero: 10 dp at density 2.75 gives 27.5 and then 27.
        return (int) (dps * scale);
    }

    public static long bytesToLong(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.allocate(Long.BYTES);

        // The buffer holds exactly Long.BYTES, and getLong reads all eight in big-endian order, so
        // the input must be eight bytes long.
        buffer.put(bytes, 0, bytes.length);
        ((Buffer) buffer).flip();

        return buffer.getLong();
    }

    public static Date toDate(long epoch) {
        // -1 is the sentinel for "no date" and maps to null.
        return epoch == -1 ? null : new Date(epoch);
    }

    public static boolean hasValue(JSONObject o, String key) {
        // Both checks are needed: has is true for a key whose value is JSON null, which isNull
        // catches.
        return o.has(key) && !o.isNull(key);
    }

    public static float fitTextSize(int parentWidth, Paint paint, Typeface typeface, String text, float defaultSize) {
        // The first fit test uses the caller's paint, but shrinking uses a new Paint carrying only
        // the typeface and size.
        if (paint.measureText(text) <= parentWidth) {
            return defaultSize;
        }

        Paint testPaint = new Paint();
        testPaint.setTypeface(typeface);
        testPaint.setTextSize(defaultSize);

        float thresholdSize = defaultSize;
        // Steps down one unit at a time until the text fits: with default 20, if 19 is still too
        // wide and 18 fits, the result is 18.
        do {
            thresholdSize--;
            testPaint.setTextSize(thresholdSize);
        } while (testPaint.measureText(text) > parentWidth);

        return thresholdSize;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(decryptString(new int[]{}, 12).intern());
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        // A missing active network (null) counts as not connected.
        return netInfo != null && netInfo.isConnected();
    }

    // Check digit: even positions are summed as is, odd positions through a lookup table.
    public static int checksum(int[] array) {
        int[] digitTable = {};
        int clearSum = 0, shiftedSum = 0;
        for (int i = 0; i < array.length; i++) {
            if (i % 2 == 0) {
                clearSum += array[i];
            } else {
                shiftedSum += digitTable[array[i]];
            }
        }

        // The check digit brings the total up to a multiple of ten: a total of 23 leaves 3 and
        // yields 7, while a total of 30 yields 0.
        int result = (clearSum + shiftedSum) % 10;
        if (result > 0) {
            return 10 - result;
        }

        return result;
    }

    // Loads the named class and instantiates it if it is a subtype of the given type.
    @SuppressWarnings("unchecked")
    public static <T> T createInstance(Class<T> type, String className, String description) {
        try {
            Class<?> loaded = Class.forName(className);
            // This exception is thrown inside the try, so the catch below replaces it with a new
            // one carrying the same message. Callers see one message for both a wrong type and a
            // load or construction failure.
            if (!type.isAssignableFrom(loaded)) {
                throw new RuntimeException(decryptString(new int[]{}, 27).intern() + description
                        + decryptString(new int[]{}, 2).intern() + className + decryptString(new int[]{}, 1).intern());
            }
            return (T) loaded.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(decryptString(new int[]{}, 27).intern() + description
                    + decryptString(new int[]{}, 2).intern() + className + decryptString(new int[]{}, 1).intern());
        }
    }

    @SafeVarargs
    public static <K, V> List<V> valuesForKeys(Map<K, V> map, K... keys) {
        List<V> values = new ArrayList<>(keys.length);
        for (K key : keys) {
            // Keys that are absent or mapped to null are skipped. Output follows the order of
            // keys, and a repeated key adds its value again.
            if (map.get(key) != null) {
                values.add(map.get(key));
            }
        }

        return values;
    }

    public static <T extends Supplier<O>, O> List<O> collectValues(Collection<T> suppliers) {
        List<O> values = new ArrayList<>(suppliers.size());
        // Results follow the collection's iteration order, and get is called once per supplier.
        for (Supplier<O> supplier : suppliers) {
            values.add(supplier.get());
        }

        return values;
    }

    public static <T extends Supplier<O>, O> List<O> collectValuesOrNull(Collection<T> suppliers) {
        return suppliers == null ? null : collectValues(suppliers);
    }

    public static <T> String joinValues(String delimeter, Iterator<T> iterator) {
        StringBuilder builder = new StringBuilder();
        // The delimiter goes only between elements: a, b, c with "," gives "a,b,c", and an empty
        // iterator gives "".
        while (iterator.hasNext()) {
            builder.append(iterator.next().toString());
            if (!iterator.hasNext()) {
                break;
            }
            builder.append(delimeter);
        }

        return builder.toString();
    }

    public static String stripTrailingF(String value) {
        int end = value.length() - 1;
        // Walks back from the last character, counting trailing 'F' or 'f', and stops at index 1.
        // "12FF" gives "12" and "123" is returned as is. A string whose characters after the first
        // are all F, or one of length 0 or 1, gives "".
        for (int i = end; i > 0; i--) {
            if (Character.toUpperCase(value.charAt(i)) == 'F') {
                end--;
            } else if (end != value.length() - 1) {
                return value.substring(0, end + 1);
            } else {
                return value;
            }
        }

        return "";
    }

    public static String lastFourChars(String v) {
        String value;
        // Strings shorter than four characters give "", not the whole string.
        if (v.length() == 4) {
            value = v;
        } else if (v.length() > 4) {
            value = v.substring(v.length() - 4);
        } else {
            value = "";
        }

        return value;
    }

    public static final class Checks {

        private static int[] decodeKey = {};

        public static boolean lengthInRange(String val, int max) {
            // Both bounds are inclusive, so lengths 0 through max pass.
            return inRange(val.length(), 0, max);
        }

        public static boolean bytesLengthInRange(byte[] bytes, int max) {
            return inRange(bytes.length, 0, max);
        }

        public static boolean inRange(int val, int min, int max) {
            return val >= min && val <= max;
        }

        @SafeVarargs
        public static <T> boolean containsValue(T val, T... values) {
            // Compares with each listed value's equals, so the listed values must be non-null.
            for (T v : values) {
                if (v.equals(val)) {
                    return true;
                }
            }

            return false;
        }

        public static boolean equalsIgnoreCaseAny(String val, String... values) {
            for (String v : values) {
                if (v.equalsIgnoreCase(val)) {
                    return true;
                }
            }

            return false;
        }

        public static boolean isValidYearMonth(String value) {
            boolean result = false;

            // The first two characters form the year, read after a fixed prefix, and characters 2
            // and 3 form the month.
            if (value.matches(decryptString(new int[]{}, 6).intern() + "4" + decryptString(new int[]{}, 1).intern())) {
                int year = Integer.valueOf(
                        decryptString(new int[]{}, 2).intern() +
                        value.substring(0, 2)
                );
                int month = Integer.valueOf(value.substring(2, 4));
                // Only months 1 to 12 go on to the date comparison; any other month leaves the
                // result false.
                boolean valid = month > 0 && month <= 12;
                if (valid) {
                    Calendar cal = Calendar.getInstance();
                    int thisYear = cal.get(Calendar.YEAR);
                    // Calendar.MONTH is zero-based, so one is added to compare it with the 1 to 12
                    // month parsed from the value.
                    int thisMonth = cal.get(Calendar.MONTH) + 1;

                    if (year >= thisYear) {
                        if (year == thisYear) {
                            // The current month is still accepted; only earlier months of this
                            // year, and earlier years, fail.
                            result = month >= thisMonth;
                        } else {
                            result = true;
                        }
                    }
                }
            }

            return result;
        }

        /**
         * Inside Checks, unqualified decryptString calls resolve to this copy, which uses
         * Checks.decodeKey rather than the outer key.
         */
        private static String decryptString(int[] chars, int length) {
            int i = 0;
            char[] decrypted = new char[4];
            char[] data = new char[chars.length << 1];
            // The key is cloned, so each call starts from the unchanged static key.
            int[] key = decodeKey.clone();
            while (i < chars.length) {
                // Each int carries two chars, high 16 bits first. Ints are read in pairs to form
                // one four-char block, so chars must have an even length.
                decrypted[0] = (char) (chars[i] >> 16);
                decrypted[1] = (char) chars[i];
                int next = (i + 1);
                decrypted[2] = (char) (chars[next] >> 16);
                decrypted[3] = (char) chars[next];
                RoundCipher.decryptBlock(decrypted, key, false);
                int j = i << 1;
                data[j] = decrypted[0];
                data[j + 1] = decrypted[1];
                data[j + 2] = decrypted[2];
                data[j + 3] = decrypted[3];
                i += 2;
            }
            // Keeps only the first length chars of the decoded data.
            return new String(data, 0, length);
        }
    }

    public static String requireChannel(Context context, String key) throws PackageManager.NameNotFoundException, IllegalArgumentException {
        if (context == null) {
            // Null context is rejected before any lookup.
            throw new IllegalArgumentException();
        }
        // The metadata value is fetched through the DeviceInfo singleton; a null result is
        // reported as NameNotFoundException with the key appended to the message.
        String value = DeviceInfo.getInstance()
                .getMetaDataValue(context, key);
        if (value == null) {
            throw new PackageManager.NameNotFoundException(decryptString(new int[]{}, 35).intern() + key);
        }

        return value;
    }

    private static int[] decodeKey = {};

    /**
     * Same block routine as Checks.decryptString, but uses this class's decodeKey and serves the
     * outer methods.
     */
    private static String decryptString(int[] chars, int length) {
        int i = 0;
        char[] decrypted = new char[4];
        char[] data = new char[chars.length << 1];
        int[] key = decodeKey.clone();
        while (i < chars.length) {
            decrypted[0] = (char) (chars[i] >> 16);
            decrypted[1] = (char) chars[i];
            int next = (i + 1);
            decrypted[2] = (char) (chars[next] >> 16);
            decrypted[3] = (char) chars[next];
            RoundCipher.decryptBlock(decrypted, key, false);
            int j = i << 1;
            data[j] = decrypted[0];
            data[j + 1] = decrypted[1];
            data[j + 2] = decrypted[2];
            data[j + 3] = decrypted[3];
            i += 2;
        }
        String decrypted_result = new String(data, 0, length);
        return decrypted_result;
    }
}
