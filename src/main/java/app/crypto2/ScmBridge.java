/*
 * Wraps a ScmJni instance so callers can send strings and byte arrays through it. Each input is
 * staged by padBlock, handed to a scmJni call along with integer operation codes, and the returned
 * bytes are reversed with unpadBlock before being returned raw or as a String. runOperation is the
 * shared path for the string helpers and the two JSON log methods, while the three cipher methods
 * call scmJni directly. Some caller arrays and all staged key or tweak copies are passed to
 * BytePair.wipe afterward. The static opState and opCounter fields are shared by every instance
 * and rewritten throughout.
 */
package app.crypto2;

import android.content.Context;

import fr.welvivik.antelopsecurecmodule.ScmJni;

import app.activation.BytePair;
import app.auth5.ApduCommand;
import app.codec.BitPermutation;
import app.json3.Defaults;
import app.startup.Bootstrap;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public final class ScmBridge {

    /**
     * Static and unsynchronized, so all ScmBridge instances and threads update the same pair;
     * every assignment takes % 128 of a non-negative sum, keeping the values in 0..127.
     */
    private static int opState = 0;
    private static int opCounter = 1;

    /**
     * Passed to BitPermutation.permute and also multiplied into the per-character XOR in
     * decodeString.
     */
    private static long decodeKey = 421160580419025064L;
    private ScmJni scmJni;

    public ScmBridge(Context context) {
        this.scmJni = new ScmJni(context);
    }

    /**
     * Permutes the characters with BitPermutation.permute, then rewrites each position from index
     * 4 on by XOR with one of the first four characters and a decodeKey product. Only the
     * characters after the first four are returned, so those four act purely as mixing material.
     */
    private static String decodeString(String encoded) {
        opState = (opCounter + 5) % 128;
        char[] buffer = encoded != null ? encoded.toCharArray() : null;
        buffer = BitPermutation.permute(decodeKey, buffer);
        opCounter = (opState + 33) % 128;
        int i = 4;
        while (i < buffer.length) {
            opState = (opCounter + 71) % 128;
            if (opState % 2 != 0) {
                buffer[i] = (char) ((buffer[i] ^ buffer[i >> 2]) % (decodeKey * (i >>> 4)));
                i += 100;
                continue;
            }
            buffer[i] = (char) (buffer[i] ^ buffer[i % 4] ^ (decodeKey * (i - 4)));
            i++;
        }
        // The result length is buffer.length - 4, so the permuted buffer must hold at least four
        // characters or the String constructor throws.
        return new String(buffer, 4, buffer.length - 4);
    }

    // Prefixes a 16-byte block filled via reflection, appends the data and a 0x80 marker,
    // zero-pads to a multiple of 16 and chains every byte after the prefix with the one 16 before it.
    private static byte[] padBlock(byte[] in) {
        try {
            opState = (opCounter + 11) % 128;
            if (opState % 2 != 0) {
                ((ScmBridge) null).superHashCode();
            }
            // Null and empty input both give null, so optional arguments left null by callers
            // reach scmJni as null.
            if (in == null) {
                return null;
            }
            opState = (opCounter + 19) % 128;
            if (in.length == 0) {
                return null;
            }
            Object random;
            try {
                // Failures are unwrapped to their cause before rethrowing, so a reflective call
                // surfaces the exception thrown inside the target rather than the wrapper.
                random = Class.forName(decodeString("").intern()).getDeclaredConstructor().newInstance();
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            byte[] block = new byte[16];
            try {
                Class.forName(decodeString("").intern())
                        .getMethod(decodeString("").intern(), byte[].class)
                        .invoke(random, (Object) block);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // The +17 reserves the 16-byte prefix plus the marker byte. For 5 input bytes: 22,
            // remainder 6, so totalLength becomes 32 (16 prefix, 5 data, marker, 10 zeros). For 15
            // bytes it is exactly 32 with no zeros.
            int totalLength = in.length + 17;
            int remainder = totalLength % 16;
            if (remainder > 0) {
                totalLength += 16 - remainder;
            }
            byte[] out = new byte[totalLength];
            opCounter = (opState + 47) % 128;
            for (int i = 0; i < 16; i++) {
                out[i] = block[i];
                opState = (opCounter + 47) % 128;
            }
            opCounter = (opState + 99) % 128;
            for (int i = 0; i < in.length; i++) {
                out[16 + i] = in[i];
                opCounter = (opState + 23) % 128;
            }
            out[16 + in.length] = (byte) 0x80;
            opState = (opCounter + 69) % 128;
            int padIndex = in.length + 17;
            while (padIndex < out.length) {
                opCounter = (opState + 3) % 128;
                out[padIndex] = 0;
                if (opCounter % 2 != 0) {
                    padIndex += 1;
                } else {
                    padIndex += 77;
                }
            }
            // Runs forward and reads out[i - 16] after that byte was already rewritten, so each
            // block is chained to the transformed block before it. The mask (i + 26) % 256 depends
            // on position; at i = 16 it is 42.
            for (int i = 16; i < out.length; i++) {
                int a = out[i - 16];
                int b = out[i];
                a = a ^ b;
                out[i] = (byte) (a ^ ((i + 26) % 256));
            }
            return out;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Reverses padBlock: drops the 16-byte prefix, undoes the chaining and cuts at the last 0x80 marker.
    private static byte[] unpadBlock(byte[] in) {
        opCounter = (opState + 59) % 128;
        if (opCounter % 2 == 0) {
            int trap = 13 / 0;
        }
        // Input shorter than 16 bytes makes the packet size negative, and new byte[] then throws
        // NegativeArraySizeException.
        if (in == null || in.length == 0) {
            return null;
        }
        byte[] packet = new byte[in.length - 16];
        opState = (opCounter + 39) % 128;
        for (int i = 0; i < packet.length; i++) {
            opState = (opCounter + 43) % 128;
            // Reads only the incoming array, whose bytes are already the chained values, so XOR
            // with the byte 16 earlier and the mask recovers each original byte; (i + 42) here
            // equals padBlock's (i + 26) at index i + 16.
            int a = in[16 + i];
            int b = in[i];
            a = a ^ b;
            packet[i] = (byte) (a ^ ((i + 42) % 256));
        }
        // Scans back from the end for the 0x80 marker and cuts there, dropping the marker and the
        // zeros. For a 16-byte packet with the marker at index 5, five bytes are returned. Index 0
        // is never tested, so without a marker above it the result is empty.
        int padIdx = packet.length - 1;
        opCounter = (opState + 119) % 128;
        while (padIdx > 0) {
            opCounter = (opState + 117) % 128;
            if (packet[padIdx] == (byte) 0x80) {
                break;
            }
            opState = (opCounter + 41) % 128;
            if (opState % 2 == 0) {
                padIdx = (padIdx - 1);
            } else {
                padIdx += 29;
            }
        }
        return Arrays.copyOf(packet, padIdx);
    }

    /**
     * Maps MODE_1 through MODE_6 to 1 through 6 for the scmJni calls; any other constant gives -1.
     * A null command throws NullPointerException at the switch, as a Java enum switch does.
     */
    private static int modeCode(ApduCommand apduCommand) {
        opState = (opCounter + 7) % 128;
        if (opState % 2 != 0) {
            apduCommand.ordinal();
            int trap = 43 / 0;
        }
        switch (apduCommand) {
            case MODE_1:
                opCounter = (opState + 41) % 128;
                return 1;
            case MODE_2:
                return 2;
            case MODE_3:
                opCounter = (opState + 79) % 128;
                if (opCounter % 2 == 0) {
                    ((ScmBridge) null).superHashCode();
                }
                return 3;
            case MODE_4:
                return 4;
            case MODE_5:
                opState = (opCounter + 55) % 128;
                return 5;
            case MODE_6:
                return 6;
            default:
                return -1;
        }
    }

    /**
     * Runs operation code 0xE with sub-code 0 on the string alone; gets null whenever the unpadded
     * result is null or empty.
     */
    public final String protectString(String str) {
        opCounter = (opState + 69) % 128;
        String result = runOperation(0xE, 0, str, null, null, null, null);
        opCounter = (opState + 19) % 128;
        if (opCounter % 2 == 0) {
            ((ScmBridge) null).superHashCode();
        }
        return result;
    }

    /**
     * Shares code 0xC with protectStringMode and differs only by sub-code 5.
     */
    public final String unprotectString(String str) {
        opState = (opCounter + 89) % 128;
        String result = runOperation(0xC, 5, str, null, null, null, null);
        opState = (opCounter + 111) % 128;
        return result;
    }

    public final int getStatus() {
        opState = (opCounter + 31) % 128;
        // The scmJni int is returned unchanged.
        int stateRaw = scmJni.Ι();
        opState = (opCounter + 21) % 128;
        if (opState % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return stateRaw;
    }

    /**
     * Code 17 with sub-code 1 never reaches scmJni and only decodes literalContent with
     * Bootstrap.decodeBase64Gzip. All other codes stage each input with padBlock, make one scmJni
     * call, wipe, and decode the unpadded result as a String.
     */
    public final String runOperation(int flag1, int flag2, String literalContent, byte[] ivOptional, byte[] key, byte[] oidOptional, byte[][] outParams) {
        opState = (opCounter + 87) % 128;
        if (flag1 == 17 && flag2 == 1) {
            opState = (opCounter + 115) % 128;
            String decoded = Bootstrap.decodeBase64Gzip(literalContent);
            opCounter = (opState + 41) % 128;
            return decoded;
        }
        String result = null;
        // Encoded with Defaults.getCharset, the same charset used to decode the result, so both
        // directions agree on the text encoding.
        byte[] input1 = literalContent == null ? null : padBlock(literalContent.getBytes(Defaults.getCharset()));
        byte[] input2 = padBlock(ivOptional);
        byte[] input3 = padBlock(key);
        byte[] input4;
        if (oidOptional == null) {
            input4 = null;
        } else {
            opCounter = (opState + 55) % 128;
            input4 = padBlock(oidOptional);
        }
        byte[][] inputArray;
        if (outParams != null) {
            inputArray = new byte[outParams.length][];
            opCounter = (opState + 41) % 128;
            for (int i = 0; i < outParams.length; i++) {
                opState = (opCounter + 109) % 128;
                inputArray[i] = padBlock(outParams[i]);
            }
        } else {
            inputArray = null;
        }
        byte[] opResult = this.scmJni.ǃ(flag1, flag2, input1, input2, input3, input4, inputArray);
        // The caller's iv, key and oid arrays are wiped as well as the staged copies, so callers
        // must not reuse those arrays after this call.
        BytePair.wipe(ivOptional);
        BytePair.wipe(key);
        BytePair.wipe(oidOptional);
        BytePair.wipe(input2);
        BytePair.wipe(input3);
        BytePair.wipe(input4);
        // Only the staged copies from outParams are wiped, each one and then the outer array; the
        // caller's own arrays are left as they were.
        if (inputArray != null) {
            opCounter = (opState + 19) % 128;
            for (byte[] buffer : inputArray) {
                BytePair.wipe(buffer);
                opCounter = (opState + 53) % 128;
            }
            BytePair.wipeAll(inputArray);
        }
        // A null or empty unpadded result yields null rather than an empty string.
        byte[] reduced = unpadBlock(opResult);
        if (reduced != null) {
            opState = (opCounter + 83) % 128;
            if (reduced.length != 0) {
                result = new String(reduced, Defaults.getCharset());
                opCounter = (opState + 119) % 128;
            }
        }
        opCounter = (opState + 61) % 128;
        return result;
    }

    /**
     * Stages blob, calls scmJni with the fixed values null, 0, 14 and 2, and unpads the reply.
     * Both blob and its staged copy are wiped, so the caller's array is cleared.
     */
    public final byte[] cipherBytes(byte[] blob) {
        opCounter = (opState + 111) % 128;
        byte[] staged = padBlock(blob);
        byte[] raw = this.scmJni.ı(null, 0, 14, 2, staged);
        byte[] result = unpadBlock(raw);
        BytePair.wipe(blob);
        BytePair.wipe(staged);
        opCounter = (opState + 19) % 128;
        if (opCounter % 2 == 0) {
            int trap = 98 / 0;
        }
        return result;
    }

    /**
     * The blob and tweak are staged and passed with p1, p2 and the modeCode of cmd. Only tweak and
     * its staged copy are wiped, so the caller's blob stays intact.
     */
    public final byte[] cipherWithMode(byte[] blob, int p1, int p2, ApduCommand cmd, byte[] tweak) {
        opState = (opCounter + 33) % 128;
        byte[] stagedBlob = padBlock(blob);
        byte[] stagedTweak = padBlock(tweak);
        byte[] out = this.scmJni.ı(stagedBlob, p1, p2, modeCode(cmd), stagedTweak);
        out = unpadBlock(out);
        BytePair.wipe(tweak);
        BytePair.wipe(stagedTweak);
        opCounter = (opState + 89) % 128;
        return out;
    }

    /**
     * Follows cipherWithMode but adds three staged key arrays and a third int. Only tweak and its
     * staged copy are wiped here; k0, k1 and k2 keep their contents.
     */
    public final byte[] cipherWithKeys(byte[] blob, byte[] k0, byte[] k1, byte[] k2, int p1, int p2, int p3, ApduCommand cmd, byte[] tweak) {
        opState = (opCounter + 115) % 128;
        byte[] stagedBlob = padBlock(blob);
        byte[] stagedKey0 = padBlock(k0);
        byte[] stagedKey1 = padBlock(k1);
        byte[] stagedKey2 = padBlock(k2);
        byte[] stagedTweak = padBlock(tweak);
        byte[] result = this.scmJni.Ι(stagedBlob, stagedKey0, stagedKey1, stagedKey2, p1, p2, p3, modeCode(cmd), stagedTweak);
        result = unpadBlock(result);
        BytePair.wipe(tweak);
        BytePair.wipe(stagedTweak);
        opState = (opCounter + 59) % 128;
        return result;
    }

    /**
     * Builds a two-field JSON object whose keys come from decodeString and sends its text through
     * runOperation under code 0x32, ignoring the result. A JSONException returns at once, so
     * nothing is sent.
     */
    public final void logEntry(String entryName, int entryIndex) {
        try {
            JSONObject payload = new JSONObject();
            payload.put(decodeString("").intern(), entryName);
            payload.put(decodeString("").intern(), entryIndex);
            runOperation(0x32, 0, payload.toString(), null, null, null, null);
        } catch (JSONException ignored) {
            return;
        }
        opState = (opCounter + 65) % 128;
    }

    /**
     * Uses the same code 50 (0x32) as logEntry, but both values are strings.
     */
    public final void logStringPair(String first, String second) {
        try {
            JSONObject payload = new JSONObject();
            payload.put(decodeString("").intern(), first);
            payload.put(decodeString("").intern(), second);
            runOperation(50, 0, payload.toString(), null, null, null, null);
        } catch (JSONException ignored) {
            return;
        }
        opCounter = (opState + 23) % 128;
    }

    public final String lookupValue(String key) {
        opState = (opCounter + 57) % 128;
        // The scmJni String for key is returned unchanged.
        String result = this.scmJni.ǃ(key);
        opCounter = (opState + 103) % 128;
        return result;
    }

    public final void release() {
        opCounter = (opState + 37) % 128;
        this.scmJni.ǃ();
        opCounter = (opState + 125) % 128;
        if (opCounter % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    public final String protectStringMode(String str) {
        opCounter = (opState + 57) % 128;
        String normalized = runOperation(0xC, 6, str, null, null, null, null);
        opState = (opCounter + 93) % 128;
        if (opState % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return normalized;
    }

    /**
     * The unchecked cast lets any Throwable, checked or not, leave a method without a throws
     * clause. The RuntimeException return type lets callers write throw rethrow(e), so the
     * compiler sees that path end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * Returns Object's hashCode for this instance.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
