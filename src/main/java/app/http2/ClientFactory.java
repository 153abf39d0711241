/*
 * Pairs the http2 package's types with the item-store framework. open builds a RequestSession,
 * currentMode reports a fixed BOUNDED type, and createRequest builds a BoundedFilter for a channel
 * and message id. RequestSession.createHelper returns a new ClientFactory in turn, so each class
 * creates the other.
 */
package app.http2;

import app.filter2.BoundedFilter;
import app.item.Channel;
import app.item.Item;
import app.itemstore.BaseCodec;
import app.itemstore.ItemConverter;
import app.itemstore.ItemSet;

public final class ClientFactory extends ItemConverter {
    // Control-flow guard counters; an unexpected parity deliberately faults
    private static int flowSeed = 1;
    private static int flowState;

    @Override
    public final ItemSet open(String hostname, String port, boolean mode) {
        // The three arguments go in order to RequestSession's constructor and from there unchanged
        // to JsonItemStore. Each call creates a new session, with no caching or reuse.
        RequestSession requestSession = new RequestSession(hostname, port, mode);
        int next = (flowSeed & 1) + (flowSeed | 1);
        flowState = next % 128;
        if (next % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return requestSession;
    }

    @Override
    public final BaseCodec.JsonType currentMode() {
        flowState = (flowSeed + 123) % 128;
        // The mode is a constant, so every call returns BOUNDED whatever the arguments or state.
        BaseCodec.JsonType mode = BaseCodec.JsonType.BOUNDED;
        int next = flowSeed + 103;
        flowState = next % 128;
        if (next % 2 != 0) {
            ((ClientFactory) null).superHashCode();
        }
        return mode;
    }

    @Override
    public final Item createRequest(Channel channel, short messageId) {
        // The first constructor argument is always false here. channel and messageId are passed
        // through unchanged, and each call yields a new filter.
        BoundedFilter boundedFilter = new BoundedFilter(false, channel, messageId);
        flowSeed = (flowState + 60 - 1) % 128;
        return boundedFilter;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
