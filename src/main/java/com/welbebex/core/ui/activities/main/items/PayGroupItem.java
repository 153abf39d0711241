/*
 * Builds one home-list row for a pay group by loading everything the row shows inside the
 * constructor: the group, its title, badge and feed counts, member tallies, and the latest feed
 * entry rendered as HTML. The actor and target names of that entry become a shared hidden label
 * unless the group shows members or the member is the current user. Managers also get a count of
 * unpaid members, and person-to-person groups get contact info from a `ContactNameBinder`. The
 * getters only return values cached at construction, so a row reflects the data as it was when it
 * was built.
 */
package com.welbebex.core.ui.activities.main.items;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import com.welbebex.core.StringIds2;
import com.welbebex.core.db.providers.FeedCountProvider;
import com.welbebex.core.db.providers.LastFeedItemProvider;
import com.welbebex.core.db.providers.PayGroupProvider;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.paygroup.FeedItem;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.types.paygroup.PayGroupMember;
import com.welbebex.core.types.paygroup.PofMember;
import com.welbebex.core.ui.view.ContactNameBinder;
import com.welbebex.core.utils.FormatUtils;
import com.welbebex.core.utils.ext.actions.GroupRepository;
import com.welbebex.core.utils.limits.LimitsRepository;

import java.util.ArrayList;

public class PayGroupItem extends BaseRow {

    private String groupId;

    /**
     * Shared by every instance and read once from the first constructor's `Context`. Later
     * instances reuse that string instead of reading it again.
     */
    private static String hiddenLabel;
    private PayGroup   payGroup;
    private long       badgeCount;
    private long       feedCount;
    private FeedItem   lastFeedItem;
    private Spanned    htmlText;
    private String     actorName;
    private PayGroupMember actorMember;


    private int paidOrAttendingCount;
    private int totalPayers;
    private String   subtitle;
    private int      unpaidCount;
    private String p2pInfo;
    private String targetName;
    private PayGroupMember targetMember;

    /**
     * Loading runs on the calling thread, and any provider exception propagates out of the
     * constructor, so no partly built item is returned.
     */
    public PayGroupItem(Context context, String groupId) throws Exception {
        this.groupId = groupId;
        if (hiddenLabel == null) {
            hiddenLabel = context.getString(StringIds2.hiddenMemberName);
        }

        loadDetails(context);
    }

    private void loadDetails(Context context) throws Exception {

        payGroup = PayGroupProvider.getPayGroup(groupId);
        subtitle = GroupRepository.getGroupTitleById(context, groupId);

        badgeCount = payGroup.getBadgeCount();

        ArrayList<PayGroupMember> members = GroupRepository.getMembersCopy(groupId);
        ArrayList<PofMember> pofmembers = GroupRepository.getPofMembers2(groupId);

        // The paid count adds every pof member unconditionally to the members who are paid,
        // attending or need no registration. For example, 3 such members and 2 pof members give 5.
        totalPayers = PayGroup.getTotalPayers(members, pofmembers);
        paidOrAttendingCount = PayGroup.getPaidOrAttendingOrNoRegCount(members) + pofmembers.size();

        feedCount = FeedCountProvider.getFeedCount(groupId);

        lastFeedItem = LastFeedItemProvider.getLastFeedItemForGroup(groupId);

        // Visibility is decided once for the current user, by uid and phone number, and is applied
        // to both the actor and the target below.
        boolean showMembers = payGroup.shouldShowMembers(SessionManager.getUid(), SessionManager.getPhoneNum());
        if (lastFeedItem != null) {
            actorMember = lastFeedItem.getMember();
            if (actorMember != null) {
                // The current user always sees their own name, even in a group that hides members.
                if (showMembers || actorMember.isMe()) {
                    actorName = actorMember.getName(context);
                } else {
                    actorName = hiddenLabel;
                }
            }
            targetMember = lastFeedItem.getTargetMember();
            if (targetMember != null) {
                targetName = targetMember.getName(context);
                if (showMembers || targetMember.isMe()) {
                    targetName = targetMember.getName(context);
                } else {
                    targetName = hiddenLabel;
                }
            }
            // Runs only when a last feed item exists; otherwise `htmlText` stays null and callers
            // must cope with a null `Spanned`. The manager check here passes only the phone
            // number, while the unpaid tally below passes uid and phone.
            htmlText = Html.fromHtml(lastFeedItem.getFullText(context,
                    payGroup.getMeta().isHiddenMembers(),
                    payGroup.isManager(SessionManager.getPhoneNum()),
                    payGroup.getMeta().isHiddenPayAmounts(), hiddenLabel, actorMember, actorName, targetMember, targetName,
                    payGroup.getCurrency()));
        }
        // Only managers get an unpaid tally; for everyone else `unpaidCount` keeps its default of
        // 0.
        if (payGroup.isManager(SessionManager.getUid(), SessionManager.getPhoneNum())) {
            unpaidCount = 0;
            for (PayGroupMember mem : members) {
                // Members who are paid per `isPaid(0)`, or whose participation status is "kicked",
                // are skipped.
                if (mem.isPaid(0) || mem.isPartiStatus("kicked")) {
                    continue;
                }
                // Managers are excluded from the tally, so one manager plus two other unpaid
                // members yields 2.
                if (!payGroup.isManager(mem.getId(), mem.getPhoneNum())) {
                    unpaidCount++;
                }
            }
        }

        // For person-to-person groups the binder loads the other party by phone number, and its
        // picture value is kept as `p2pInfo`. Other groups leave `p2pInfo` null.
        if (payGroup.isP2PGroup()) {
            String who = context.getString(StringIds2.p2pContactName);
            ContactNameBinder nameBinder = new ContactNameBinder(who, LimitsRepository.getLimits(context));

            final String otherNumber = payGroup.getFriendPhoneNumP2P();
            nameBinder.load(payGroup.getId(), null, otherNumber);
                p2pInfo = nameBinder.getPicture2();

        }
    }


    public long getBadgeCount() {
        return badgeCount;
    }

    public long getFeedCount() {
        return feedCount;
    }

    public FeedItem getLastFeedItem() {
        return lastFeedItem;
    }

    @Override
    public long getItemId() {
        // The id comes from the group id's hash, so it stays the same when a row for the same
        // group is rebuilt.
        return groupId.hashCode();
    }

    public Spanned getHtmlText() {
        return htmlText;
    }

    public PayGroupMember getActorMember() {
        return actorMember;
    }

    public String getActorName() {
        return actorName;
    }

    public String getDateText() {
        // Falls back to the group's last-modified time when there is no feed entry.
        return FormatUtils.formatDate(lastFeedItem != null ? lastFeedItem.getDate() : payGroup.getLastModified());
    }

    public int getPaidCount() {
        return paidOrAttendingCount;
    }

    public String getP2pInfo() {
        return p2pInfo;
    }

    public PayGroup getPayGroup() {
        return payGroup;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getUnpaidCount() {
        return unpaidCount;
    }

    public PayGroupMember getTargetMember() {
        return targetMember;
    }

    public String getTargetName() {
        return targetName;
    }

    public int getTotalPayers() {
        return totalPayers;
    }

    @Override
    public int getViewType() {
        // View type 4 distinguishes these rows from donation rows (1) and system-message rows (5).
        return 4;
    }
}
