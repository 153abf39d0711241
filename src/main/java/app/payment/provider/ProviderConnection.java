/*
 * Specialises JsonItemStore for Packet items by choosing its collaborators: createHelper supplies
 * a new ProviderFactory and createStore a new ResponseDecoder, each freshly built per call. The
 * constructor passes hostname, password and the certificate-check flag straight to the superclass.
 */
package app.payment.provider;

import app.itemstore.BaseCodec;
import app.itemstore.JsonItemStore;
import app.json4.JsonParser;
import app.net.codec.ResponseDecoder;
import j.packet.Packet;

public final class ProviderConnection extends JsonItemStore<Packet> {
    private static int state = 1;

    @Override // app.itemstore.JsonItemStore
    public final BaseCodec createHelper() {
        ProviderFactory factory = new ProviderFactory();
        int i = state;
        int i2 = ((i | 63) << 1) - (i ^ 63);
        int i3 = i2 % 128;
        int i4 = i2 % 2;
        return factory;
    }

    @Override // app.itemstore.JsonItemStore
    public final JsonParser createStore() {
        ResponseDecoder decoder = new ResponseDecoder();
        int i = state + 5;
        int i2 = i % 128;
        int i3 = i % 2;
        return decoder;
    }

    public ProviderConnection(String hostname, String password, boolean verifyCert) {
        super(hostname, password, verifyCert);
    }
}
