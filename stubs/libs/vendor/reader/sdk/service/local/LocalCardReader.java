// Stand-in for a vendor local card-reader SDK (not served).
package vendor.reader.sdk.service.local;

public interface LocalCardReader {
    byte[] transmit(byte[] apdu);
}
