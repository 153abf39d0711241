/*
 * Builds outgoing packets as TimestampInfo messages on the standard channel, with the first
 * constructor flag set, carrying the caller's command, sequence number and payload bytes.
 */
package app.packet2;

import app.item.Channel;
import time.json.TimestampInfo;
import app.net.codec.JsonDecoder;
import app.packet.Packet;

public final class PacketFactory extends JsonDecoder {
    private static int counter;

    @Override
    public final Packet createMessage(final short command, final int sequence, final byte[] data) {
        final TimestampInfo message = new TimestampInfo(true, Channel.STANDARD, command);
        message.setSequence(sequence);
        message.setData(data);
        final int round = (counter + 40 - 1) % 128;
        return message;
    }
}
