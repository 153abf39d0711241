/*
 * Wraps five permission bytes and answers flag queries by testing bits or values in them. Most
 * checks read one fixed bit, while isExpired and isActive first pick their test from the parity of
 * a static counter. Both counters are shared by all instances and rewritten on every query, so the
 * order of calls across instances can change those two results.
 */
package app.access;

final class Permissions {
    private static int counter = 1;
    /**
     * Always five bytes; the constructor fills it, and the queries read only indices 0 to 2.
     */
    private byte[] value = new byte[5];
    private static int lastCounter = 0;

    /**
     * The argument needs at least five bytes or arraycopy throws IndexOutOfBoundsException; later
     * changes to the argument do not reach this copy.
     */
    Permissions(byte[] value) {
        System.arraycopy(value, 0, this.value, 0, 5);
    }

    final boolean isElevated() {
        int counterValue = Permissions.counter;
        int next = counterValue + 100 - 1;
        Permissions.lastCounter = next % 128;
        int calculation = next % 2;
        // Elevated needs bit 0x08 of the first byte; the counter steps after it do not change the
        // result.
        if ((value[0] & 8) != 8) {
            return false;
        }
        counterValue += 93;
        int smaller = Permissions.lastCounter = counterValue % 128;
        int parity = counterValue % 2;
        int bigger = smaller + 48 - 1;
        Permissions.counter = bigger % 128;
        if (bigger % 2 == 0) {
            int length = ((Object[]) null).length;
            return true;
        }
        return true;
    }

    final boolean isLocked() {
        int toConvert = Permissions.lastCounter;
        int next = (toConvert ^ 0x49) + ((toConvert & 0x49) << 1);
        int nextMod = next % 128;
        Permissions.counter = nextMod;
        int average = next % 2;
        // Locked needs bit 0x40 of the third byte.
        if ((value[2] & 0x40) == 64) {
            int rest = ((nextMod | 0x63) << 1) - (nextMod ^ 0x63);
            Permissions.lastCounter = rest % 128;
            int restParity = rest % 2;
            int checking = (nextMod & 0x47) + (nextMod | 0x47);
            Permissions.lastCounter = checking % 128;
            if (checking % 2 != 0) {
                ((Permissions) null).superHashCode();
                return true;
            }
            return true;
        }
        return false;
    }

    final boolean isVerified() {
        int counterValue = Permissions.counter;
        int next = (counterValue ^ 0x6d) + ((counterValue & 0x6d) << 1);
        int nextMod = next % 128;
        Permissions.lastCounter = nextMod;
        int verification = next % 2;
        // Verified needs bit 0x04 of the first byte.
        if ((value[0] & 4) != 4) {
            return false;
        }
        int step = ((nextMod | 0x39) << 1) - (nextMod ^ 0x39);
        int stepMod = Permissions.counter = step % 128;
        int stepParity = step % 2;
        int after = stepMod + 109;
        Permissions.lastCounter = after % 128;
        if (after % 2 == 0) {
            return true;
        }
        ((Permissions) null).superHashCode();
        return true;
    }

    final boolean isExpired() {
        int counterValue = Permissions.counter;
        // Computes counter plus 0x1f; with counter 0 this is 31, which is odd, so the second test
        // is used.
        int next = ((counterValue | 0x1f) << 1) - (counterValue ^ 0x1f);
        int nextMod = next % 128;
        Permissions.lastCounter = nextMod;
        boolean stringNew = next % 2 == 0
                ? (value[1] & 0x40) != 64
                : (value[1] & 0x55) != 119;
        if (stringNew) {
            int stringDay = ((counterValue | 0x77) << 1) - (counterValue ^ 0x77);
            Permissions.lastCounter = stringDay % 128;
            if (stringDay % 2 == 0) {
                return false;
            }
            ((Permissions) null).superHashCode();
            return false;
        }
        nextMod += 11;
        Permissions.counter = nextMod % 128;
        // The counters stay in 0 to 127, so on this path nextMod is even and nextMod + 11 is odd:
        // the result is true exactly when bit 0x40 of the second byte is set.
        return nextMod % 2 != 0;
    }

    final boolean isGuest() {
        int counterValue = Permissions.counter;
        int next = (counterValue & 0x2b) + (counterValue | 0x2b);
        int nextMod = next % 128;
        Permissions.lastCounter = nextMod;
        int shorthandAlready = next % 2;
        // Guest needs bit 0x04 of the second byte.
        if ((value[1] & 4) != 4) {
            int array = (counterValue & 0x2f) + (counterValue | 0x2f);
            Permissions.lastCounter = array % 128;
            int origin = array % 2;
            return false;
        }
        int original = (nextMod ^ 0x49) + ((nextMod & 0x49) << 1);
        Permissions.counter = original % 128;
        int originalParity = original % 2;
        int lasted = (nextMod ^ 0x7d) + ((nextMod & 0x7d) << 1);
        Permissions.counter = lasted % 128;
        int lastedParity = lasted % 2;
        return true;
    }

    final boolean isActive() {
        int lastValue = Permissions.lastCounter;
        // With lastCounter 0 this gives 29, which is odd, so bit 0x02 of the first byte decides;
        // on even parity the other test applies.
        int next = lastValue + 30 - 1;
        Permissions.counter = next % 128;
        boolean flagSet;
        if (next % 2 != 0) {
            flagSet = (value[0] & 2) == 2;
        } else {
            byte second = value[1];
            // (a | b) & ~(a & b) is a XOR b, so this holds only when the second byte equals 1.
            flagSet = ((second | 5) & ~(second & 5)) == 4;
        }
        if (flagSet) {
            int myCounter = ((lastValue | 0xd) << 1) - (lastValue ^ 0xd);
            Permissions.counter = myCounter % 128;
            int parity = myCounter % 2;
            lastValue += 117;
            Permissions.counter = lastValue % 128;
            int myselftype = lastValue % 2;
            return true;
        }
        lastValue += 124;
        int after = lastValue - 1;
        Permissions.counter = after % 128;
        if (after % 2 == 0) {
            int zero = 2 / 0;
            return false;
        }
        return false;
    }

    /**
     * Returns Object's identity-based hash for this instance.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
