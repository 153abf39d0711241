/*
 * Singleton holding a two-byte key. It hands out a fresh clone on each call, so callers cannot
 * alter the shared KEY_BYTES. Both methods also update shared static counters.
 */
package app.crypto;

public class KeyHolder extends FrameCodes {
  private static final KeyHolder INSTANCE = new KeyHolder();
  private static final byte[] KEY_BYTES = {106, -125};
  // Control-flow obfuscation state.
  private static int flowState = 1;
  private static int flowCounter;

  static {
    // This equals 1 + 0x39, so flowCounter starts at 58.
    int next = ((1 | 0x39) << 1) - (1 ^ 0x39);
    flowCounter = next % 128;
    int parity = next % 2;
  }

  public static KeyHolder getInstance() {
    int state = flowState;
    int next = (state ^ 0x4d) + ((state & 0x4d) << 1);
    flowCounter = next % 128;
    KeyHolder keyHolder;
    // Both branches return INSTANCE. With flowState 1 the sum is 1 + 0x4d = 78, which is even, so
    // the first branch runs.
    if (next % 2 == 0) {
      keyHolder = INSTANCE;
    } else {
      keyHolder = INSTANCE;
      try {
        ((KeyHolder) null).superHashCode();
      } catch (Throwable th) {
        throw th;
      }
    }
    return keyHolder;
  }

  public byte[] getKeyBytes() {
    int counter = flowCounter;
    int next = ((counter | 5) << 1) - (counter ^ 5);
    flowState = next % 128;
    int parity = next % 2;
    // The clone keeps the static array unchanged whatever the caller writes into the result.
    byte[] bytes = (byte[]) KEY_BYTES.clone();
    int current = flowCounter;
    int after = ((current | 0x77) << 1) - (current ^ 0x77);
    flowState = after % 128;
    int afterParity = after % 2;
    return bytes;
  }

  private int superHashCode() {
    return super.hashCode();
  }
}
