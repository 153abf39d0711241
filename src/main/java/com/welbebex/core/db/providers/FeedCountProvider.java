/*
 * Caches the feed item count of each pay group, keyed by pay group id, in a BaseCacheLayer whose
 * getMaxSize is 200, and loads counts from the Room feed item DAO.
 */
package com.welbebex.core.db.providers;

import com.welbebex.core.db.providers.base.BaseCacheLayer;
import com.welbebex.core.db.room.AppDatabaseHelper;

public class FeedCountProvider {
    private static BaseCacheLayer<Long, String> sFeedCountItemProvider =
            new BaseCacheLayer<Long, String>() {
                @Override
                protected Long getFromDatabase(String payGroupId) {
                    // The DAO count is cast to long to match the cache's Long value type.
                    return (long) AppDatabaseHelper.getDatabase()
                            .feedItemDao().getFeedCount(payGroupId);
                }

                @Override
                protected int getMaxSize() {
                    return 200;
                }
            };

    public static void clearCache() {
        sFeedCountItemProvider.clearCache();
    }

    public static Long getFeedCount(String payGroupId) {
        return sFeedCountItemProvider.getItem(payGroupId);
    }

    /**
     * Removes only this group's cached count, so a later getFeedCount is not served the old value;
     * clearCache drops every group's entry.
     */
    public static void invalidateCache(String payGroupId) {
        sFeedCountItemProvider.deleteItem(payGroupId);
    }
}
