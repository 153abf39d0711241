/*
 * Works out which action buttons a feed item should show. buildButtons lets the item report its
 * feed type through a listener callback. The callback records a feed type code and, unless the
 * item counts as settled, appends button codes chosen by whether the item came from the current
 * user. The static settled checks combine the item's status flags.
 */
package com.welbebex.core.ui.group.p2p.recycler;

import com.welbebex.core.types.paygroup.FeedItem;

import java.util.ArrayList;

public class TransactionButtonsBuilder {

    /**
     * Set to 2 or 1 by the callback that runs; stays 0 until then.
     */
    int feedType;
    /**
     * Never cleared, so calling buildButtons twice on one builder appends the codes a second time.
     */
    ArrayList<Integer> buttonTypes = new ArrayList<>();

    public static boolean isRequestSettled(final FeedItem item) {
        return item.isApproved() || item.isCancelled() || item.isRejected();
    }

    public static boolean isTransactionSettled(final FeedItem item) {
        return item.isPaid() || item.isCancelled() || item.isRejected();
    }

    public ArrayList<Integer> getButtonTypes() {
        return buttonTypes;
    }

    public void buildButtons(FeedItem item) {
        item.onFeedType(new FeedItem.OnFeedTypeListener() {
            @Override
            public void onRequestP2P() {
                super.onRequestP2P();
                feedType = 2;
                if (!isTransactionSettled(item)) {
                    if (item.isFromMe()) {
                        buttonTypes.add(6);
                        buttonTypes.add(1);
                        buttonTypes.add(0);
                    } else {
                        buttonTypes.add(3);
                        buttonTypes.add(2);
                    }
                }
            }

            @Override
            public void onTransaction() {
                super.onTransaction();
                feedType = 1;
                if (!isRequestSettled(item)) {
                    if (item.isFromMe()) {
                        buttonTypes.add(1);
                        buttonTypes.add(0);
                    } else {
                        buttonTypes.add(4);
                        buttonTypes.add(2);
                    }
                }
            }

        });
    }
}
