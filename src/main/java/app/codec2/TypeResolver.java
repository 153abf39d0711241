/*
 * Maps a source-type string to a ResponseParser: resolve compares the string with names built by
 * decode from static tables and creates the matching parser, or returns null. decode reads a
 * length and a run of table entries, building each char from the one before. Counters shared by
 * both methods change on each call and choose branches by parity.
 */
package app.codec2;

final class TypeResolver {

  // Branch counters updated on every call
  private static int primaryCounter = 1;
  private static int secondaryCounter;
  private static byte[] encodedBytes = {};
  private static int valueBias = 125;
  private static int indexBase = -491302563;
  private static int charBase = 1687328175;
  private static short[] valueOrFormBits;

  /**
   * Both calls in resolve pass -126, which with valueBias 125 gives -1 and so takes the
   * stored-length path. Table positions are offset + indexBase, and in the branches that step by
   * -1 entries are read downward, each adding (entry + delta) XOR mask to the running char c.
   */
  private static String decode(int offset, int length, short delta, byte mask, int firstChar) {
    StringBuilder util = new StringBuilder();
    int bias = valueBias;
    int count = length + bias;
    int step = 0;
    // A length of -1 means the real length is stored in the table
    boolean lengthFromTable = count == -1;
    if (lengthFromTable) {
      int var = primaryCounter + 11;
      secondaryCounter = var % 128;
      byte[] bytes = encodedBytes;
      if (bytes != null) {
        // The bias is added to the stored length too, and the byte cast wraps the sum into -128 to
        // 127.
        count = (byte) (bytes[indexBase + offset] + bias);
      } else {
        count = (short) (valueOrFormBits[indexBase + offset] + bias);
      }
    }
    // A count of zero or less skips everything and yields an empty string.
    if (count > 0) {
      int y = offset + count - 2 + indexBase;
      if (!lengthFromTable) {
        int var = primaryCounter + 63;
        secondaryCounter = var % 128;
      } else {
        int var = primaryCounter + 83;
        secondaryCounter = var % 128;
        step = 1;
      }
      // With a stored length the start moves up by one, to offset + indexBase + count - 1, so
      // count - 1 reads walk down to just above the length entry.
      int index = y + step;
      // The first char comes from firstChar alone, shifted by charBase; later chars build on it.
      char c = (char) (firstChar + charBase);
      util.append(c);

      for (int n = 1; n < count; ++n) {
        byte[] bytes = encodedBytes;
        int next;
        if (bytes != null) {
          int var = primaryCounter + 43;
          secondaryCounter = var % 128;
          if (var % 2 != 0) {
            next = index + 46;
            c <<= (byte) (bytes[index] + delta) & mask;
          } else {
            next = index - 1;
            // decrypt the char value
            c += (byte) (bytes[index] + delta) ^ mask;
          }
        } else {
          // When encodedBytes is null the same walk runs over valueOrFormBits, read as shorts.
          next = index - 1;
          c += (short) (valueOrFormBits[index] + delta) ^ mask;
        }
        index = next;
        util.append(c);
      }
    }
    return util.toString();
  }

  static ResponseParser resolve(String fileName) {
    int value = secondaryCounter + 77;
    primaryCounter = value % 128;
    int hashCode = fileName.hashCode();
    if (value % 2 == 0) {
      ((TypeResolver) null).hashCode();
    }
    int choice = -1;
    // The hash switch narrows the candidates and equals confirms the match, so another string with
    // the same hash code still gets no parser.
    switch (hashCode) {
      case 2361477:
        if (fileName.equals(decode(491302563, -126, (short) 0, (byte) 58, -1687328098).intern())) {
          int stack = primaryCounter + 32 - 1;
          secondaryCounter = stack % 128;
          choice = 0;
        }
        break;
      case 85333:
        if (fileName.equals(decode(491302567, -126, (short) 0, (byte) 103, -1687328089).intern())) {
          int current = primaryCounter;
          int stack = (current ^ 5) + ((current & 5) << 1);
          secondaryCounter = stack % 128;
          // For this name the parser follows parity: current 2 gives stack 7, odd, so choice 0 and
          // JsonResponseParser; an even stack picks SecondaryResponseParser.
          choice = (stack % 2 != 0) ? 0 : 1;
          stack = ((current | 0x17) << 1) - (current ^ 0x17);
          secondaryCounter = stack % 128;
        }
        break;
      default:
        break;
    }
    if (choice == 0) {
      return new JsonResponseParser();
    }
    if (choice == 1) {
      return new SecondaryResponseParser();
    }
    // Null means no known type; ListParser turns that into an AppException.
    return null;
  }
}
