/*
 * Stores notifications locally, each flagged as a transaction or an alert, and reads them back as
 * LiveData lists, plain lists, filtered searches and counts. In DefaultImpls, saveNotifications
 * flags each item and passes it to insertOrUpdate, which updates the row when the insert is
 * refused.
 */
package com.welbebex.core.db.room.dao;

import androidx.lifecycle.LiveData;

import com.welbebex.core.types.PbNotification;
import com.welbebex.core.types.home.TransactionForHome;

import java.util.ArrayList;
import java.util.List;

public interface PbNotificationDao {

    /**
     * Static helpers that take the dao as an argument, giving the behaviour for insertOrUpdate and
     * saveNotifications.
     */
    public static final class DefaultImpls {
        // Falls back to an update when the insert was ignored (returned row id -1).
        public static void insertOrUpdate(PbNotificationDao pbNotificationDao, PbNotification notification) {
            if (pbNotificationDao.insert(notification) == -1) {
                pbNotificationDao.update(notification);
            }
        }

        // Marks each item as a transaction or an alert (the flag the queries filter on) and stores it.
        public static void saveNotifications(PbNotificationDao pbNotificationDao, ArrayList<PbNotification> list, boolean isTransactions) {
            for (PbNotification notification : list) {
                if (isTransactions) {
                    notification.isTransaction = true;
                } else {
                    // Only the matching flag is set; the other keeps the value the item came with.
                    notification.isAlert = true;
                }
                // A missing show value becomes 1 before saving; an existing value, including 0, is
                // kept.
                if (notification.show == null) {
                    notification.show = 1;
                }
                // Calls the dao's insertOrUpdate, so its implementation decides how an existing
                // row is handled; an empty list saves nothing.
                pbNotificationDao.insertOrUpdate(notification);
            }
        }
    }

    void insertNotification(PbNotification pbNotification);

    /**
     * Returns the new row id, or -1 when nothing was inserted; insertOrUpdate relies on that
     * value.
     */
    long insert(PbNotification pbNotification);

    void update(PbNotification notification);

    void insertOrUpdate(PbNotification notification);

    void saveNotifications(ArrayList<PbNotification> list, boolean isTransactions);

    void unBoldDatabase();

    void deleteAll();

    LiveData<List<PbNotification>> getLastThreeTransactions();

    LiveData<List<PbNotification>> getNotificationsOrTransactions(boolean isTransactions);

    LiveData<List<TransactionForHome>> getLastThreeTransactions2();

    List<PbNotification> getNotificationsOrTransactionsSync(boolean isTransactions);

    List<PbNotification> getNotificationsOrTransactionsAndSearch(Long startDate, Long endDate, String searchWord,
            String cardKey, String withdrawCreatedKey, String withdrawCompletedKey, String withdrawRejectedKey,
            String balanceUpWithSubTypeKey, String balanceUpWithSubTypeTitlePrefix, String balanceUpKey,
            String balanceUpTitlePrefix, String incomingPaidWithSubTypeKey, String incomingPaidWithSubTypeTitlePrefix,
            String incomingKey, String incomingTitlePrefix, String incomingCanceledWithSubTypeKey,
            String incomingCanceledWithSubTypeTitlePrefix);

    int getBadgeCount();

    int getTotalCount();
}
