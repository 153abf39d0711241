/*
 * Handles the recent-transactions response. On success it drops entries whose type is null or
 * equals withdrawCompleted, then hands the rest to SaveNotificationsTask on the disk executor. On
 * a transport failure or a server error it emits an empty notification list and a NetworkError
 * through the view model reached via task.viewModel. Each path records the save mark in UserPrefs,
 * except a successful response with a null list, which does nothing.
 */
package com.welbebex.core.home2;

import com.welbebex.core.StringIds2;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.prefs.UserPrefs;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.types.PbNotification;
import com.welbebex.core.utils.executors.AppExecutors;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import retrofit2.Call;

public final class RecentTransactionsCallback extends PayBoxCallback.Listener.DefaultListener {
    final RecentTransactionsTask task;

    RecentTransactionsCallback(RecentTransactionsTask task) {
        this.task = task;
    }

    /**
     * Example: types ["payment", null, "withdrawCompleted"] keep only the first entry. An empty
     * result still reaches SaveNotificationsTask, which then emits it.
     */
    public void onSuccess(List<? extends PbNotification> list) {
        if (list != null) {
            ArrayList<PbNotification> filtered = new ArrayList<>();
            if(!list.isEmpty()) {
                for(int i = 0, n = list.size(); i < n; i++) {
                    String type = list.get(i).type;
                    if(type != null && !"withdrawCompleted".equals(type))
                        filtered.add(list.get(i));
                }
            }

            UserPrefs.setLast3TranSaved();
            AppExecutors.Companion.getInstance().getDiskIO().execute(new SaveNotificationsTask(filtered, this));
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        UserPrefs.setLast3TranSaved();
        task.viewModel.getNotifications().emit(CollectionsKt.emptyList());
        task.viewModel.getErrorEvent().emit(new HomeViewModel2.NetworkError(StringIds2.networkErrorTitle, StringIds2.networkErrorMessage));
        super.onFailure(call, t);
    }

    @Override
    public boolean onPayBoxError(PayBoxResponse payBoxResponse) {
        UserPrefs.setLast3TranSaved();
        task.viewModel.getNotifications().emit(CollectionsKt.emptyList());
        task.viewModel.getErrorEvent().emit(new HomeViewModel2.NetworkError(StringIds2.networkErrorTitle, StringIds2.networkErrorMessage));
        return super.onPayBoxError(payBoxResponse);
    }

    @Override
    public void onSuccess(Object result) {
        // The raw DefaultListener calls this overload, and the cast routes the result to the typed
        // handler above, so a result that is not a List throws ClassCastException.
        onSuccess((List) result);
    }
}
