/*
 * Orders ApduContext objects by the code of their ledger entries. When the codes tie, a PRIMARY
 * command sorts before a SECONDARY one. A missing entry on the first side counts as code 0. Two
 * static counters are shared by every comparator instance and always stay within 0..127. Each call
 * advances them, and their parity picks between alternative branches.
 */
package app.auth5;

import app.ledger.LedgerEntry;

import java.util.Comparator;

public final class AuthStepComparator implements Comparator {
    /**
     * Every update is a non-negative sum reduced modulo 128, so both counters stay within 0..127.
     */
    private static int stateA = 0;
    private static int stateB = 1;

    @Override
    public final int compare(Object o, Object o2) {
        // The parity of next selects which block reads the first code. With the initial stateB of
        // 1, next is 100, which is even, so the else path (branch 45) runs.
        int next = stateB + 99;
        stateA = next % 128;
        int branch = next % 2 != 0 ? 73 : 45;
        ApduContext first;
        ApduContext second;
        short code1;
        firstCode: {
            if (branch != 45) {
                // This is a raw Comparator, so both arguments are cast, and any argument that is
                // not an ApduContext raises ClassCastException.
                first = (ApduContext) o;
                second = (ApduContext) o2;
                LedgerEntry entry = first.getEntry();
                int missing;
                try {
                    ((AuthStepComparator) null).superHashCode();
                    missing = entry == null ? 1 : 0;
                } catch (Throwable t) {
                    throw t;
                }
                if (missing != 0) {
                    code1 = 0;
                    break firstCode;
                }
            } else {
                first = (ApduContext) o;
                second = (ApduContext) o2;
                // A first element with no ledger entry compares as code 0, so it sorts ahead of
                // any entry with a positive code.
                if (first.getEntry() == null) {
                    code1 = 0;
                    break firstCode;
                }
            }
            code1 = first.getEntry().getCode();
            int temp = stateB + 63;
            stateA = temp % 128;
        }
        short code2;
        // When the second element has no entry, its code is not fixed: it becomes 1 if stateA + 57
        // is even and 0 otherwise.
        if ((second.getEntry() == null ? 11 : 15) != 15) {
            int temp = stateA + 58 - 1;
            stateB = temp % 128;
            code2 = temp % 2 == 0 ? (short) 1 : (short) 0;
        } else {
            code2 = second.getEntry().getCode();
            int cached = stateB;
            // The expression (a | b) << 1 minus (a ^ b) equals a + b. For cached 1 and 0x2d it
            // gives 90 - 44 = 46, so stateA becomes 46.
            int mixed = ((cached | 0x2d) << 1) - (0x2d ^ cached);
            stateA = mixed % 128;
        }
        // Short.compare returns the sign of code1 - code2. Codes 3 and 5 give a negative result,
        // which puts the first element earlier.
        int result = Short.compare(code1, code2);
        if (result == 0) {
            // equal codes: SECONDARY sorts after PRIMARY
            ApduCommand command = first.getCommand();
            ApduCommand secondary = ApduCommand.SECONDARY;
            // Only a first SECONDARY against a second PRIMARY returns 1 here. Every other pair of
            // commands falls through.
            if ((command == secondary ? 10 : 64) == 10) {
                int cached = stateA;
                int mixed = (cached & 0x1d) + (cached | 0x1d);
                stateB = mixed % 128;
                if ((second.getCommand() == ApduCommand.PRIMARY ? 0 : 1) != 1) {
                    return 1;
                }
            }
            // A first PRIMARY keeps the tie at 0 unless the second is SECONDARY, in which case it
            // returns -1. This mirrors the case above, so swapping the arguments flips the sign.
            if (first.getCommand() == ApduCommand.PRIMARY) {
                int cached = stateB;
                int mixed = (cached ^ 0x59) + ((cached & 0x59) << 1);
                stateA = mixed % 128;
                if ((mixed % 2 != 0 ? 1 : 0) != 1) {
                    if ((second.getCommand() == secondary ? 43 : 85) == 85) {
                        int temp = stateB + 32 - 1;
                        stateA = temp % 128;
                        return result;
                    }
                } else {
                    ApduCommand otherCommand = second.getCommand();
                    try {
                        ((AuthStepComparator) null).superHashCode();
                    } catch (Throwable t) {
                        throw t;
                    }
                    if (otherCommand != secondary) {
                        int temp = stateB + 32 - 1;
                        stateA = temp % 128;
                        return result;
                    }
                }
                int cached2 = stateB;
                int mixed2 = ((cached2 | 0x53) << 1) - (cached2 ^ 0x53);
                stateA = mixed2 % 128;
                if (mixed2 % 2 != 0) {
                    try {
                        Object[] array = null;
                        int len = array.length;
                        return -1;
                    } catch (Throwable t) {
                        throw t;
                    }
                }
                return -1;
            }
        }
        // Reached when the codes differ, or when a tie does not involve a PRIMARY/SECONDARY pair.
        int temp = stateB + 32 - 1;
        stateA = temp % 128;
        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
