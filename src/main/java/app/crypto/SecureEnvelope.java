/*
 * Immutable record of a payload tied to a CardType owner, with five integers, active and verified
 * flags, and an optional signature. of() wraps a payload for an owner with all numbers zero and
 * both flags false. empty() has no owner or payload and sets both flags true. toString builds a
 * labelled dump: each number goes through one shared decoded pattern, the payload is hex-encoded,
 * and the signature is read as text. Factories and getters also update shared static counters,
 * whose parity can route a call into a branch that throws.
 */
package app.crypto;

import app.binary.ByteUtils;
import app.json3.Defaults;

public final class SecureEnvelope {
  // Control-flow obfuscation state.
  private static int flowState = 1;
  private static int flowCounter;
  private static char[] cipherChars = "".toCharArray();
  private static long cipherKey = 3577266281572423087L;

  // Decodes an obfuscated string from the cipher table.
  private static String decode(int offset, int length, char key) {
    // Each output char is cipherChars[offset + index] XOR (index * cipherKey) XOR key, narrowed to
    // char. At index 0 the product is zero, so the first char is just cipherChars[offset] XOR key.
    int next = flowCounter + 123;
    flowState = next % 128;
    int parity = next % 2;
    char[] chars = new char[length];
    int index = 0;
    // XOR with false leaves the comparison unchanged, so this is a plain index < length loop.
    while (false ^ index < length) {
      int step = flowCounter + 21;
      int state = flowState = step % 128;
      int stepParity = step % 2;
      chars[index] = (char) ((cipherChars[offset + index] ^ (((long) index) * cipherKey)) ^ ((long) key));
      index++;
      int after = state + 65;
      flowCounter = after % 128;
      int afterParity = after % 2;
    }
    return new String(chars);
  }

  private final CardType owner;
  private final int major;
  private final int minor;
  private final int patch;
  private final int build;
  private final int revision;
  private final boolean active;
  /**
   * Both arrays are stored and returned by reference, so a caller's later writes show through
   * getPayload and getSignature.
   */
  private final byte[] payload;
  private final byte[] signature;
  private final boolean verified;

  /**
   * No argument is checked; nulls and any integer are stored as given.
   */
  public SecureEnvelope(
    int major,
    int minor,
    int patch,
    int build,
    int revision,
    CardType owner,
    boolean active,
    byte[] payload,
    byte[] signature,
    boolean verified) {
    this.major = major;
    this.minor = minor;
    this.patch = patch;
    this.build = build;
    this.revision = revision;
    this.owner = owner;
    this.active = active;
    this.payload = payload;
    this.signature = signature;
    this.verified = verified;
  }

  public static SecureEnvelope of(CardType owner, byte[] payload) {
    // The signature is null here, so toString prints the decoded placeholder in its place.
    SecureEnvelope secureEnvelope = new SecureEnvelope(
      0,
      0,
      0,
      0,
      0,
      owner,
      false,
      payload,
      null,
      false);
    int next = flowCounter + 56 - 1;
    flowState = next % 128;
    // An even sum sends the return through a call on a null reference, which throws
    // NullPointerException.
    if (next % 2 == 0) {
      try {
        ((SecureEnvelope) null).superHashCode();
        return secureEnvelope;
      } catch (Throwable th) {
        throw th;
      }
    }
    return secureEnvelope;
  }

  public static SecureEnvelope empty() {
    SecureEnvelope secureEnvelope = new SecureEnvelope(
      0,
      0,
      0,
      0,
      0,
      null,
      true,
      null,
      null,
      true);
    // Unlike of(), this derives its sum from flowState, and it is an odd sum that leads to the
    // throwing call.
    int next = flowState + 92 - 1;
    flowCounter = next % 128;
    if (next % 2 == 0) {
      return secureEnvelope;
    }
    try {
      ((SecureEnvelope) null).superHashCode();
      return secureEnvelope;
    } catch (Throwable th) {
      throw th;
    }
  }

  public final CardType getOwner() {
    int state = flowState;
    // ((a | b) << 1) - (a ^ b) equals a + b. With flowState 1 the sum is 66, which is even, so the
    // first branch runs.
    int next = ((state | 0x41) << 1) - (state ^ 0x41);
    flowCounter = next % 128;
    CardType cardType;
    if (next % 2 == 0) {
      cardType = this.owner;
    } else {
      cardType = this.owner;
      try {
        ((SecureEnvelope) null).superHashCode();
      } catch (Throwable th) {
        throw th;
      }
    }
    int after = flowState + 40 - 1;
    flowCounter = after % 128;
    int parity = after % 2;
    return cardType;
  }

  public final boolean isVerified() {
    int counter = flowCounter;
    int next = ((counter | 0x29) << 1) - (counter ^ 0x29);
    flowState = next % 128;
    boolean result;
    // An even sum reaches the division by zero, which throws ArithmeticException. With flowCounter
    // 0 the sum is 41, which is odd, so the value returns directly.
    if (next % 2 != 0) {
      result = this.verified;
    } else {
      result = this.verified;
      try {
        int trap = 11 / 0;
      } catch (Throwable th) {
        throw th;
      }
    }
    return result;
  }

  public final int getPatch() {
    int state = flowState;
    int next = (state ^ 0x3d) + ((state & 0x3d) << 1);
    flowCounter = next % 128;
    int result;
    if (next % 2 != 0) {
      result = this.patch;
      try {
        int trap = 71 / 0;
      } catch (Throwable th) {
        throw th;
      }
    } else {
      result = this.patch;
    }
    // Computed from the state read at entry, not from the flowCounter just written.
    int after = (state & 9) + (state | 9);
    flowCounter = after % 128;
    int parity = after % 2;
    return result;
  }

  public final int getBuild() {
    int next = flowState + 113;
    flowCounter = next % 128;
    int result;
    if (next % 2 == 0) {
      result = this.build;
    } else {
      result = this.build;
      try {
        ((SecureEnvelope) null).superHashCode();
      } catch (Throwable th) {
        throw th;
      }
    }
    return result;
  }

  public final byte[] getSignature() {
    int state = flowState;
    int next = state + 105;
    flowCounter = next % 128;
    int parity = next % 2;
    byte[] bytes = this.signature;
    int after = state + 30 - 1;
    flowCounter = after % 128;
    if (after % 2 == 0) {
      return bytes;
    }
    try {
      int trap = 87 / 0;
      return bytes;
    } catch (Throwable th) {
      throw th;
    }
  }

  public final int getRevision() {
    int counter = flowCounter;
    int next = ((counter | 0x51) << 1) - (counter ^ 0x51);
    int state = flowState = next % 128;
    int parity = next % 2;
    int result = this.revision;
    int after = state + 61;
    flowCounter = after % 128;
    if (after % 2 != 0) {
      try {
        // Reading the length of a null array throws NullPointerException whenever the sum is odd.
        int length = ((Object[]) null).length;
        return result;
      } catch (Throwable th) {
        throw th;
      }
    }
    return result;
  }

  public final byte[] getPayload() {
    int next = flowState + 97;
    flowCounter = next % 128;
    byte[] bytes;
    if (next % 2 == 0) {
      bytes = this.payload;
    } else {
      bytes = this.payload;
      try {
        int trap = 7 / 0;
      } catch (Throwable th) {
        throw th;
      }
    }
    return bytes;
  }

  public final boolean isActive() {
    int counter = flowCounter;
    int next = ((counter | 0x55) << 1) - (counter ^ 0x55);
    flowState = next % 128;
    // trapFlag is 1 when the sum is even, which is the case that reaches the throwing array
    // access.
    int trapFlag = next % 2 != 0 ? 0 : 1;
    boolean result = this.active;
    if (trapFlag != 0) {
      try {
        int length = ((Object[]) null).length;
      } catch (Throwable th) {
        throw th;
      }
    }
    // flowState is derived from the already incremented counter.
    flowCounter += 15;
    flowState = flowCounter % 128;
    int parity = flowCounter % 2;
    return result;
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder();
    // Every label comes from its own fixed offset and length in cipherChars. The segment at 0 with
    // length 6 is reused as the format pattern for all five numbers.
    sb.append(decode(6, 4, '\0').intern());
    sb.append(String.format(decode(0, 6, '\u498c').intern(), new Object[]{Integer.valueOf(this.major)}));
    sb.append(decode(10, 5, '\ude36').intern());
    sb.append(String.format(decode(0, 6, '\u498c').intern(), new Object[]{Integer.valueOf(this.minor)}));
    sb.append(decode(15, 4, '\ue7fa').intern());
    sb.append(String.format(decode(0, 6, '\u498c').intern(), new Object[]{Integer.valueOf(this.patch)}));
    sb.append(decode(19, 4, '\ub1ef').intern());
    sb.append(String.format(decode(0, 6, '\u498c').intern(), new Object[]{Integer.valueOf(this.build)}));
    sb.append(decode(23, 4, '\0').intern());
    sb.append(String.format(decode(0, 6, '\u498c').intern(), new Object[]{Integer.valueOf(this.revision)}));
    sb.append(decode(27, 9, '\u1fc9').intern());
    sb.append(this.owner);
    sb.append(decode(36, 9, '\ud1a6').intern());
    sb.append(this.active);
    sb.append(decode(45, 8, '\u3635').intern());
    // The payload appears in hex instead of as raw bytes.
    sb.append(ByteUtils.toHex(this.payload));
    sb.append(decode(53, 7, '\ubd75').intern());
    String text;
    int next;
    // A null signature prints the decoded segment at 60; otherwise the signature bytes are decoded
    // as text with Defaults.getCharset().
    if (this.signature == null) {
      int step = flowCounter + 72 - 1;
      flowState = step % 128;
      int stepParity = step % 2;
      text = decode(60, 4, '\uc222').intern();
      int state = flowState;
      next = ((state | 0x29) << 1) - (state ^ 0x29);
    } else {
      text = new String(this.signature, Defaults.getCharset());
      int state = flowState;
      next = (state & 0x25) + (state | 0x25);
    }
    // The null branch gives flowState + 41 and the other gives flowState + 37. The reduction is
    // shared.
    flowCounter = next % 128;
    int parity = next % 2;
    sb.append(text);
    return sb.toString();
  }

  private int superHashCode() {
    return super.hashCode();
  }
}
