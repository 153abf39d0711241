/*
 * Extends ValueItem with a byte payload and a factory that builds a default packet with value 0
 * and sixteen zero bytes. Every static method and accessor also steps two static counters that all
 * packets share, keeping them below 128.
 */
package j.packet;

import app.item.Channel;
import app.item.ValueItem;

public class Packet extends ValueItem {

    /**
     * Set by createDefault or setPayload; it stays null for a packet built with the constructor
     * until setPayload is called.
     */
    private byte[] payload;

    private static int stateSeed = 1;
    private static int stateIndex;

    public Packet(boolean enumMode, Channel channel, short value) {
        super(enumMode, channel, value);
    }

    public static Packet createDefault() {
        final Packet packet = new Packet(true, Channel.DEFAULT, (short) -1);

        // Replaces the -1 given to the constructor, so the default packet has value 0.
        packet.setValue(0);
        packet.payload = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

        int seed = stateSeed;
        // (a & b) + (a | b) equals a + b, so the initial seed 1 gives 94 and stateIndex becomes
        // 94.
        int sum = (seed & 0x5d) + (seed | 0x5d);
        stateIndex = sum % 128;
        int parity = sum % 2;
        return packet;
    }

    public final void setPayload(byte[] payload) {
        int seed = stateSeed;
        int sum = ((seed | 0x2d) << 1) - (seed ^ 0x2d);
        stateIndex = sum % 128;
        int parity = sum % 2;
        // Keeps the caller's array reference, so later changes to that array show through
        // getPayload.
        this.payload = payload;
        int next = seed + 115;
        stateIndex = next % 128;
        int nextParity = next % 2;
    }

    public final byte[] getPayload() {
        int index = stateIndex;
        int sum = (index & 0x57) + (index | 0x57);
        int seed = sum % 128;
        stateSeed = seed;
        int parity = sum % 2;
        byte[] r = payload;
        int next = ((seed | 0x5d) << 1) - (seed ^ 0x5d);
        stateIndex = next % 128;
        int nextParity = next % 2;
        return r;
    }
}
