package app.messaging;

import android.content.Context;

import app.codec.ModArithmetic;
import app.json3.LogUtils;

final class TokenCheckTask implements Runnable
{
    // Counters that drive the opaque branch checks.
    private static int step;
    private static int phase = 1;

    private static char[] table = {};
    private static char size = '\u0006';
    private Context context;

    TokenCheckTask(final Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        final int current = TokenCheckTask.phase;
        int one = 1;
        final int next = (current ^ 0x41) + ((current & 0x41) << 1);
        TokenCheckTask.step = next % 128;
        int odd = next % 2 != 0 ? 1 : 0;
        task: {
            PushTokenException error;
            try {
                if (odd == 0) {
                    SdkConfig.checkToken(this.context);
                    break task;
                }
                SdkConfig.checkToken(this.context);
            } catch (PushTokenException ex) {
                error = ex;
                LogUtils.error(decode("", (byte) 2, 32).intern(),
                        decode("", (byte) 87, 35).intern(), error);
                return;
            }
            try {
                try {
                    if (false) {
                        throw (PushTokenException) null;
                    }
                    ((TokenCheckTask) null).superHashCode();
                    break task;
                } catch (PushTokenException ex) {
                    error = ex;
                }
            } catch (Throwable t) {
                throw t;
            }
            LogUtils.error(decode("", (byte) 2, 32).intern(),
                    decode("", (byte) 87, 35).intern(), error);
            return;
        }
        final int after = TokenCheckTask.phase + 27;
        TokenCheckTask.step = after % 128;
        if ((after % 2 != 0 ? 0 : one) != 0) {
            return;
        }
        try {
            ((TokenCheckTask) null).superHashCode();
            return;
        } catch (Throwable t) {
            throw t;
        }
    }

    // Decodes a string pairwise over a grid of the character table.
    private static String decode(final String encoded, final byte offset, int length) {
        final char[] input = (char[]) ((encoded != null ? 0 : 1) == 0 ? encoded.toCharArray() : encoded);
        final char[] table = TokenCheckTask.table;
        final char size = TokenCheckTask.size;
        final char[] output = new char[length];
        if ((length % 2 != 0 ? 0 : 1) != 1) {
            length--;
            output[length] = (char) (input[length] - offset);
        }
        if (length > 1) {
            for (int i = 0; i < length; i += 2) {
                final int next = phase + 17;
                int current = next % 128;
                TokenCheckTask.step = current;
                int parity = next % 2;
                final char first = input[i];
                final int j = i + 1;
                final char second = input[j];
                if ((first == second ? 1 : 0) != 0) {
                    current += 7;
                    phase = current % 128;
                    int parity2 = current % 2;
                    output[i] = (char) (first - offset);
                    output[j] = (char) (second - offset);
                } else {
                    final int row1 = ModArithmetic.row(first, size);
                    final int column1 = ModArithmetic.column(first, size);
                    final int row2 = ModArithmetic.row(second, size);
                    final int column2 = ModArithmetic.column(second, size);
                    if (column1 == column2) {
                        final int nextRow1 = ModArithmetic.advance(row1, size);
                        final int nextRow2 = ModArithmetic.advance(row2, size);
                        final int index1 = ModArithmetic.indexOf(nextRow1, column1, size);
                        final int index2 = ModArithmetic.indexOf(nextRow2, column2, size);
                        output[i] = table[index1];
                        output[j] = table[index2];
                        final int after = phase + 87;
                        TokenCheckTask.step = after % 128;
                        int afterParity = after % 2;
                    } else if (row1 == row2) {
                        final int nextColumn1 = ModArithmetic.advance(column1, size);
                        final int nextColumn2 = ModArithmetic.advance(column2, size);
                        final int index1 = ModArithmetic.indexOf(row1, nextColumn1, size);
                        final int index2 = ModArithmetic.indexOf(row2, nextColumn2, size);
                        output[i] = table[index1];
                        output[j] = table[index2];
                    } else {
                        final int index1 = ModArithmetic.indexOf(row1, column2, size);
                        final int index2 = ModArithmetic.indexOf(row2, column1, size);
                        output[i] = table[index1];
                        output[j] = table[index2];
                    }
                }
            }
        }
        return new String(output);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
