/*
 * Abstract read-only access to customer profile rows as Station objects.
 */
package co.evmetec.sdk.database.dao;

import androidx.lifecycle.LiveData;

import co.evmetec.sdk.database.models.Station;

import java.util.List;

public abstract class ProfileDao {

    abstract public LiveData<List<Station>> observeProfiles();

}
