// Stand-in for the fraud-snapshot SDK's SnapshotSync (SDK not in the tree): takes a plain device snapshot
// (model, SDK level, build fingerprint), stores it through the listener, and when a check is due hands it on
// for the server (or reports it unchanged).
package app.snapshot;

import android.content.Context;
import android.os.Build;

import device.containers.LocalDataContainer;
import device.containers.ServerDataContainer;

public final class SnapshotSync {
    private SnapshotSync() {
    }

    public interface SyncListener {
        void onServerData(ServerDataContainer serverDataContainer);

        void onUnchanged();

        void onSnapshotReady(LocalDataContainer localDataContainer);

        LocalDataContainer getCurrentSnapshot();
    }

    public static void syncSnapshot(Context context, boolean isDue, SyncListener listener) {
        LocalDataContainer snapshot = new LocalDataContainer(Build.MODEL, Build.VERSION.SDK_INT, Build.FINGERPRINT);
        LocalDataContainer previous = listener.getCurrentSnapshot();
        listener.onSnapshotReady(snapshot);
        if (isDue || !snapshot.sameAs(previous)) {
            listener.onServerData(new ServerDataContainer(snapshot));
        } else {
            listener.onUnchanged();
        }
    }
}
