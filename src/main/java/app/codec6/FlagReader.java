/*
 * Copies the first three bytes of a header into flags at construction and answers bit tests on
 * them. Each check reads one byte and mask; for some checks, the parity of the shared phase and
 * bitState counters picks which byte or mask is tested. The checks update those counters on the
 * way, and nothing else changes after construction.
 */
package app.codec6;

final class FlagReader {
    private static int bitState;
    private static int phase = 1;
    private byte[] flags = new byte[3];

    FlagReader(byte[] data) {
        // The input must hold at least three bytes or arraycopy throws, and bytes beyond the third
        // are ignored.
        System.arraycopy(data, 0, this.flags, 0, 3);
    }

    final boolean checkHeaderBit() {
        int i = phase;
        int i2 = i + 73;
        int i3 = i2 % 128;
        bitState = i3;
        int i4 = i2 % 2;
        // True when bit 0x04 of the first byte is set; for example, 0x05 passes and 0x03 fails.
        int n = ((this.flags[0] & 4) == 4 ? 'c' : '+');
        if (n != 'c') {
            int i5 = i3 + 42;
            int i6 = i5 - 1;
            phase = i6 % 128;
            if (i6 % 2 == 0) {
                try {
                    int i7 = 19 / 0;
                    return false;
                } catch (Throwable th) {
                    throw th;
                }
            }
            return false;
        }
        int i8 = (i ^ 0x73) + ((i & 0x73) << 1);
        bitState = i8 % 128;
        int i9 = i8 % 2;
        return true;
    }

    final boolean checkSecondByte() {
        int i = bitState;
        int i2 = i + 104;
        int i3 = i2 - 1;
        phase = i3 % 128;
        if (i3 % 2 != 0) {
            // On odd parity, tests bit 0x01 of the first byte.
            if ((this.flags[0] & 1) == 1) {
                int i4 = (i | 0x5b) << 1;
                int i5 = i ^ 0x5b;
                phase = (i4 - i5) % 128;
                int i6 = i4 % 2;
                int i7 = i5 % 2;
                return true;
            }
        } else if ((~this.flags[1] & 1 | this.flags[1] & -2) == 0) {
            int i8 = (i | 0x5b) << 1;
            int i9 = i ^ 0x5b;
            phase = (i8 - i9) % 128;
            int i10 = i8 % 2;
            int i11 = i9 % 2;
            return true;
        }
        int i12 = (i ^ 0x5d) + ((i & 0x5d) << 1);
        phase = i12 % 128;
        if (i12 % 2 != 0) {
            return false;
        }
        try {
            ((FlagReader) null).superHashCode();
            return false;
        } catch (Throwable th) {
            throw th;
        }
    }

    final boolean checkThirdByte() {
        int i = phase;
        int i2 = (i | 0x7d) + (i & 0x7d);
        int i3 = i2 % 128;
        bitState = i3;
        if (i2 % 2 != 0) {
            if ((~this.flags[3] & 10 | this.flags[3] & -11) != 11) {
                bitState = (i + 115) % 128;
                int i4 = i / 2;
                return false;
            }
        } else if ((this.flags[2] & 64) != 64) {
            bitState = (i + 115) % 128;
            int i5 = i / 2;
            return false;
        }
        int i6 = (i3 | 0x31) << 1;
        int i7 = i6 - (i3 ^ 0x31);
        phase = i7 % 128;
        int i8 = i6 % 2;
        int i9 = ((i3 | 0x15) << 1) - (i3 ^ 0x15);
        phase = i9 % 128;
        int i10 = i7 % 2;
        int i11 = i9 % 2;
        return true;
    }

    final boolean checkSixthBit() {
        int i = phase;
        int i2 = (i & 7) + (i | 7);
        bitState = i2 % 128;
        int i3 = i2 % 2;
        // Tests bit 0x20 of the first byte, so 0x20 or 0x24 returns true and 0x04 returns false.
        if ((this.flags[0] & 32) == 32) {
            int i4 = i + 103;
            bitState = i4 % 128;
            int i5 = i4 % 2;
            int i6 = (i ^ 0x4b) + ((i & 0x4b) << 1);
            bitState = i6 % 128;
            int n = (i6 % 2 != 0 ? 'X' : '\t');
            if (n != '\t') {
                try {
                    ((FlagReader) null).superHashCode();
                    return true;
                } catch (Throwable th) {
                    throw th;
                }
            }
            return true;
        }
        return false;
    }

    final boolean checkSecondBit() {
        int i = bitState;
        int i2 = i + 75;
        int i3 = i2 % 128;
        phase = i3;
        int i4 = i2 % 2;
        int n = (i4 == 0 ? ']' : ':');
        if (n != ':') {
            // Here (~b & 5 | b & -6) is b XOR 5, so this arm passes only when the first byte is
            // exactly 6, since 6 XOR 5 is 3.
            if ((~this.flags[0] & 5 | this.flags[0] & -6) != 3) {
                int i5 = (i3 & 79) + (i3 | 79);
                bitState = i5 % 128;
                int i6 = i5 % 2;
                return false;
            }
        } else {
            // On the other parity, only bit 0x02 of the first byte is tested.
            if ((this.flags[0] & 2) != 2) {
                int i7 = (i3 & 79) + (i3 | 79);
                bitState = i7 % 128;
                int i8 = i7 % 2;
                return false;
            }
        }
        int i9 = i3 + 55;
        bitState = i9 % 128;
        int i10 = i9 % 2;
        int n2 = (i10 == 0 ? '$' : (char) 1);
        if (n2 != '$') {
            try {
                ((FlagReader) null).superHashCode();
                return true;
            } catch (Throwable th) {
                throw th;
            }
        }
        return true;
    }

    final boolean checkAltFlag() {
        int i = bitState;
        int i2 = (i & 39) + (i | 39);
        int i3 = i2 % 128;
        phase = i3;
        int i4 = i2 % 2;
        // True exactly when bit 0x40 of the second byte is set.
        if ((this.flags[1] & 64) != 64) {
            return false;
        }
        int i5 = i3 + 91;
        bitState = i5 % 128;
        int i6 = i5 % 2;
        int i7 = (i3 ^ 0x13) + ((i3 & 0x13) << 1);
        bitState = i7 % 128;
        int i8 = (i7 % 2 == 0 ? '-' : (char) 7);
        return true;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
