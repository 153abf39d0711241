package j.token;

import app.codec.ModArithmetic;
import app.enums.AppException;

import org.json.JSONException;
import org.json.JSONObject;

public final class TokenParser {

    private static char[] ab = {};

    private static char padChar = '\u0005';

    // Decodes an obfuscated string: pairs of chars are mapped through a digraph table.
    private static String decode(String t, byte bbot, int igotitaa) {
        char[] cs = t != null ? t.toCharArray() : null;
        char[] ds = ab;
        char key = padChar;
        char[] dpan = new char[igotitaa];
        int len = igotitaa;
        if (len % 2 != 0) {
            len--;
            dpan[len] = (char) (cs[len] - bbot);
        }

        if (len > 1) {
            for (int bg = 0; bg < len; bg += 2) {
                char c1 = cs[bg];
                int pc = bg + 1;
                char c2 = cs[pc];
                if (c1 == c2) {
                    dpan[bg] = (char) (c1 - bbot);
                    dpan[pc] = (char) (c2 - bbot);
                    continue;
                }
                int first1 = ModArithmetic.divide(c1, key);
                int second1 = ModArithmetic.remainder(c1, key);
                int first2 = ModArithmetic.divide(c2, key);
                int second2 = ModArithmetic.remainder(c2, key);
                if (second1 != second2) {
                    if (first1 == first2) {
                        int wrapped1 = ModArithmetic.wrapIndex(second1, key);
                        int wrapped2 = ModArithmetic.wrapIndex(second2, key);
                        dpan[bg] = ds[ModArithmetic.multiplyAdd(first1, wrapped1, key)];
                        dpan[pc] = ds[ModArithmetic.multiplyAdd(first2, wrapped2, key)];
                    } else {
                        dpan[bg] = ds[ModArithmetic.multiplyAdd(first1, second2, key)];
                        dpan[pc] = ds[ModArithmetic.multiplyAdd(first2, second1, key)];
                    }
                } else {
                    int wrapped1 = ModArithmetic.wrapIndex(first1, key);
                    int wrapped2 = ModArithmetic.wrapIndex(first2, key);
                    dpan[bg] = ds[ModArithmetic.multiplyAdd(wrapped1, second1, key)];
                    dpan[pc] = ds[ModArithmetic.multiplyAdd(wrapped2, second2, key)];
                }
            }
        }

        return new String(dpan);

    }

    public static Session parseSession(JSONObject jo) throws JSONException, AppException {
        String token = jo.getString(decode("", (byte) 110, 2).intern());
        TokenKind kind;
        try {
            kind = TokenKind.parse(jo.getString(decode("", (byte) 70, 4).intern()));
        } catch (IllegalArgumentException e) {
            throw new AppException(decode("", (byte) 50, 30).intern()
                    + jo.getString(decode("", (byte) 70, 4).intern()));
        }
        return new Session(token,
                kind,
                jo.optString(decode("", (byte) 117, 4).intern(), null),
                jo.optString(decode("", (byte) 112, 5).intern(), null),
                jo.optString(decode("", (byte) 15, 5).intern(), null));
    }

}
