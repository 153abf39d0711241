/*
 * Decides, for DiffUtil, which home-feed rows stayed the same and which changed between an old and
 * a new list of ListRow. Two rows are matched as the same item when their item ids are equal.
 * Their contents count as unchanged only when the view types match and the branch for their row
 * class finds every compared field equal. Row classes with no branch below, and system messages
 * lacking a message, compare as changed. MainFeedAdapter.updateItems builds one of these for each
 * update, from its current list and the incoming one.
 */
package com.welbebex.core.ui.activities.main;

import androidx.recyclerview.widget.DiffUtil;

import com.welbebex.core.ui.activities.main.items.BalanceRow;
import com.welbebex.core.ui.activities.main.items.GroupListRow;
import com.welbebex.core.ui.activities.main.items.HeaderRow;
import com.welbebex.core.ui.activities.main.items.ListRow;
import com.welbebex.core.ui.activities.main.items.PayGroupItem;
import com.welbebex.core.ui.activities.main.items.PendingRow;
import com.welbebex.core.ui.activities.main.items.SystemMessageItem;
import com.welbebex.core.utils.gson.GsonProvider;
import com.google.gson.Gson;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Compares old and new feed rows for {@link DiffUtil#calculateDiff(DiffUtil.Callback)}.
 */
public final class FeedDiffCallback extends DiffUtil.Callback {
    private final List<ListRow> oldList;
    private final List<ListRow> newList;

    /**
     * The unchecked casts only widen the element type for reading: this class calls nothing on
     * either list but get and size.
     */
    public FeedDiffCallback(List<? extends ListRow> oldList, List<? extends ListRow> newList) {
        this.oldList = (List<ListRow>) oldList;
        this.newList = (List<ListRow>) newList;
    }

    /**
     * Returns true only when both rows share a view type and the branch for their class finds all
     * compared fields equal. Intrinsics.areEqual is a null-tolerant equals, so two null fields
     * count as equal.
     */
    @Override public boolean a(int oldItemPosition, int newItemPosition) {
        ListRow old = oldList.get(oldItemPosition);
        ListRow n = newList.get(newItemPosition);
        // A different view type ends the check at once, whatever the fields hold.
        if (old.getViewType() != n.getViewType()) {
            return false;
        }

        // Compare by type to make sure the view didn't update also
        if (old instanceof PendingRow && n instanceof PendingRow) {
            PendingRow o = (PendingRow) old;
            PendingRow N = (PendingRow) n;

            // Every field the pending row compares, including the counts checked with == and the
            // formatted date, must match; any single difference marks the row changed.
            return Intrinsics.areEqual(o.getGroup().id, N.getGroup().id)
                    && Intrinsics.areEqual(o.getGroupName(), N.getGroupName())
                    && Intrinsics.areEqual(o.getP2pText(), N.getP2pText())
                    && Intrinsics.areEqual(o.getParticipation(), N.getParticipation())
                    && o.getPayerCount() == N.getPayerCount()
                    && Intrinsics.areEqual(o.getFeedText(), N.getFeedText())
                    && o.getAttendeeCount() == N.getAttendeeCount()
                    && o.getFeedCount() == N.getFeedCount()
                    && Intrinsics.areEqual(o.formatDate(), N.formatDate());

        } else if (old instanceof PayGroupItem && n instanceof PayGroupItem) {
            PayGroupItem o = (PayGroupItem) old;
            PayGroupItem N = (PayGroupItem) n;

            // The last feed item, actor and target are compared by id only, with null standing in
            // when the object is absent. So two absent objects are equal, an absent and a present
            // one differ, and other field changes inside those objects do not count as a change
            // here.
            return Intrinsics.areEqual(o.getPayGroup().id, N.getPayGroup().id)
                    && Intrinsics.areEqual(o.getSubtitle(), N.getSubtitle())
                    && Intrinsics.areEqual(o.getP2pInfo(), N.getP2pInfo())
                    && o.getTotalPayers() == N.getTotalPayers()
                    && Intrinsics.areEqual(o.getLastFeedItem() != null ? o.getLastFeedItem().id : null,
                            N.getLastFeedItem() != null ? N.getLastFeedItem().id : null)
                    && o.getBadgeCount() == N.getBadgeCount()
                    && o.getPaidCount() == N.getPaidCount()
                    && o.getFeedCount() == N.getFeedCount()
                    && o.getUnpaidCount() == N.getUnpaidCount()
                    && Intrinsics.areEqual(o.getActorMember() != null ? o.getActorMember().id : null,
                            N.getActorMember() != null ? N.getActorMember().id : null)
                    && Intrinsics.areEqual(o.getActorName(), N.getActorName())
                    && Intrinsics.areEqual(o.getDateText().toString(), N.getDateText().toString())
                    && Intrinsics.areEqual(o.getTargetMember() != null ? o.getTargetMember().id : null,
                            N.getTargetMember() != null ? N.getTargetMember().id : null)
                    && Intrinsics.areEqual(o.getTargetName(), N.getTargetName())
                    && Intrinsics.areEqual(o.getDateText(),N.getDateText());

        } else if (old instanceof HeaderRow && n instanceof HeaderRow) {
            HeaderRow o = (HeaderRow) old;
            HeaderRow N = (HeaderRow) n;

            // A header row is unchanged exactly when its text is unchanged.
            return Intrinsics.areEqual(o.getText(), N.getText());

        } else if (old instanceof BalanceRow && n instanceof BalanceRow) {
            BalanceRow o = (BalanceRow) old;
            BalanceRow N = (BalanceRow) n;

            return o.getBalance() == N.getBalance();

        } else if (old instanceof SystemMessageItem && n instanceof SystemMessageItem) {
            SystemMessageItem o = (SystemMessageItem) old;
            // Both messages go through the same gson.s call and the two results are compared. If
            // either message is null, control falls through to the final return false, so the row
            // is treated as changed.
            if (o.getMessage() != null) {
                SystemMessageItem N = (SystemMessageItem) n;
                if (N.getMessage() != null) {
                    Gson gson = GsonProvider.getGson();
                    return Intrinsics.areEqual(gson.s(o.getMessage()), gson.s(N.getMessage()));
                }

            }
        } else if (old instanceof GroupListRow && n instanceof GroupListRow) {
            GroupListRow o = (GroupListRow) old;
            GroupListRow N = (GroupListRow) n;
            // The groups are compared by their Gson JSON. A difference in any serialized field, or
            // in the order of the groups, marks the row changed.
            return o.getCount() == N.getCount() && Intrinsics.areEqual(o.getTitles(), N.getTitles()) &&
                    Intrinsics.areEqual(GsonProvider.getGson().toJson(o.getGroups()), GsonProvider.getGson().toJson(N.getGroups()));
        }
        // Rows of any class not handled above end here and are always reported as changed.
        return false;
    }

    /**
     * Matches rows by item id alone; these are the same ids MainFeedAdapter reports as stable ids.
     */
    @Override public boolean b(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).getItemId() == newList.get(newItemPosition).getItemId();
    }

    /**
     * Returns the number of rows in the new list.
     */
    @Override public int d() {
        return newList.size();
    }

    /**
     * Returns the number of rows in the old list.
     */
    @Override public int e() {
        return oldList.size();
    }

}
