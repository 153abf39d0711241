/*
 * Tells RecyclerView's DiffUtil how an old and a new list of home items match up. Sizes come from
 * the two lists, identity from getItemId, and content equality from a field comparison chosen by
 * the item's class. Pending rows, donation categories, pay groups and system message items each
 * compare their own fields; any other pair reports changed content. DiffUtil asks
 * areContentsTheSame only for pairs that areItemsTheSame has matched, passing an old-list and a
 * new-list position.
 */
package com.welbebex.core.ui.views.homepage;

import android.text.TextUtils;

import com.welbebex.core.types.home.HomeItem;
import com.welbebex.core.types.limits.DonationCategory;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.types.paygroup.meta.PayGroupMetaData;
import com.welbebex.core.types.user.SystemMessage;
import com.welbebex.core.ui.activities.main.items.PendingRow;
import com.welbebex.core.ui.activities.main.items.SystemMessageItem;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Compares an old and a new list of home items by position. Both lists are kept by reference, so changing either one during a comparison changes
 * the result.
 */
public final class HomeItemDiffCallback extends androidx.recyclerview.widget.DiffUtil.Callback {
    private final List<HomeItem> newItems;
    private final List<HomeItem> oldItems;

    public HomeItemDiffCallback(List<? extends HomeItem> list, List<? extends HomeItem> list2) {
        super();
        this.oldItems = (List<HomeItem>) list;
        this.newItems = (List<HomeItem>) list2;
    }

    @Override
    public int getNewListSize() {
        return this.newItems.size();
    }

    @Override
    public int getOldListSize() {
        return this.oldItems.size();
    }

    /**
     * Compares the displayed content of two items of the same type.
     */
    @Override
    public boolean areContentsTheSame(int i, int i2) {
        HomeItem homeItem = this.oldItems.get(i);
        HomeItem homeItem2 = this.newItems.get(i2);
        // Differing item types never count as equal content, whatever their fields hold.
        if (homeItem.getItemType() != homeItem2.getItemType()) {
            return false;
        }
        if ((homeItem instanceof PendingRow) && (homeItem2 instanceof PendingRow)) {
            PendingRow pendingRow = (PendingRow) homeItem;
            PayGroup group = pendingRow.getGroup();
            // A row without a group compares as a null id, so two group-less rows still pass this
            // check.
            String str = group != null ? group.id : null;
            PendingRow pendingRow2 = (PendingRow) homeItem2;
            PayGroup group2 = pendingRow2.getGroup();
            // Every listed field must match, including the formatted date and the selection flag.
            // For example, two rows that differ only in isSelected return false, so the row is
            // rebound to show the new selection.
            if (Intrinsics.areEqual(str, group2 != null ? group2.id : null) && Intrinsics.areEqual(pendingRow.getGroupName(), pendingRow2.getGroupName()) && Intrinsics.areEqual(pendingRow.getP2pText(), pendingRow2.getP2pText()) && Intrinsics.areEqual(pendingRow.getParticipation(), pendingRow2.getParticipation()) && pendingRow.getPayerCount() == pendingRow2.getPayerCount() && Intrinsics.areEqual(pendingRow.getFeedText(), pendingRow2.getFeedText()) && pendingRow.getAttendeeCount() == pendingRow2.getAttendeeCount() && pendingRow.getFeedCount() == pendingRow2.getFeedCount() && Intrinsics.areEqual(pendingRow.formatDate(), pendingRow2.formatDate()) && pendingRow.isSelected() == pendingRow2.isSelected()) {
                return true;
            }
        } else if ((homeItem instanceof DonationCategory) && (homeItem2 instanceof DonationCategory)) {
            DonationCategory donationCategory = (DonationCategory) homeItem;
            String title = donationCategory.getTitle();
            DonationCategory donationCategory2 = (DonationCategory) homeItem2;
            if (Intrinsics.areEqual(title, donationCategory2.getTitle()) && Intrinsics.areEqual(donationCategory.getIconURL(), donationCategory2.getIconURL())) {
                return true;
            }
        } else if ((homeItem instanceof PayGroup) && (homeItem2 instanceof PayGroup)) {
            PayGroup payGroup = (PayGroup) homeItem;
            PayGroupMetaData meta2 = payGroup.getMeta();
            // The cover image is shown when present, otherwise the icon
            String coverImage = TextUtils.isEmpty(meta2.getCoverImage()) ? payGroup.getMeta().getIconURL() : payGroup.getMeta().getCoverImage();
            PayGroup payGroup2 = (PayGroup) homeItem2;
            PayGroupMetaData meta3 = payGroup2.getMeta();
            // Same fallback for the new group. Example: an old group with no cover and icon URL A,
            // and a new group with cover A, both resolve to A, so that switch does not count as a
            // change.
            String coverImage2 = TextUtils.isEmpty(meta3.getCoverImage()) ? payGroup2.getMeta().getIconURL() : payGroup2.getMeta().getCoverImage();
            PayGroupMetaData meta4 = payGroup.meta;
            String titleHtml = meta4.getTitleHtml();
            PayGroupMetaData meta5 = payGroup2.meta;
            // Title HTML, the displayed image, the current balance and the last-modified value
            // must all match.
            if (Intrinsics.areEqual(titleHtml, meta5.getTitleHtml()) && Intrinsics.areEqual(coverImage, coverImage2) && payGroup.getCurrentBalance() == payGroup2.getCurrentBalance() && Intrinsics.areEqual(payGroup.getLastModified(), payGroup2.getLastModified()) && Intrinsics.areEqual(payGroup.meta == null ? null : payGroup.meta.getTitleHtml(), payGroup2.meta == null ? null : payGroup2.meta.getTitleHtml())) {
                return true;
            }
        } else if ((homeItem instanceof SystemMessageItem) && (homeItem2 instanceof SystemMessageItem)) {
            SystemMessageItem systemMessageItem = (SystemMessageItem) homeItem;
            SystemMessage message = systemMessageItem.getMessage();
            String type = message.getType();
            SystemMessageItem systemMessageItem2 = (SystemMessageItem) homeItem2;
            SystemMessage message2 = systemMessageItem2.getMessage();
            // The message fields are checked in the order type, image URL, title, primary text,
            // secondary text; the first mismatch returns false at once.
            if (Intrinsics.areEqual(type, message2.getType())) {
                SystemMessage message3 = systemMessageItem.getMessage();
                String imageUrl = message3.getImageUrl();
                SystemMessage message4 = systemMessageItem2.getMessage();
                if (Intrinsics.areEqual(imageUrl, message4.getImageUrl())) {
                    SystemMessage message5 = systemMessageItem.getMessage();
                    String title2 = message5.getTitle();
                    SystemMessage message6 = systemMessageItem2.getMessage();
                    if (Intrinsics.areEqual(title2, message6.getTitle())) {
                        SystemMessage message7 = systemMessageItem.getMessage();
                        String primaryText = message7.getPrimaryText();
                        SystemMessage message8 = systemMessageItem2.getMessage();
                        if (Intrinsics.areEqual(primaryText, message8.getPrimaryText())) {
                            SystemMessage message9 = systemMessageItem.getMessage();
                            String secondaryText = message9.getSecondaryText();
                            SystemMessage message10 = systemMessageItem2.getMessage();
                            // A mismatch here falls through to the final false rather than
                            // returning inside the branch.
                            if (Intrinsics.areEqual(secondaryText, message10.getSecondaryText())) {
                                return true;
                            }
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
        // Reached when a compared field differs, or when both items share an item type but belong
        // to none of the four handled classes, so such items are always reported as changed and
        // rebound.
        return false;
    }

    /**
     * Items are the same when their ids match.
     */
    @Override
    public boolean areItemsTheSame(int i, int i2) {
        // Identity rests only on getItemId, regardless of type or content; i indexes the old list
        // and i2 the new one.
        return this.oldItems.get(i).getItemId() == this.newItems.get(i2).getItemId();
    }
}
