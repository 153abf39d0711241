/*
 * Computes a group's unread-feed badge count for a member from the stored feed count, the member's
 * read count and the member's own recent feed items.
 */
package com.welbebex.core.types.paygroup;

import com.welbebex.core.db.providers.FeedCountProvider;
import com.welbebex.core.db.room.AppDatabaseHelper;

import java.util.List;

class PayGroupProcessor {

    /**
     * Example: 10 feed items with 7 read leaves 3; if 1 of the last 3 items is from me the badge
     * is 2, and the result is never below zero. A null member gives 0.
     */
    static long onProcessBadgeCount(String paygroupId, PayGroupMember member) {
        long groupFeedCount;
        if (member != null) {
            groupFeedCount = FeedCountProvider.getFeedCount(paygroupId) - Long.valueOf(member.getFeedReadNum());
        } else {
            groupFeedCount = 0;
        }
        //now remove from groupFeedCount all my messages
        List<FeedItem> laFeedItems = AppDatabaseHelper.getDatabase().feedItemDao().getLastFeedItems(paygroupId, groupFeedCount);
        for (int i = 0; i < laFeedItems.size(); i++) {
            if (laFeedItems.get(i).isFromMe()) {
                groupFeedCount--;
            }
        }
        return groupFeedCount < 0 ? 0 : groupFeedCount;
    }

}
