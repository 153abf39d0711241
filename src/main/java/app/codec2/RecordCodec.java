/*
 * Converts a SessionToken to and from two-level JSON text: an outer object holds the status and an
 * inner object with amount, currency code, references, label, token, entries, currency and a
 * timestamp. Every key comes from decodeText slicing the static values table, so toJson and
 * fromJson agree only while they use the same offset, length and salt per field. fromJson always
 * reads status, amount, currency code, references, label and timestamp, and reads token, entries
 * and currency only when present. The two counters are shared by all methods and steer a few
 * branches by parity.
 */
package app.codec2;

import app.codec4.CurrencyCode;
import app.codec4.Tag2;
import app.json3.JsonWrapper;

import java.util.Date;
import java.util.Iterator;

import app.checkout.CheckoutStatus;
import app.checkout.SessionToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RecordCodec {
  // Branch counters updated on every call
  private static int primaryCounter = 1;
  private static int secondaryCounter;
  /**
   * Source table for decodeText; the slices toJson uses sit end to end, 0 to 7, 7 to 13, 13 to 19
   * and so on, the last ending before 107.
   */
  private static char[] values = {};
  /**
   * Multiplier mixed into each decoded char, scaled by the char's position.
   */
  private static long procedure = 6705181437184956409L;


  public static String toJson(SessionToken token) throws JSONException {
    JSONObject wrapper = new JSONObject();
    JSONObject innerObj = new JSONObject();

    // The amount is written as a double, so digits beyond what a double holds are lost; fromJson
    // reads it back as a BigDecimal.
    innerObj.put(
        decodeText(13, 6, '\000').intern(),
        token.getAmount().doubleValue()
    );

    innerObj.put(
        decodeText(19, 8, '\000').intern(),
        token.getCurrencyCode().getCode()
    );

    innerObj.put(
        decodeText(27, 10, '\000').intern(),
        token.getReference()
    );

    innerObj.put(
        decodeText(37, 10, '\000').intern(),
        token.getReference2()
    );

    innerObj.put(
        decodeText(47, 12, '\u29cf').intern(),
        token.getLabel()
    );

    innerObj.put(
        decodeText(59, 6, '\ue4ca').intern(),
        token.getToken()
    );

    JSONArray arr = new JSONArray();
    // Entries are written as their values in iteration order, and fromJson rebuilds them with
    // Tag2.fromValue.
    Iterator<Tag2> it = token.getEntries().iterator();
    int i = primaryCounter;
    secondaryCounter = (i + 113) % 128;
    // Read each item from the list in order
    for (; it.hasNext(); ) {
      int j = primaryCounter;
      secondaryCounter = ((j & 0x57) + (j | 0x57)) % 128;
      arr.put(it.next().getValue());
    }
    innerObj.put(
        decodeText(65, 15, '\u3b83').intern(),
        arr
    );

    innerObj.put(
        decodeText(80, 15, '\000').intern(),
        token.getCurrency()
    );

    // Stored in whole seconds: 12345 ms becomes 12, which fromJson turns into 12000 ms, so
    // sub-second parts do not survive a round trip.
    innerObj.put(
        decodeText(95, 12, '\u439d').intern(),
        token.getTimestamp().getTime() / 1000
    );

    // The inner object goes under the key at slice 0, beside the status value added next.
    wrapper.put(
        decodeText(0, 7, '\000').intern(),
        innerObj
    );

    wrapper.put(
        decodeText(7, 6, '\000').intern(),
        token.getStatus().getValue()
    );
    return wrapper.toString();
  }

  public static SessionToken fromJson(String json) throws JSONException {
    JsonWrapper wrapper = new JsonWrapper(json);
    JsonWrapper innerObj = wrapper.getWrapper(decodeText(0, 7, '\000').intern());
    SessionToken token = new SessionToken();
    token.setStatus(CheckoutStatus.fromValue(wrapper.getString(decodeText(7, 6, '\000').intern())));
    token.setAmount(innerObj.getBigDecimalValue(decodeText(13, 6, '\000').intern()));
    token.setCurrencyCode(CurrencyCode.fromCode(innerObj.getString(decodeText(19, 8, '\000').intern())));
    // The same key feeds both the reference and the initial reference, so after parsing the two
    // are equal.
    token.setReference(innerObj.getString(decodeText(27, 10, '\000').intern()));
    token.setInitialReference(innerObj.getString(decodeText(27, 10, '\000').intern()));
    token.setReference2(innerObj.getString(decodeText(37, 10, '\000').intern()));
    token.setLabel(innerObj.getString(decodeText(47, 12, '\u29cf').intern()));
    if (innerObj.hasValue(decodeText(59, 6, '\ue4ca').intern())) {
        int j = primaryCounter + 35;
        secondaryCounter = j % 128;
        // The key read depends on the parity of j, choosing either the slice at 46 of length 10 or
        // the one at 59 of length 6.
        token.setToken(innerObj.getString(((j % 2 != 0) ? decodeText(46, 10, '\ue4ca') : decodeText(59, 6, '\ue4ca')).intern()));
      }
    if (innerObj.hasValue(decodeText(65, 15, '\u3b83').intern())) {
      int j = secondaryCounter;
      primaryCounter = ((j ^ 0x67) + ((j & 0x67) << 1)) % 128;
      JSONArray arr = innerObj.getJsonArray(decodeText(65, 15, '\u3b83').intern());
      for (int i = 0; i < arr.length(); ) {
        int k = secondaryCounter;
        k = (k & 0x49) + (k | 0x49);
        primaryCounter = k % 128;
        String element = arr.getString(i);
        token.getEntries().add(Tag2.fromValue(element));
        // The step depends on the counter parity
        i += (k % 2 != 0) ? 1 : 108;
      }
    }
    if (innerObj.hasValue(decodeText(80, 15, '\000').intern())) {
      int j = primaryCounter;
      secondaryCounter = ((j ^ 0x6f) + ((j & 0x6f) << 1)) % 128;
      token.setCurrency(innerObj.getString(decodeText(80, 15, '\000').intern()));
      int i = secondaryCounter;
      primaryCounter = (((i | 0x1f) << 1) - (i ^ 0x1f)) % 128;
    }
    token.setTimestamp(new Date(innerObj.getLong(decodeText(95, 12, '\u439d').intern()).longValue() * 1000));
    int k = secondaryCounter + 58 - 1;
    primaryCounter = k % 128;
    if (k % 2 == 0) {
      int quotient = 4 / 0;
    }
    return token;
  }

  /**
   * Builds length chars from values starting at offset, so offset + length must stay within
   * values. The mask for position z is z * procedure XOR salt, computed as a long and cut to the
   * low 16 bits by the char cast; at z = 0 the product is 0, so the first char is values[offset]
   * XOR salt.
   */
  private static String decodeText(int offset, int length, char salt) {
    int m = primaryCounter;
    secondaryCounter = (((m ^ 0x3d) + ((m & 0x3d) << 1))) % 128;
    char[] result = new char[length];
    int z = 0;
    for (; z < length; ++z) {
      result[z] = (char) (values[offset + z] ^ z * procedure ^ salt);
    }
    String decoded = new String(result);
    m = secondaryCounter;
    primaryCounter = (((((m ^ 0x69) + ((m & 0x69) << 1))) % 128));
    if (primaryCounter % 2 == 0) {
      ((RecordCodec) null).hashCode();
    }
    return decoded;
  }
}
