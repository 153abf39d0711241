/*
 * Supplies the prompt variant bound to the default APDU command. Its prompt creation never yields
 * a request and always throws a validation exception, whose message decodeChars builds by running
 * packed integers through RoundCipher.
 */
package app.auth5;

import android.content.Context;

import app.auth6.AuthRequest;
import app.codec.RoundCipher;
import fr.welvivik.sdk.authentication.prompt.Prompt;
import fr.welvivik.sdk.exception.WalletValidationErrorCode;
import fr.welvivik.sdk.exception.WalletValidationException;

public final class DefaultPrompt extends ApduContext {

    public DefaultPrompt() {
        super(ApduCommand.DEFAULT);
    }

    private static int tickIndex = 1;
    private static int tickCounter;
    private static int[] xorKeys = new int[]{};

    // Decodes an encoded string constant.
    private static String decodeChars(final int[] data, final int length) {
        int tick = tickIndex + 99;
        tickCounter = tick % 128;
        final char[] chars;
        final char[] out;
        final int[] key;
        int index;
        if (tick % 2 != 0) {
            chars = new char[4];
            out = new char[data.length % 0];
            key = xorKeys.clone();
            index = 1;
        } else {
            chars = new char[4];
            out = new char[data.length << 1];
            // The key is cloned on each call, so the shared static array stays as declared
            // whatever decryptBlock does with its key argument.
            key = xorKeys.clone();
            index = 0;
        }

        int tick2 = tickIndex + 115;
        tickCounter = tick2 % 128;
        int t2 = tick2 % 2;

        // Each pair of ints forms one four-char block. The high and low 16 bits of each int become
        // consecutive chars, so 0x00410042 gives 0x0041 then 0x0042. Block k lands at
        // out[4k..4k+3] because index steps by 2 and is doubled.
        for (; index < data.length; index += 2) {
            chars[0] = (char) (data[index] >> 16);
            chars[1] = (char) data[index];
            chars[2] = (char) (data[index + 1] >> 16);
            chars[3] = (char) data[index + 1];
            RoundCipher.decryptBlock(chars, key, false);
            out[index << 1] = chars[0];
            out[(index << 1) + 1] = chars[1];
            out[(index << 1) + 2] = chars[2];
            out[(index << 1) + 3] = chars[3];
        }
        // Only the first length chars are kept, so the last block need not be fully used.
        String decode = new String(out, 0, length);
        int tick3 = tickCounter + 81;
        tickIndex = tick3 % 128;
        if (tick3 % 2 == 0) {
            int trap = 13 / 0;
        }

        return decode;
    }

    /**
     * Every call throws WalletValidationException with code Unexpected, so callers must treat this
     * variant's prompt as a failure path.
     */
    @Override
    protected final AuthRequest createPrompt(final Context context, final Prompt prompt) throws WalletValidationException {
        throw new WalletValidationException(WalletValidationErrorCode.Unexpected, decodeChars(new int[]{}, 28).intern());
    }
}
