/*
 * Declares the operations on FeedItem records, most of them keyed by a feed id: count, list,
 * observe, and fetch first or last items. getPendingFeedItems is overloaded: one form takes a
 * status and returns a List, the other omits it and returns LiveData. Row limits are passed as
 * long.
 */
package com.welbebex.core.db.room.dao;

import androidx.lifecycle.LiveData;

import com.welbebex.core.types.paygroup.FeedItem;

import java.util.List;

public interface FeedItemDao {
    List<FeedItem> getAll();

    void insert(FeedItem feedItem);

    void insertAll(List<? extends FeedItem> feedItems);

    void deleteAll();

    int getFeedCount(String feedId);

    List<FeedItem> getFeedItemsSync(String feedId);

    LiveData<List<FeedItem>> getFeedItems(String feedId);

    FeedItem getFirstItemByFeedId(String feedId);

    List<FeedItem> getPendingFeedItems(String feedExclude, String createdTxDate, String status);

    LiveData<List<FeedItem>> getPendingFeedItems(String feedExclude, String createdTxDate);

    List<FeedItem> getLastFeedItems(String feedId, long limit);

    List<FeedItem> getLastP2PTransactionFeedItems(long limit);

    FeedItem getLastFeedItemsQueryFirst(String feedId);
}
