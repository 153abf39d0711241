/*
 * Builds a map from a code to the records parsed out of one JSON array inside a wrapper. parse
 * reads the array under one key. For each object it reads a code, a source type and a payload
 * array. TypeResolver.resolve turns the source type into a ResponseParser, which turns each
 * payload string into a TransactionRecord. Every key and message text comes from unpack, and the
 * two static counters are shared by both methods, change on each call and steer some branches by
 * their parity.
 */
package app.codec2;

import app.codec.RoundCipher;
import app.json3.JsonWrapper;
import app.json3.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.emv.TransactionRecord;
import app.enums.AppException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ListParser {
  // Branch counters updated on every call
  private static int primaryCounter = 1;
  private static int secondaryCounter;
  /**
   * Key array handed to RoundCipher.decryptBlock; unpack only ever passes a clone of it.
   */
  private static int[] lengths = {};

  /**
   * Returns null, not an empty map, when the wrapper lacks the list key. A JSONException anywhere
   * in the walk becomes an AppException whose text ends with the JSON error message.
   */
  public static Map<String, List<TransactionRecord>> parse(JsonWrapper wrapper) throws AppException {
    int i = primaryCounter + 83;
    secondaryCounter = i % 128;
      if (wrapper.has(unpack(new int[]{}, 18).intern())) {
      try {
          Map<String, List<TransactionRecord>> map = new HashMap<>();
          JSONArray array = wrapper.getJsonArray(unpack(new int[]{}, 18).intern());
          int n = secondaryCounter + 49;
          primaryCounter = n % 128;
          // index advances at the end of the body by one per object, since (index & 1) + (index |
          // 1) equals index + 1; for index 2 that is 0 + 3 = 3.
          for (int index = 0; index < array.length(); ) {
            int x = primaryCounter + 28 - 1;
            secondaryCounter = x % 128;
            x = x % 2;
            JSONObject sub = array.getJSONObject(index);
            // Which keys name the code and the type depends on the parity of x, so objects may be
            // read with different keys on different iterations.
            String code = x == 0 ? sub.getString(unpack(new int[]{}, 16).intern()) : sub.getString(unpack(new int[]{}, 89).intern());
            String srcType = x == 0 ? sub.getString(unpack(new int[]{}, 17).intern()) : sub.getString(unpack(new int[]{}, 3).intern());
            ResponseParser parser = TypeResolver.resolve(srcType);
            // An unknown source type stops the whole parse, unlike a rejected payload string
            // below.
            if (parser == null) {
                throw new AppException(unpack(new int[]{}, 26).intern());
            }
            JSONArray payload = sub.getJSONArray(unpack(new int[]{}, 12).intern());
            List<TransactionRecord> innerList = new ArrayList<>();
            int p = primaryCounter + 62 - 1;
            secondaryCounter = p % 128;

            for (int k = 0; k < payload.length(); ) {
              int y = secondaryCounter;
              y = (y & 0x11) + (y | 0x11);
              primaryCounter = y % 128;
              y = y % 2;
              try {
                // A payload string that parseResponse rejects with AppException is logged and
                // skipped, so innerList can be shorter than payload.
                innerList.add(parser.parseResponse(code, payload.getString(k)));
                if (y == 0) {
                  int length = ((Object[]) null).length;
                }
              } catch (AppException e) {
                LogUtils.error(unpack(new int[]{}, 24).intern(), unpack(new int[]{}, 73).intern(), e);
              }
              int m = k;
                // Same as k + 1: twice the OR minus the XOR equals the sum; for m = 2 that is 6 -
                // 3 = 3.
                k = ((m | 1) << 1) - (m ^ 1);
                int m2 = primaryCounter;
                secondaryCounter = ((m2 & 0x79) + (m2 | 0x79)) % 128;
            }
              // A code seen twice replaces the earlier list, so only the last object with that
              // code survives in the map.
              map.put(code, innerList);
                index = (index & 1) + (index | 1);
          }
          return map;
      } catch (JSONException e) {
      throw new AppException(unpack(new int[]{}, 51).intern() + e.getMessage());
      }
      }
          else {
              int m = secondaryCounter;
              m = (m ^ 0x75) + ((m & 0x75) << 1);
              primaryCounter = m % 128;
              if (m % 2 == 0) {
                  int quotient = 10 / 0;
              }
              int n = primaryCounter;
              n = (n ^ 0x1b) + ((n & 0x1b) << 1);
              secondaryCounter = n % 128;
              if (n % 2 != 0) {
                  int length = ((Object[]) null).length;
              }
              return null;
          }

  }

    /**
     * Each pair of ints fills a four-char block, RoundCipher.decryptBlock rewrites it with the
     * keys, and the block lands in the next four slots of chars. The result is the first postType
     * chars, so postType must not exceed twice encoded.length or the String constructor throws.
     */
    private static String unpack(int[] encoded, int postType) {
        int j = secondaryCounter + 7;
        primaryCounter = j % 128;
        char[] block = new char[4];
        char[] chars;
        if (j % 2 == 0) {
            chars = new char[encoded.length / 0];
        } else {
            chars = new char[encoded.length << 1];
        }
        // A clone, so whatever decryptBlock does to keys leaves lengths itself unchanged between
        // calls.
        int[] keys = lengths.clone();
        int index = 0;
        for (; index < encoded.length; ) {
            int w = secondaryCounter + 31;
            primaryCounter = w % 128;
            // Each pair of ints holds one block of four chars
            block[0] = (char) (encoded[index] >> 16);
            block[1] = (char) encoded[index];
            // The shift takes the high 16 bits of an int and the char cast keeps the low 16 bits,
            // so 0x00010002 gives chars 1 and 2.
            block[2] = (char) (encoded[index + 1] >> 16);
            block[3] = (char) encoded[index + 1];
            RoundCipher.decryptBlock(block, keys, false);
            // index counts ints and advances by two, so index << 1 is the char position: ints 2
            // and 3 fill chars 4 to 7.
            chars[index << 1] = block[0];
            chars[(index << 1) + 1] = block[1];
            chars[(index << 1) + 2] = block[2];
            chars[(index << 1) + 3] = block[3];
            index += 2;
            int j2 = primaryCounter + 41;
            secondaryCounter = j2 % 128;
        }
        String outcome = new String(chars, 0, postType);
        int i = primaryCounter + 91;
        secondaryCounter = i % 128;
        return outcome;
    }
}
