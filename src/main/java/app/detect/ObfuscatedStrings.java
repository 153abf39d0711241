/*
 * Holds three string lists used by EmulatorDetector, all built once in the static initializer by
 * decoding entries from a byte table. POSITIVE_NAMES holds names that mark an emulator,
 * NEGATIVE_NAMES holds names that rule one out, and ABI_NAMES holds ABI markers. initTables must
 * run before any decode call, and the initializer calls it first. ABI_NAMES is decoded with the
 * same arguments as POSITIVE_NAMES, so the two lists hold equal strings.
 */
package app.detect;

final class ObfuscatedStrings {

    private static int indexOffset;
    private static int charOffset;
    private static int lengthOffset;
    private static byte[] byteTable;
    private static short[] shortTable;
    private static int flowState;
    static final String[] POSITIVE_NAMES;
    static final String[] NEGATIVE_NAMES;
    static final String[] ABI_NAMES;
    private static int flowMirror;

    static {
        flowMirror = 1;
        // decode reads lengthOffset, indexOffset, charOffset and byteTable, which stay zero or
        // null until this call sets them.
        initTables();
        POSITIVE_NAMES = new String[]{
                decode(-1926259829, -112, (short) 0, (byte) -80, 415300991).intern(),
                decode(-1926259826, -112, (short) 0, (byte) -39, 415300991).intern(),
        };
        NEGATIVE_NAMES = new String[]{decode(-1926259821, -112, (short) 0, (byte) 98, 415301014).intern()};
        ABI_NAMES = new String[]{
                decode(-1926259829, -112, (short) 0, (byte) -80, 415300991).intern(),
                decode(-1926259826, -112, (short) 0, (byte) -39, 415300991).intern()
        };
        int i = flowState + 21;
        flowMirror = i % 128;
        int i2 = i % 2;
    }

    // Decodes a string from the tables; the counter arithmetic is opaque control flow.
    private static String decode(int i, int i3, short s, byte b, int i4) {
        StringBuilder sb = new StringBuilder();
        int i5 = lengthOffset;
        int i6 = i3 + i5;
        // Every call here passes -112 and lengthOffset is 111, so the sum is -1 and each length is
        // read from the table.
        boolean fromTable = i6 == -1;
        if (fromTable) {
            int i7 = flowMirror + 105;
            int i8 = i7 % 128;
            flowState = i8;
            int i9 = i7 % 2;
            byte[] bytes = byteTable;
            if (bytes != null) {
                i8 += 3;
                flowMirror = i8 % 128;
                // flowMirror parity picks the read: odd adds indexOffset and lengthOffset, while
                // even subtracts both.
                i6 = (byte) ((i8 % 2 == 0 ? 37 : 84) != 37 ? bytes[indexOffset + i] + i5 : bytes[i - indexOffset] - i5);
            } else {
                i6 = (short) (shortTable[indexOffset + i] + i5);
            }
        }
        if (i6 > 0) {
            // With the length stored at index k = indexOffset + i, the remaining characters are
            // read from k + length - 1 down to k + 1.
            int i9 = (i + i6) - 2 + indexOffset;
            int i10;
            if (fromTable) {
                int i13 = flowState + 57;
                flowMirror = i13 % 128;
                i10 = 1;
            } else {
                i10 = 0;
            }
            int i11 = i9 + i10;
            char c = (char) (i4 + charOffset);
            sb.append(c);
            for (int i12 = 1; i12 < i6; i12++) {
                byte[] bytes = byteTable;
                short s2;
                if (bytes == null) {
                    s2 = (short) (shortTable[i11] + s);
                } else {
                    s2 = (byte) (bytes[i11] + s);
                }
                i11--;
                c += s2 ^ b;
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Calling this again only resets the same fixed values.
     */
    static void initTables() {
        byteTable = new byte[]{-108, 75, -95, -106, 39, 16, 34, -56, -108, -100, -94};
        lengthOffset = 111;
        indexOffset = 1926259829;
        charOffset = -415300894;
    }
}
