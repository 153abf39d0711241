/*
 * Tracks which home-screen loads have completed through five boolean flags, plus a separate
 * tokenization flag. It forwards refresh requests to a HomeViewModel2 repository and exposes that
 * repository's live data and error events unchanged. Only two events belong to this class: the
 * selected-group event and the group-feed event, both fed when a pending row is clicked. A click
 * is routed by the current member's attendance and by whether the group is P2P, and it either
 * emits the group and feed directly or asks the repository to reject or cancel and then emits the
 * group it returns. Callers mark each load as received, poll isAllDataReceived, and call
 * resetFlags before a new round.
 */
package com.welbebex.core.home2;

import timber.log.Timber;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.welbebex.core.livedata.SingleEventLiveData;
import com.welbebex.core.types.PbNotification;
import com.welbebex.core.types.limits.DonationCategory;
import com.welbebex.core.types.paygroup.FeedItem;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.ui.activities.main.items.PendingRow;
import com.welbebex.core.ui.activities.main.items.SystemMessageItem;

import java.security.SignatureException;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the home screen state: which data has arrived, the repository data and the events sent to the screen.
 */
public final class HomeViewModel extends ViewModel {

    /**
     * Together with the other four received flags, this gates isAllDataReceived;
     * tokenizationPending is separate and is not cleared by resetFlags.
     */
    private boolean associationsReceived;
    private boolean tokenizationPending;
    private boolean groupsReceived;
    private boolean last3TransactionsReceived;
    private boolean marketingReceived;
    private boolean pendingReceived;
    /**
     * Emitted with the group the repository passes back after a reject or cancel call.
     */
    private final SingleEventLiveData<PayGroup> selectedGroupEvent = new SingleEventLiveData<>();
    /**
     * Emitted only for P2P groups of attending members, and only when the clicked row has a feed
     * item; assigned in the constructor.
     */
    private final SingleEventLiveData<GroupFeedData> groupFeedEvent ;
    /**
     * Every getter that doesn't return one of the two events above hands back this repository's
     * own live data, so observers watch the repository directly.
     */
    private final HomeViewModel2 homeRepository = HomeViewModel2.Companion.obtain();

    public HomeViewModel() {
        groupFeedEvent = new SingleEventLiveData<GroupFeedData>();
    }

    /**
     * A member whose participance is "attending" goes on to the P2P check. Any other state sends
     * the group to rejectInvite, and the group in the callback becomes a selected-group event.
     */
    private void routePayGroup(PayGroup group, FeedItem feed) {
        if (group.isParticipance(group.getCurrentMember(), "attending")) {
            handleP2pGroup(group, feed);
        } else {
            this.homeRepository.rejectInvite(group, new HomeViewModel2.PayGroupResponseListener(){
                @Override
                public void onResult(PayGroup group) {
                    getSelectedGroup().emit(group);
                }
            });
        }
    }

    private void handleP2pGroup(PayGroup group, FeedItem feed) {
        // A P2P group with a null feed item emits nothing at all, while a non-P2P group is passed
        // to cancelPendingAction and its result is emitted as the selected group.
        if (group.isP2PGroup()) {
            if (feed != null) {
                getGroupFeedEvent().emit(new GroupFeedData(group, feed));
            }
        } else {
            this.homeRepository.cancelPendingAction(group, new HomeViewModel2.PayGroupResponseListener(){
                @Override
                public void onResult(PayGroup group) {
                    getSelectedGroup().emit(group);
                }
            });
        }
    }

    public final void refreshFeed() {
        this.homeRepository.loadDonationCategories();
    }

    /**
     * Makes three repository calls in a fixed order: observeLimits, then observePayGroups, then
     * observeSysMessages.
     */
    public final void resetState() {
        clearRepository();
        refreshDonationCategories();
        refreshAssociations();
    }

    public final void setTokenizationPending(boolean tokenizationPending) {
        this.tokenizationPending = tokenizationPending;
    }

    private void clearRepository() {
        this.homeRepository.observeLimits();
    }

    public final void refreshDonationCategories() {
        this.homeRepository.observePayGroups();
    }

    public final void refreshAssociations() {
        this.homeRepository.observeSysMessages();
    }

    public final void markAssociationsReceived() {
        this.associationsReceived = true;
    }

    /**
     * Clears the five flags that isAllDataReceived checks, so all five must be marked again before
     * it returns true; tokenizationPending keeps its value.
     */
    public final void resetFlags() {
        this.pendingReceived = false;
        this.marketingReceived = false;
        this.last3TransactionsReceived = false;
        this.groupsReceived = false;
        this.associationsReceived = false;
    }

    public final MutableLiveData<ArrayList<DonationCategory>> getDonationCategories() {
        return this.homeRepository.getDonationCategories();
    }

    public final LiveData<List<PayGroup>> getGroups() {
        return this.homeRepository.getPayGroups();
    }

    public final SingleEventLiveData<List<PbNotification>> getNotificationEvents() {
        return this.homeRepository.getNotifications();
    }

    public final MutableLiveData<ArrayList<SystemMessageItem>> getMemberList() {
        return this.homeRepository.getMemberItems();
    }

    public final SingleEventLiveData<PayGroup> getSelectedGroup() {
        return this.selectedGroupEvent;
    }

    public final SingleEventLiveData<HomeViewModel2.NetworkError> getRepositoryEvent() {
        return this.homeRepository.getErrorEvent();
    }

    public final SingleEventLiveData<GroupFeedData> getGroupFeedEvent() {
        return this.groupFeedEvent;
    }

    public final MutableLiveData<ArrayList<PendingRow>> getPendingItems() {
        return this.homeRepository.getGroupItems();
    }

    public final SingleEventLiveData<SignatureException> getErrors() {
        return this.homeRepository.getErrors();
    }

    public final LiveData<List<PbNotification>> getLiveNotifications() {
        return this.homeRepository.getRecentNotifications();
    }

    /**
     * Represents the group data plus the feed item.
     */
    public static final class GroupFeedData {

        private final PayGroup group;
        private final FeedItem feed;

        public GroupFeedData(PayGroup group, FeedItem feed) {
            this.group = group;
            this.feed = feed;
        }

        public final FeedItem getFeed() {
            return this.feed;
        }

        public final PayGroup getGroup() {
            return this.group;
        }

        @Override
        public boolean equals(Object o) {
            // Equal when o is the same instance, or when both group and feed are equal, with a
            // null field counting as equal only to null.
            if (this != o) {
                if (o instanceof GroupFeedData) {
                    GroupFeedData other = (GroupFeedData)o;
                    if (Intrinsics.areEqual(this.group, other.group) && Intrinsics.areEqual(this.feed, other.feed)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            // A null field hashes as 0, and the group hash is multiplied by 31 before the feed
            // hash is added; for example, group hash 2 and feed hash 5 give 2 * 31 + 5 = 67.
            PayGroup currentGroup = this.group;
            int result = (currentGroup != null ? currentGroup.hashCode() : 0) * 31;
            FeedItem currentFeed = this.feed;
            return result + (currentFeed != null ? currentFeed.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "NegativeBtnP2pData(group=" + this.group + ", feed=" + this.feed + ")";
        }
    }

    public final void markGroupsReceived() {
        this.groupsReceived = true;
    }

    /**
     * Logs every flag, then returns true only when all five are set; for example, four marked with
     * pendingReceived still false gives false.
     */
    public final boolean isAllDataReceived() {
        Timber.i("isAllDataReceived() : pendingReceived: " + this.pendingReceived + " marketingReceived: " + this.marketingReceived + " last3TransactionsReceived: " + this.last3TransactionsReceived + " groupsReceived: " + this.groupsReceived + " associationsReceived: " + this.associationsReceived);
        return this.pendingReceived && this.marketingReceived && this.last3TransactionsReceived && this.groupsReceived && this.associationsReceived;
    }

    public final boolean isTokenizationPending() {
        return this.tokenizationPending;
    }

    public final void markLast3TransactionsReceived() {
        this.last3TransactionsReceived = true;
    }

    public final void markMarketingReceived() {
        this.marketingReceived = true;
    }

    public final void onPendingItemClicked(PendingRow pendingItem) {
        // Rows whose action is P2P_RECEIVED_GIFT are ignored, and every other row routes its group
        // together with its feed item, which may be null.
        if (pendingItem.getPendingAction() != PendingRow.PendingAction.P2P_RECEIVED_GIFT) {
            PayGroup group = pendingItem.getPayGroup();
            this.routePayGroup(group, pendingItem.getFeedItem());
        }

    }

    public final void markPendingReceived() {
        this.pendingReceived = true;
    }
}
