// Stand-in for a vendor payment SDK's card response model (not served): data and status word apart.
package vendor.payment.sdk.card.model;

public class RemoteResponse {
    private final byte[] data;
    private final byte sw1;
    private final byte sw2;

    public RemoteResponse(byte[] data, byte sw1, byte sw2) {
        this.data = data;
        this.sw1 = sw1;
        this.sw2 = sw2;
    }

    public byte[] getData() {
        return data;
    }

    public byte getSw1() {
        return sw1;
    }

    public byte getSw2() {
        return sw2;
    }
}
