// Stand-in for a vendor remote card-reader service (AIDL, not served).
package vendor.reader.sdk.service.remote;

import android.os.RemoteException;

public interface CardReaderService {
    byte[] transmit(byte[] apdu) throws RemoteException;
}
