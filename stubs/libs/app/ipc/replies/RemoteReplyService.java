// Stand-in for a vendor IPC card service (not served).
package app.ipc.replies;

import android.os.RemoteException;

import vendor.payment.sdk.card.model.RemoteResponse;

public interface RemoteReplyService {
    RemoteResponse sendPayload(byte[] apdu) throws RemoteException;
}
