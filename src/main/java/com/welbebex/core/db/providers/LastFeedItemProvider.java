/*
 * Caches, per pay group id, the FeedItem returned by the feed item DAO's
 * getLastFeedItemsQueryFirst query, in a BaseCacheLayer whose getMaxSize is 50.
 * getLastFeedItemForGroup reads through the cache, invalidateCache drops one group's entry and
 * clearCache drops them all.
 */
package com.welbebex.core.db.providers;

import com.welbebex.core.db.providers.base.BaseCacheLayer;
import com.welbebex.core.db.room.AppDatabaseHelper;
import com.welbebex.core.types.paygroup.FeedItem;

public class LastFeedItemProvider {
    private static BaseCacheLayer<FeedItem, String> sLastFeedItemCache =
            new BaseCacheLayer<FeedItem, String>() {
                @Override
                protected FeedItem getFromDatabase(String payGroupId) {
                    return AppDatabaseHelper.getDatabase()
                            .feedItemDao().getLastFeedItemsQueryFirst(payGroupId);
                }

                @Override
                protected int getMaxSize() {
                    return 50;
                }
            };

    public static void clearCache() {
        sLastFeedItemCache.clearCache();
    }

    public static FeedItem getLastFeedItemForGroup(String payGroupId) {
        return sLastFeedItemCache.getItem(payGroupId);
    }

    /**
     * Affects only this cache; FeedItemProvider keeps its own entry under the same group id.
     */
    public static void invalidateCache(String payGroupId) {
        sLastFeedItemCache.deleteItem(payGroupId);
    }
}
