/*
 * Links the PROVIDER JSON type to its concrete classes: getType reports
 * BaseCodec.JsonType.PROVIDER, createRequest wraps a channel and op code in a new Packet, and
 * createConnection opens a ProviderConnection, which in turn builds a fresh ProviderFactory as its
 * helper. The methods keep no instance state and only update the private static counters.
 */
package app.payment.provider;

import app.item.Channel;
import app.item.Item;
import app.itemstore.BaseCodec;
import app.itemstore.ItemConverter;
import app.itemstore.ItemSet;
import j.packet.Packet;

public final class ProviderFactory extends ItemConverter {
    private static int state = 0;
    private static int nextState = 1;

    @Override // app.itemstore.ItemConverter
    public final Item createRequest(Channel channel, short opCode) {
        // The packet carries exactly the channel and op code passed in, with false as its first
        // argument.
        Packet packet = new Packet(false, channel, opCode);
        int i = nextState;
        int i2 = (i | 113) << 1;
        int i3 = -(i ^ 113);
        state = (i2 + i3) % 128;
        int i4 = i2 % 2;
        return packet;
    }

    @Override // app.itemstore.ItemConverter
    public final BaseCodec.JsonType getType() {
        // state + 108 - 1 is state + 107; from state 0 nextState becomes 107, then is overwritten
        // below with (state + 103) % 128, which is 103.
        int i = state + 108 - 1;
        nextState = i % 128;
        int i2 = i % 2;
        BaseCodec.JsonType jsonType = BaseCodec.JsonType.PROVIDER;
        int i3 = state;
        int i4 = ((i3 | 103) << 1) - (i3 ^ 103);
        nextState = i4 % 128;
        int i5 = i4 % 2;
        return jsonType;
    }

    @Override // app.itemstore.ItemConverter
    public final ItemSet createConnection(String hostname, String password, boolean verifyCert) {
        ProviderConnection connection = new ProviderConnection(hostname, password, verifyCert);
        int i = state;
        int i2 = (i | 59) << 1;
        int i3 = -(i ^ 59);
        int i4 = (i2 & i3) + (i2 | i3);
        nextState = i4 % 128;
        if ((i4 % 2 == 0 ? '^' : '\f') == '^') {
            try {
                int i5 = 57 / 0;
                return connection;
            } catch (Throwable e) {
                throw e;
            }
        }
        return connection;
    }
}
