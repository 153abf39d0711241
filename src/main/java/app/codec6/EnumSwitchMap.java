/*
 * Has only two static counters, which its static initializer advances once, when the class loads.
 */
package app.codec6;

final class EnumSwitchMap {
    private static int switchState;
    private static int phase = 1;

    static {
        int i = phase + 9;
        switchState = i % 128;
        int i2 = i % 2;
        int i3 = switchState;
        int i4 = (i3 ^ 0x27) + ((i3 & 0x27) << 1);
        phase = i4 % 128;
        int i5 = i4 % 2;
    }
}
