package app.detect;

import android.content.Context;
import android.os.Build;

import app.json3.DeviceInfo;

public final class EmulatorDetector {

    /**
     * indexOffset is added to decode's index argument, lengthOffset to its length argument, and
     * charOffset to its first-character argument.
     */
    private static int indexOffset = -512726554;
    private static int lengthOffset = 14;
    private static int charOffset = 1812609100;
    private static short[] shortTable;
    private static int flowState;
    private static int flowMirror = 1;
    private static byte[] byteTable = {-13};

    // Decodes a string from the tables; the counter arithmetic is opaque control flow.
    private static String decode(int i, int i3, short s, byte b, int i4) {
        StringBuilder sb = new StringBuilder();
        int i5 = lengthOffset;
        // When the passed length plus lengthOffset is -1, the real length may instead be read from
        // the table entry at indexOffset + i.
        int i7 = i3 + i5;
        int i6 = 0;
        boolean fromTable = false;
        if (i7 == -1) {
            int i8 = flowState + 87;
            flowMirror = i8 % 128;
            fromTable = i8 % 2 != 0;
        }
        if (fromTable) {
            byte[] bytes = byteTable;
            if (bytes == null) {
                i7 = (short) (shortTable[indexOffset + i] + i5);
            } else {
                int i8 = flowMirror + 113;
                flowState = i8 % 128;
                int i9 = i8 % 2;
                i7 = (byte) (bytes[indexOffset + i] + i5);
            }
        }
        // A length of zero or less skips the loop and yields an empty string.
        if (i7 > 0) {
            int i9 = (i + i7) - 2 + indexOffset;
            if (fromTable) {
                int i10 = flowMirror + 107;
                flowState = i10 % 128;
                int i13 = flowState + 115;
                flowMirror = i13 % 128;
                i6 = 1;
            }
            int i11 = i9 + i6;
            // The first character comes straight from the arguments; each later one adds (table
            // entry + s) XOR b to the previous character, so every character depends on all before
            // it.
            char c = (char) (i4 + charOffset);
            sb.append(c);
            for (int i12 = 1; i12 < i7; i12++) {
                byte[] bytes = byteTable;
                short s2;
                if (bytes != null) {
                    s2 = (byte) (bytes[i11] + s);
                } else {
                    s2 = (short) (shortTable[i11] + s);
                }
                // The index falls on each pass, so the table is read from right to left.
                i11--;
                c += s2 ^ b;
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Returns true on the first positive-name or ABI-marker match. Returns false on a
     * negative-name match, or when no ABI marker is found.
     */
    public static boolean isRunningOnEmulator(Context context) {
        int i = (flowMirror & 15) + (flowMirror | 15);
        flowState = i % 128;
        nativeCheck:
        {
            DeviceInfo.getInstance();
            String path = DeviceInfo.getNativeLibraryPath(context);
            if (i % 2 != 0) {
                // Deliberate null dereference used as an obfuscation trap.
                int length = ((Object[]) null).length;
            }
            // A null path leaves the labeled block, skipping both name lists and going straight to
            // the ABI check.
            if (path == null) {
                break nativeCheck;
            }
            int i2 = flowState + 112 - 1;
            flowMirror = i2 % 128;
            // Only the final element after splitting is kept, and the name lists are compared to
            // it with exact, case-sensitive equals.
            String[] split = path.split(decode(512726554, -15, (short) 0, (byte) 0, -1812609053).intern());
            String str = split[split.length - 1];
            // Positive names are tested before negative ones, so a segment that appears in both
            // lists counts as an emulator.
            for (String name : ObfuscatedStrings.POSITIVE_NAMES) {
                int i3 = (flowState & 57) + (flowState | 57);
                flowMirror = i3 % 128;
                if (str.equals(name)) {
                    int i4 = flowMirror + 53;
                    flowState = i4 % 128;
                    if (i4 % 2 != 0) {
                        ((EmulatorDetector) null).baseHashCode();
                    }
                    return true;
                }
            }
            // A negative match returns false at once without any ABI check; a segment in neither
            // list falls through to the ABI check.
            for (String name : ObfuscatedStrings.NEGATIVE_NAMES) {
                if (str.equals(name)) {
                    return false;
                }
            }
        }
        // From API 21, SUPPORTED_ABIS[0] is the preferred ABI; older releases use the CPU_ABI
        // field instead.
        if (Build.VERSION.SDK_INT >= 21) {
            int i2 = flowState + 45;
            flowMirror = i2 % 128;
            String abi = Build.SUPPORTED_ABIS[0];
            String[] markers = ObfuscatedStrings.ABI_NAMES;
            int i3 = flowMirror + 53;
            flowState = i3 % 128;
            for (String marker : markers) {
                int i4 = (flowMirror ^ 19) + ((flowMirror & 19) << 1);
                flowState = i4 % 128;
                // contains is a substring test, so a marker matches anywhere inside the ABI
                // string.
                boolean contains = abi.contains(marker);
                if (i4 % 2 != 0) {
                    ((EmulatorDetector) null).baseHashCode();
                }
                if (contains) {
                    int i5 = ((flowState | 115) << 1) - (flowState ^ 115);
                    flowMirror = i5 % 128;
                    return true;
                }
            }
            int i4 = ((flowState | 113) << 1) - (flowState ^ 113);
            flowMirror = i4 % 128;
            return false;
        }
        String abi = Build.CPU_ABI;
        for (String marker : ObfuscatedStrings.ABI_NAMES) {
            int i2 = (flowState & 5) + (flowState | 5);
            flowMirror = i2 % 128;
            if (abi.contains(marker)) {
                return true;
            }
        }
        return false;
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
