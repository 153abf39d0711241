/*
 * Decides whether the screen is on. Before API 20 it asks PowerManager.isScreenOn; from API 20 it
 * reads the state of the first display from DisplayManager. Both service names come from
 * decodeString, which copies a slice of table and then, in order, unpacks it against a byte mask,
 * rotates it left, optionally reverses it and subtracts a shift.
 */
package app.device;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.PowerManager;
import android.view.Display;

import java.io.UnsupportedEncodingException;

final class ScreenStateCheck implements DeviceStateCheck {
    private static char[] table = {};

    // Decodes a string constant: copies a slice of the table, then unpacks, rotates, reverses and shifts it
    private static String decodeString(int[] indices, boolean flag, String text) {
        try {
            byte[] bytes = text != null ? text.getBytes("") : null;

            // indices holds start, length, shift and rotation in that order; start plus length
            // must lie within table.
            int start = indices[0];
            int length = indices[1];
            int shift = indices[2];
            int index = indices[3];

            char[] source = table;
            char[] result = new char[length];
            System.arraycopy(source, start, result, 0, length);

            if (bytes != null) {
                char[] decoded = new char[length];

                int prev = 0;
                for (int i = 0; i < length; i++) {
                    if (bytes[i] == 1) {
                        // Each char depends on the one before it; bytes must hold at least length
                        // entries. Example: result {3, 5} with bytes {1, 0} gives 6+1-0 = 7, then
                        // 10-7 = 3.
                        decoded[i] = (char) ((result[i] << 1) + 1 - prev);
                    } else {
                        decoded[i] = (char) ((result[i] << 1) - prev);
                    }

                    prev = decoded[i];
                }
                result = decoded;
            }

            if (index > 0) {
                char[] temp = new char[length];
                System.arraycopy(result, 0, temp, 0, length);
                // Rotates left by index. Example: "abcde" with index 2 gives splitIndex 3, so "ab"
                // moves to the end and the result is "cdeab".
                int splitIndex = length - index;
                System.arraycopy(temp, 0, result, splitIndex, index);
                System.arraycopy(temp, index, result, 0, splitIndex);
            }

            if (flag) {
                char[] reversed = new char[length];
                for (int i = 0; i < length; i++) {
                    reversed[i] = result[length - i - 1];
                }
                result = reversed;
            }

            // The shift is subtracted only when positive; zero or negative leaves the chars as
            // they are.
            if (!(shift <= 0)) {
                for (int i = 0; i < length; i++) {
                    result[i] = (char) (result[i] - indices[2]);
                }
            }

            return new String(result);
        } catch (UnsupportedEncodingException e) {
            // The checked exception escapes without a throws clause; the throw keyword only
            // satisfies the compiler's need for a result.
            throw sneakyThrow(e);
        }
    }

    @Override
    public final boolean isAvailable(Context context) {
        // Display.getState exists only from API 20, so older versions fall back to
        // PowerManager.isScreenOn.
        if (Build.VERSION.SDK_INT < 20) {
            PowerManager powerManager = (PowerManager) context.getSystemService(decodeString(new int[]{}, true, "").intern());
            if (!(powerManager != null)) {
                return false;
            }
            if (!powerManager.isScreenOn()) {
                return false;
            }
            return true;
        }
        DisplayManager displayManager = (DisplayManager) context.getSystemService(decodeString(new int[]{}, true, "").intern());
        Display[] displays = displayManager.getDisplays();
        // With no display there is no screen to be on, so the device is reported unavailable.
        if (displays == null || displays.length == 0) {
            return false;
        }
        // Only the first display returned is checked; any other display is ignored.
        Display display = displays[0];
        // 1 = Display.STATE_OFF, 3 = Display.STATE_DOZE, 4 = Display.STATE_DOZE_SUSPEND
        return display.getState() != 1 && display.getState() != 3 && display.getState() != 4;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
