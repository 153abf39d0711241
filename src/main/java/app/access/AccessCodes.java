/*
 * Holds a fixed list of five byte codes for this package; loading the class runs a step that reads
 * the static counter.
 */
package app.access;

import java.util.Arrays;
import java.util.List;

public final class AccessCodes {
    private static int counter = 1;

    static final List<Byte> codes = Arrays.asList((byte) 19, (byte) 35, (byte) 22, (byte) 38, (byte) 54);

    static {
        int counterValue = AccessCodes.counter;
        int running = (counterValue ^ 0xd) + ((counterValue & 0xd) << 1);
        int runningMod = running % 128;
        int another = running % 2;
    }
}
