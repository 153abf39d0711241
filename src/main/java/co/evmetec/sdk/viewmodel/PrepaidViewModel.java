package co.evmetec.sdk.viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import co.evmetec.sdk.HORavKavSdk;
import co.evmetec.sdk.database.models.ServiceDayList;
import co.evmetec.sdk.database.models.StringPair;

/**
 * The user's Rav-Kav cards for pre-orders (phones without NFC).
 */
public class PrepaidViewModel extends ViewModel {
    /** The cards registered for pre-orders. */
    public LiveData<List<StringPair>> getPrepaidCards() {
        return HORavKavSdk.getInstance().getRepository().getItems();
    }

    /** The card chosen for the current pre-order. */
    public LiveData<StringPair> getPrepaidCard() {
        return HORavKavSdk.getInstance().getRepository().getLatestItem();
    }

    /** The pre-paid charging stations (stored, refreshed from the backend). */
    public LiveData<ServiceDayList> getPrepaidBalance(Context context) {
        return HORavKavSdk.getInstance().getRepository().observeConfig(context);
    }
}
