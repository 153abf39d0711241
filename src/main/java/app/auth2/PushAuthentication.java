/*
 * Push-authentication request that records whether a result has arrived and carries a timeout, and
 * whose get() wraps it in a PushAuthenticationRequest. The constructor always passes false to the
 * base, so the base SettingsHolder is built with true. onResult hands the error info to the base
 * first, then sets accepted, which isAccepted reads back. Every method except sneakyThrow and
 * superHashCode also updates the shared static flowCounter and flowState. Those updates never
 * change a returned value, but their parity can send a call into a branch that throws.
 */
package app.auth2;

import app.activation.SdkErrorInfo;

import app.json3.Supplier;

import fr.welvivik.sdk.sca.PushAuthenticationRequest;

import java.util.Date;

public final class PushAuthentication extends AuthRequestBase implements Supplier {
  /**
   * Together with byteMode, selects which decode argument is read: bytes first, then chars, then
   * the codes array.
   */
  private static boolean charMode = true;
  private static boolean byteMode = true;
  // Control-flow obfuscation state.
  private static int flowCounter = 0;
  private static int flowState = 1;
  private static char[] cipherTable = "".toCharArray();
  private static int cipherOffset = 284;

  // Decodes an obfuscated string from the cipher table.
  private static String decode(int[] codes, String chars, int shift, String bytesText) {
    // Each path walks its input from the last element to the first, so the output is reversed.
    // Each element indexes cipherTable, and cipherOffset is then subtracted. The byte path adds
    // shift while the other two subtract it. Any exception is rethrown unchecked through
    // sneakyThrow.
    try {
      // ISO-8859-1 maps each char to one byte, and Java bytes are signed, so chars above 127
      // become negative before shift is added.
      byte[] bytes = bytesText != null ? bytesText.getBytes("ISO-8859-1") : null;
      char[] charArray = chars != null ? chars.toCharArray() : null;
      char[] table = cipherTable;
      int offset = cipherOffset;
      boolean useBytes = byteMode;
      int index = 0;
      if (useBytes) {
        int next = flowCounter + 19;
        flowState = next % 128;
        int parity = next % 2;
        int length = bytes.length;
        char[] result = new char[length];
        for (; index < length; index++) {
          int step = flowCounter + 101;
          flowState = step % 128;
          int stepParity = step % 2;
          // For a 3-byte input, result[0] comes from bytes[2] and result[2] from bytes[0].
          result[index] = (char) (table[bytes[length - 1 - index] + shift] - offset);
        }
        return new String(result);
      }
      if (charMode) {
        int length = charArray.length;
        char[] result = new char[length];
        for (int position = 0; position < length; position++) {
          result[position] = (char) (table[charArray[length - 1 - position] - shift] - offset);
        }
        return new String(result);
      }
      int length = codes.length;
      char[] result = new char[length];
      for (; index < length; index++) {
        result[index] = (char) (table[codes[length - 1 - index] - shift] - offset);
      }
      return new String(result);
    } catch (Throwable th) {
      throw sneakyThrow(th);
    }
  }

  /**
   * Stays false from construction until onResult runs.
   */
  private boolean accepted;
  private final Long timeout;

  public PushAuthentication(String name, byte[] data, String tag, Date date, Long timeout, boolean flag) {
    super(name, false, tag);
    // The decoded string is interned and discarded, so only decode's updates to flowState have an
    // effect here.
    decode(null, null, 127, "").intern();
    accepted = false;
    this.timeout = timeout;
  }

  @Override
  public final void onResult(SdkErrorInfo sdkErrorInfo) {
    int next = flowCounter + 94 - 1;
    flowState = next % 128;
    int parity = next % 2;
    // The base class sees the result before accepted turns true.
    super.onResult(sdkErrorInfo);
    accepted = true;
    int state = flowState;
    // (a & b) + (a | b) equals a + b, so flowCounter becomes (flowState + 121) % 128.
    int after = (state & 0x79) + (state | 0x79);
    flowCounter = after % 128;
    int afterParity = after % 2;
  }

  public final boolean isAccepted() {
    int counter = flowCounter;
    int next = counter + 58 - 1;
    flowState = next % 128;
    int parity = next % 2;
    boolean result = this.accepted;
    int after = counter + 13;
    flowState = after % 128;
    // On an even sum, the call through a null reference throws NullPointerException, and the catch
    // rethrows it. With flowCounter 0 the sum is 13, which is odd, so the method just returns.
    if (after % 2 == 0) {
      try {
        ((PushAuthentication) null).superHashCode();
        return result;
      } catch (Throwable th) {
        throw th;
      }
    }
    return result;
  }

  public final void setData(byte[] data) {
    int counter = flowCounter;
    // (a ^ b) + ((a & b) << 1) equals a + b, so this is counter + 45.
    int next = (counter ^ 0x2d) + ((counter & 0x2d) << 1);
    flowState = next % 128;
    int parity = next % 2;
    int after = (counter ^ 0x49) + ((counter & 0x49) << 1);
    flowState = after % 128;
    if (after % 2 == 0) {
      try {
        ((PushAuthentication) null).superHashCode();
        return;
      } catch (Throwable th) {
        throw th;
      }
    }
  }

  public final Long getTimeout() {
    int state = flowState;
    // Equals flowState + 65. With flowState 1 the sum is 66, which is even, so the first branch
    // runs. Both branches read the same field.
    int next = (state & 0x41) + (state | 0x41);
    flowCounter = next % 128;
    Long result;
    if (next % 2 == 0) {
      result = this.timeout;
    } else {
      result = this.timeout;
      try {
        ((PushAuthentication) null).superHashCode();
      } catch (Throwable th) {
        throw th;
      }
    }
    // A second parity check on the updated flowCounter decides whether the return goes through the
    // throwing call.
    int after = flowCounter + 96 - 1;
    flowState = after % 128;
    if (after % 2 != 0) {
      return result;
    }
    try {
      ((PushAuthentication) null).superHashCode();
      return result;
    } catch (Throwable th) {
      throw th;
    }
  }

  @Override
  public final Object get() {
    // The request object is built before the counters are touched, so it exists even if later code
    // throws.
    PushAuthenticationRequest pushAuthenticationRequest = new PushAuthenticationRequest(this);
    int counter = flowCounter;
    int next = (counter & 0x39) + (counter | 0x39);
    flowState = next % 128;
    int parity = next % 2;
    return pushAuthenticationRequest;
  }

  /**
   * The unchecked cast to T lets a checked Throwable leave decode undeclared. The RuntimeException
   * return type lets callers write throw sneakyThrow(th).
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  private int superHashCode() {
    return super.hashCode();
  }
}
