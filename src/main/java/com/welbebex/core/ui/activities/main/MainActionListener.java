/*
 * Declares the actions the home feed's view holders can ask of the screen: opening groups, items,
 * chats, payments and donations, answering invites, reminding unpaid members, and controlling
 * scrolling, card animation and named callbacks. MainActionHandler implements it, and
 * MainFeedAdapter hands it to its view holders.
 */
package com.welbebex.core.ui.activities.main;

import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;

import com.welbebex.core.types.paygroup.FeedItem;
import com.welbebex.core.types.paygroup.PayGroup;

public interface MainActionListener {
    void openGroup(PayGroup group);
    void openGroupItem(PayGroup group, FeedItem feedItem);
    void handleInviteAction(PayGroup group, FeedItem feedItem, ProgressBar progressBar);
    void openPayment(PayGroup group, FeedItem feedItem, boolean isPositiveBalance);
    void openGroupDetails(PayGroup group, FeedItem feedItem);
    void remindUnpaidMembers(PayGroup group);
    void openGroupChat(PayGroup group);
    void animateCardOnScroll(CardView card);
    void openPromotedDonation();
    void setRecyclerEnabled(boolean enabled);
    void dispatchCallback(String name);
}
