package com.welbebex.core.ui.userbalance;

import timber.log.Timber;
import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.welbebex.core.db.room.AppDatabaseHelper;
import com.welbebex.core.network.api2.routes.UserRoute;
import com.welbebex.core.network.api2.routes.user.NotificationsResponse;
import com.welbebex.core.network.api2.routes.user.TimestampRequest;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.prefs.AppStatePrefs;
import com.welbebex.core.types.PbNotification;
import com.welbebex.core.ui.sync2.persist.PayGroupSaver;
import com.google.gson.Gson;

import java.security.SignatureException;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;

/**
 * Fetches the transaction history newer than the stored timestamp, saves it locally and reports
 * the outcome as true or false through historyResult.
 */
public final class UserBalanceViewModel extends AndroidViewModel {

    private MutableLiveData<Boolean> historyResult;

    public UserBalanceViewModel(Application application) throws SignatureException {
        super(application);
        // historyResult must exist before loadUserHistory runs, because the request starts here
        // and its callbacks write to it.
        historyResult = new MutableLiveData<>();
        loadUserHistory();
    }

    private void loadUserHistory() throws SignatureException {
        Application application = getApplication();
        // Only history after this stored timestamp is requested. The timestamp moves forward only
        // when a response keeps at least one entry.
        String lastTimestamp = AppStatePrefs.getLastTranHistoryTimestamp();
        TimestampRequest timestampRequest = new TimestampRequest(application,
                lastTimestamp);
        Timber.i(new Gson().toJson(timestampRequest));
        UserRoute userRoute = ApiServiceFactory.create2(getApplication(), UserRoute.class);
        // If the route or the call cannot be created, nothing is sent and historyResult never gets
        // a value.
        if (userRoute != null) {
            Call<PayBoxResponse<NotificationsResponse>> sendUserHistoryRequest = userRoute.getUserHistory(
                    timestampRequest);
            if (sendUserHistoryRequest != null) {
                Application appContext = getApplication();
                PayBoxCallback.Listener.DefaultListener<NotificationsResponse> listener =
                        new PayBoxCallback.Listener.DefaultListener<NotificationsResponse>() {

                            @Override
                            public void onSuccess(NotificationsResponse response) {
                                super.onSuccess(response);
                                List<PbNotification> transactionsList;
                                // A null response or a null list counts as empty, so the save and
                                // the true result still happen.
                                if (response == null || (transactionsList = response.getNotifications()) == null) {
                                    transactionsList = new ArrayList<>();
                                }
                                List<PbNotification> filteredTransactionsList = new ArrayList<>();
                                if (transactionsList.size() > 0) {
                                    for (int i = 0, len = transactionsList.size(); i < len; i++) {
                                        // Entries with no type, and "withdrawCompleted" entries,
                                        // are dropped before saving and before the next timestamp
                                        // is chosen.
                                        if (transactionsList.get(i).type != null &&
                                                !Intrinsics.areEqual(transactionsList.get(i).type,
                                                        "withdrawCompleted")) {
                                            filteredTransactionsList.add(transactionsList.get(i));
                                        }
                                    }
                                }
                                if (filteredTransactionsList.size() > 0) {
                                    // The last kept entry is taken by position, not by latest
                                    // date. For kept entries dated 10:05 then 10:00, 10:00 is
                                    // stored.
                                    AppStatePrefs.setLastTranHistoryTimestamp(
                                            filteredTransactionsList.get(filteredTransactionsList.size() - 1)
                                                    .getDateTime().toString());
                                }
                                // The filtered list is saved even when it is empty.
                                AppDatabaseHelper.Companion.getDatabase().pbNotificationDao()
                                        .saveNotifications(filteredTransactionsList, true);
                                PayGroupSaver.unboldNotifications();
                                getHistoryResult().postValue(true);
                            }

                            @Override
                            public void onFailure(Call<PayBoxResponse<NotificationsResponse>> call, Throwable t) {
                                super.onFailure(call, t);
                                getHistoryResult().postValue(false);
                            }

                            @Override
                            public boolean onPayBoxError(PayBoxResponse<NotificationsResponse> response) {
                                // False is reported first, and the default error handling's return
                                // value is passed through unchanged.
                                getHistoryResult().postValue(false);
                                return super.onPayBoxError(response);
                            }
                        };
                sendUserHistoryRequest.enqueue(new PayBoxCallback<>(appContext, listener));
            }
        }
    }

    public final MutableLiveData<Boolean> getHistoryResult() {
        return this.historyResult;
    }
}
