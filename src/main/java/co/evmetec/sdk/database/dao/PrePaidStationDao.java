/*
 * Abstract access to the stored pre-paid station list.
 */
package co.evmetec.sdk.database.dao;

import androidx.lifecycle.LiveData;

import co.evmetec.sdk.database.models.ServiceDayList;

abstract public class PrePaidStationDao {
    /**
     * Clearing first leaves only the new list; the subclass makes both steps one transaction.
     */
    public void replace(ServiceDayList list) {
        clear();
        insert(list);
    }

    abstract public LiveData<ServiceDayList> observePrePaidStations();

    abstract public void insert(ServiceDayList val);

    abstract public void clear();
}
