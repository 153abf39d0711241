// Stand-in for the fraud-snapshot SDK's ServerDataContainer (SDK not in the tree): the snapshot data the app
// sends with its sync request.
package device.containers;

public class ServerDataContainer {
    public String model;
    public int sdkInt;
    public String fingerprint;

    public ServerDataContainer(LocalDataContainer local) {
        this.model = local.model;
        this.sdkInt = local.sdkInt;
        this.fingerprint = local.fingerprint;
    }
}
