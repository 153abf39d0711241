// Stand-in for the POS vendor's AIDL device service (pos.device.service.aidl.remote.DeviceService), not served.
package pos.device.service.aidl.remote;

/** The remote device service of a cloud-POS terminal; BluePOSWrapper only releases it. */
public interface DeviceService {
    /** Releases the terminal's devices held by this client. */
    void release() throws android.os.RemoteException;
}
