/*
 * Loads an image file from disk into an Android Drawable and offers it through the FileLoader
 * interface as one shared instance. load hands the file to loadDrawable, which calls
 * Drawable.createFromPath on the absolute path and turns a null result or any exception into a
 * ResolveException whose message text comes from decodeString. Every method but superHashCode
 * reads or rewrites the static seed and counter, so each call shifts the values the next call
 * sees. The static initializer fills table and key before the instance exists, since decodeString
 * indexes table using key.
 */
package drawable.loader;

import android.graphics.drawable.Drawable;

import app.cache3.ResolveException;
import app.codec.ModArithmetic;

import java.io.File;

public final class DrawableFileLoader implements FileLoader {
    /**
     * Shared counters reduced modulo 128 on every update; seed starts at 1 and counter at 0.
     */
    private static int seed = 1;
    private static int counter;
    /**
     * Grid of characters read in rows of key characters; both are set by initTables.
     */
    private static char[] table;
    private static char key;

    // Decodes the string pairwise over a table laid out in rows of width key
    private static String decodeString(String str, byte offset, int length) {
        char[] charsStr = ((str == null ? 12 : 27) == 27) ? str.toCharArray() : null; char[] tableLocal = table;
        char keyLocal = key;
        char[] out = new char[length];
        // An odd length cannot be split into pairs, so the last character is handled alone; when
        // the subtraction branch runs, length 19 with offset 9 becomes 18 and out[18] is
        // charsStr[18] minus 9.
        if ((length % 2 != 0 ? 72 : 26) == 72) {
            counter = ((seed + 91) % 128);
            if (((counter % 2 != 0 ? 90 : 13)) != 13) {
                length += 31;
                out[length] = (char) (charsStr[length] % offset);
            } else {
                length--;
                out[length] = (char) (charsStr[length] - offset);
            }
        }
        if (length > 1) {
            for (int i = 0; (i < length ? 63 : 48) != 48; i += 2) {
                int step = seed + 1;
                counter = step % 128;
                char c1 = charsStr[i];
                char c2 = step % 2 != 0 ? charsStr[i * 1] : charsStr[i + 1];
                // Two equal characters in a pair have no distinct grid cells, so each is shifted
                // by offset instead of looked up.
                if (c1 == c2) {
                    int check = counter + 121;
                    seed = check % 128;
                    if (check % 2 == 0) {
                        out[i] = (char) (c1 / offset);
                        out[i / 0] = (char) (c2 % offset);
                        continue;
                    }
                    out[i] = (char) (c1 - offset);
                    out[i + 1] = (char) (c2 - offset);
                    continue;
                }
                // Row and column of each character come from ModArithmetic.divide and remainder by
                // the row width.
                int row1 = ModArithmetic.divide(c1, keyLocal);
                int col1 = ModArithmetic.remainder(c1, keyLocal);
                int row2 = ModArithmetic.divide(c2, keyLocal);
                int col2 = ModArithmetic.remainder(c2, keyLocal);
                // Same column: both rows are moved with wrapIndex and the cells looked up again.
                if (col1 == col2) {
                    row1 = ModArithmetic.wrapIndex(row1, keyLocal);
                    row2 = ModArithmetic.wrapIndex(row2, keyLocal);
                    int idx1 = ModArithmetic.multiplyAdd(row1, col1, keyLocal);
                    int idx2 = ModArithmetic.multiplyAdd(row2, col2, keyLocal);
                    out[i] = tableLocal[idx1];
                    out[i + 1] = tableLocal[idx2];
                } else if (row1 == row2) {
                    col1 = ModArithmetic.wrapIndex(col1, keyLocal);
                    col2 = ModArithmetic.wrapIndex(col2, keyLocal);
                    int idx1 = ModArithmetic.multiplyAdd(row1, col1, keyLocal);
                    int idx2 = ModArithmetic.multiplyAdd(row2, col2, keyLocal);
                    out[i] = tableLocal[idx1];
                    out[i + 1] = tableLocal[idx2];
                } else {
                    // Different row and column: each character takes the other's column, keeping
                    // its own row.
                    int idx1 = ModArithmetic.multiplyAdd(row1, col2, keyLocal);
                    int idx2 = ModArithmetic.multiplyAdd(row2, col1, keyLocal);
                    out[i] = tableLocal[idx1];
                    out[i + 1] = tableLocal[idx2];
                }
            }
        }
        return new String(out);
    }

    public static final DrawableFileLoader INSTANCE;
    static {
        // Must run before anything calls decodeString, which reads table and key.
        initTables();
        INSTANCE = new DrawableFileLoader();
        // Reseeds from counter, which the class set up as it loaded.
        seed = (((counter + 50) - 1) % 128);
    }

    private static Drawable loadDrawable(File file) throws ResolveException {
        int di = (seed + 52) - 1;
        counter = di % 128;

        Drawable res;
        try {
            // createFromPath returns null when the file cannot be decoded as an image; that null
            // is turned into a ResolveException below.
            res = Drawable.createFromPath(file.getAbsolutePath());
            if (di % 2 != 0) {
                ((DrawableFileLoader) null).superHashCode();
            }
            if (res == null) {
                throw new ResolveException(decodeString("", (byte) 9, 19).intern());
            }
        } catch (Exception e) {
            // Any exception from loading is rethrown as a ResolveException, with its message
            // appended to a decoded prefix.
            throw new ResolveException(decodeString("", (byte) 121, 38).intern() + e.getMessage());
        }

        int sw = counter + 41;
        seed = sw % 128;
        if (sw % 2 == 0) {
            ((DrawableFileLoader) null).superHashCode();
        }
        return res;
    }

    @Override
    public final Object load(File file) throws ResolveException {
        int mixed = (seed + 66) - 1;
        counter = mixed % 128;
        boolean decode = mixed % 2 != 0;

        // The result is returned unchanged; load adds only the seed and counter update.
        Drawable res = loadDrawable(file);
        if (decode) {
            ((DrawableFileLoader) null).superHashCode();
        }
        return res;
    }

    @Override
    public final Class<Drawable> getType() {
        int c = counter;
        // (c & m) + (c | m) equals c + m, so with counter 10 this gives (10 + 95) % 128 = 105,
        // which the next line replaces with (10 + 7) % 128 = 17.
        seed = ((c & 0x5F) + (c | 0x5F)) % 128;
        seed = ((c & 0x07) + (c | 0x07)) % 128;
        return Drawable.class;
    }

    @Override
    public final String toString() {
        int c = counter;
        seed = ((c & 0x33) + (c | 0x33)) % 128;
        // The returned text is decoded and interned on each call rather than stored.
        String s = decodeString("", (byte) 36, 37).intern();
        int c2 = counter;
        seed = ((c2 & 0x57) + (c2 | 0x57)) % 128;
        return s;
    }

    static void initTables() {
        // Sets an empty table and a row width of 6.
        table = new char[]{};
        key = (char) 6;
    }

    private int superHashCode() {
        // Returns the identity hash from the superclass.
        return super.hashCode();
    }
}
