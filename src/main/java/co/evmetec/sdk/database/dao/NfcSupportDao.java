/*
 * Abstract access to a stored NFC support flag: observe it, write it, or remove it.
 */
package co.evmetec.sdk.database.dao;

import androidx.lifecycle.LiveData;

import co.evmetec.sdk.database.models.IntHolder;

public abstract class NfcSupportDao {

    abstract public LiveData<IntHolder> observeNfcSupport();

    abstract public void insert(IntHolder holder);

    abstract public void clear();

}
