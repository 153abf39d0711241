// Stand-in for the fraud-snapshot SDK's LocalDataContainer (SDK not in the tree): the device snapshot kept
// on the device between syncs (stored by the app as the "fraud_data" pref).
package device.containers;

public class LocalDataContainer {
    public String model;
    public int sdkInt;
    public String fingerprint;

    public LocalDataContainer() {
    }

    public LocalDataContainer(String model, int sdkInt, String fingerprint) {
        this.model = model;
        this.sdkInt = sdkInt;
        this.fingerprint = fingerprint;
    }

    public boolean sameAs(LocalDataContainer other) {
        return other != null && sdkInt == other.sdkInt && String.valueOf(model).equals(String.valueOf(other.model))
                && String.valueOf(fingerprint).equals(String.valueOf(other.fingerprint));
    }
}
