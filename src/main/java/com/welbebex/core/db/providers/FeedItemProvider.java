/*
 * Caches one FeedItem per pay group id, taken from the feed item DAO's getFirstItemByFeedId query,
 * in a BaseCacheLayer whose getMaxSize is 50. Callers read through getFeedItem, drop one stale
 * entry with invalidateCache and drop all entries with clearCache.
 */
package com.welbebex.core.db.providers;

import com.welbebex.core.db.providers.base.BaseCacheLayer;
import com.welbebex.core.db.room.AppDatabaseHelper;
import com.welbebex.core.types.paygroup.FeedItem;

public class FeedItemProvider {
    private static BaseCacheLayer<FeedItem, String> sLastFeedItemCache =
            new BaseCacheLayer<FeedItem, String>() {
                @Override
                protected FeedItem getFromDatabase(String payGroupId) {
                    return AppDatabaseHelper.getDatabase()
                            .feedItemDao().getFirstItemByFeedId(payGroupId);
                }

                @Override
                protected int getMaxSize() {
                    return 50;
                }
            };

    public static void clearCache() {
        sLastFeedItemCache.clearCache();
    }

    public static FeedItem getFeedItem(String payGroupId) {
        return sLastFeedItemCache.getItem(payGroupId);
    }

    /**
     * This cache is separate from LastFeedItemProvider's cache, which holds a different query's
     * result under the same pay group ids, so each one has to be invalidated on its own.
     */
    public static void invalidateCache(String payGroupId) {
        sLastFeedItemCache.deleteItem(payGroupId);
    }
}
