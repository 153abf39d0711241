// Stand-in for a vendor IPC card service (not served).
package app.ipc.requests;

import android.os.RemoteException;

import vendor.payment.sdk.card.model.RemoteResponse;

public interface RemoteService {
    RemoteResponse sendPayload(byte[] apdu) throws RemoteException;
}
