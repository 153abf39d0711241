/*
 * Item store for BoundedFilter items. It supplies JsonItemStore with its two collaborators through
 * factory methods: a ClientFactory as the codec helper and a JsonPacketParser as the parser.
 * Construction adds nothing of its own and forwards every argument to the base class.
 */
package app.http2;

import app.filter2.BoundedFilter;
import app.itemstore.BaseCodec;
import app.itemstore.JsonItemStore;
import app.json4.JsonParser;
import app.packet.JsonPacketParser;

public final class RequestSession extends JsonItemStore<BoundedFilter> {
    // Control-flow guard counters; an unexpected parity deliberately faults
    private static int flowSeed = 1;
    private static int flowState;

    public RequestSession(String hostname, String pin, boolean createIfNotExists) {
        // hostname, pin and createIfNotExists are handed to JsonItemStore in the same order, with
        // no checks here.
        super(hostname, pin, createIfNotExists);
    }

    @Override
    public final BaseCodec createHelper() {
        // A new ClientFactory is returned on every call, so instances are not shared between
        // calls.
        ClientFactory clientFactory = new ClientFactory();
        flowState = (flowSeed + 111) % 128;
        return clientFactory;
    }

    @Override
    public final JsonParser createStore() {
        // The returned parser is a new JsonPacketParser each time, typed as the JsonParser the
        // base class expects.
        JsonPacketParser jsonPacketParser = new JsonPacketParser();
        int next = (flowState | 109) + (flowState & 109);
        flowSeed = next % 128;
        if (next % 2 == 0) {
            int quotient = 32 / 0;
        }
        return jsonPacketParser;
    }
}
