package co.evmetec.sdk.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import co.evmetec.sdk.HORavKavSdk;

/**
 * Whether the SDK is waiting on the network (shown as a loading indicator).
 */
public class NetworkViewModel extends ViewModel {
    public LiveData<Boolean> getNetworkAvailable() {
        return HORavKavSdk.getInstance().getRepository().isSyncing();
    }
}
