/*
 * Runs on the disk executor to store the filtered notifications through the notification DAO,
 * passing true as its flag. Only when the list is empty does it post back to the main thread and
 * emit that empty list on the view model's notifications event; a non-empty list is stored without
 * an emit here.
 */
package com.welbebex.core.home2;

import com.welbebex.core.db.room.AppDatabaseHelper;
import com.welbebex.core.types.PbNotification;
import com.welbebex.core.utils.executors.AppExecutors;

import java.util.ArrayList;

final class SaveNotificationsTask implements Runnable {
    final ArrayList<PbNotification> list;
    final RecentTransactionsCallback callback;

    @Override
    public final void run() {
        // Saving first means the emit below is posted only after the write has finished.
        AppDatabaseHelper.Companion.getDatabase().pbNotificationDao().saveNotifications(this.list, true);
        if (this.list.isEmpty()) {
            AppExecutors.Companion.getInstance().getMainThread().execute(new Runnable() {
                @Override
                public final void run() {
                    RecentTransactionsCallback recentTransactionsCallback = SaveNotificationsTask.this.callback;
                    recentTransactionsCallback.task.viewModel.getNotifications().emit(SaveNotificationsTask.this.list);
                }
            });
        }
    }

    SaveNotificationsTask(ArrayList<PbNotification> list, RecentTransactionsCallback callback) {
        this.list = list;
        this.callback = callback;
    }
}
