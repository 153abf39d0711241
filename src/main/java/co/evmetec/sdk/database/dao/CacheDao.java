/*
 * Defines lookup, observation, insert and wipe operations on Timeframe cache records keyed by an
 * identifier string.
 */
package co.evmetec.sdk.database.dao;

import androidx.lifecycle.LiveData;

import co.evmetec.sdk.database.models.Timeframe;

public interface CacheDao {
    Timeframe findByIdentifier(String identifier);

    LiveData<Timeframe> observeByIdentifier(String identifier);

    void insert(Timeframe element);

    void clear();
}
