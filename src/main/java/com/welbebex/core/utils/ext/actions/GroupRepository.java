/*
 * Static access to stored pay groups and their members. Reads go through the Room DAOs from
 * AppDatabaseHelper or through the cached PayGroupProvider and PayGroupMemberProvider. Methods
 * that return ArrayList hand back a fresh list and turn a null DAO result into an empty one, while
 * getMembers2 passes the DAO list through unchanged. The save methods insert into the database
 * first and then invalidate the matching provider cache. getGroupTitle builds a display name, and
 * it builds it differently for peer-to-peer groups.
 */
package com.welbebex.core.utils.ext.actions;

import android.content.Context;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ui.view.ContactNameBinder;
import com.welbebex.core.db.providers.PayGroupMemberProvider;
import com.welbebex.core.db.providers.PayGroupProvider;
import com.welbebex.core.db.room.AppDatabaseHelper;
import com.welbebex.core.exception.exceptions.NullGroupException;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.limits.customConfig.MerchantConf;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.types.paygroup.PayGroupMember;
import com.welbebex.core.types.paygroup.PofMember;
import com.welbebex.core.utils.limits.LimitsRepository;
import com.welbebex.core.utils.ext.account.LanguageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class, which doesnt require a BaseActivity param
 */
public class GroupRepository {

    // MEMBER GETTERS

    public static ArrayList<PayGroupMember> getAttendingMembers2(String groupId) {
        List<PayGroupMember> all = AppDatabaseHelper.getDatabase().payGroupMemberDao().getAttendingMembers(groupId);
        // Copying into a new ArrayList lets callers change the result without touching the DAO's
        // list. A null result becomes an empty list.
        return new ArrayList<>(all == null ? new ArrayList<PayGroupMember>() : all);
    }

    public static PayGroupMember getCurrentMember(String groupId) {
        // Looks up the member by both the session uid and the phone number, using the same
        // provider call as getMember.
        String uid = SessionManager.getUid();
        String phone = SessionManager.getPhoneNum();
        return PayGroupMemberProvider.getGroupMember(groupId, uid, phone);
    }

    public static PayGroupMember getMember(String groupId, String uid, String phone) {
        return PayGroupMemberProvider.getGroupMember(groupId, uid, phone);
    }

    public static long getMemberCount2(String groupId) {
        return AppDatabaseHelper.getDatabase().payGroupMemberDao().getMemberCount(groupId);
    }

    public static ArrayList<PayGroupMember> getMembersCopy(final String groupId) {
        List<PayGroupMember> all = AppDatabaseHelper.getDatabase().payGroupMemberDao().getMembers(groupId);
        return new ArrayList<>(all == null ? new ArrayList<PayGroupMember>() : all);
    }

    public static List<PayGroupMember> getMembers2(final String groupId) {
        // Unlike getMembersCopy, this does no copy and no null substitution.
        return AppDatabaseHelper.getDatabase().payGroupMemberDao().getMembers(groupId);
    }

    /**
     * Returns a list copy here
     */
    public static ArrayList<PofMember> getPofMembers2(String groupId) {
        // As in the other copy methods, a null from the DAO becomes an empty list.
        List<PofMember> all = AppDatabaseHelper.getDatabase().pofMemberDao().getPofMembers(groupId);
        return new ArrayList<>(all == null ? new ArrayList<PofMember>() : all);
    }

    // OTHER HELPERS

    public static String getGroupTitle(Context context, PayGroup group) {
        // The call is made only for its side effect, and the returned instance is not used.
        WelbeBexKit.getInstance(context);
        if (group.isP2PGroup()) {
            String phoneNumber = group.getFriendPhoneNumP2P();
            // The contact name is resolved from the friend's phone number. The self-contact label
            // is passed to the binder along with the limits.
            ContactNameBinder nameBinder = new ContactNameBinder(context.getString(StringIds2.self_contact_name), LimitsRepository.getLimits(context));
            nameBinder.load(group.getId(), null, phoneNumber);
            String resolved = nameBinder.getName();
            MerchantConf.MerchantData merchantData = LimitsRepository.getLimits(context).getMerchantData(phoneNumber);
            // A merchant entry for the friend's phone wins over the contact name, and its name is
            // chosen by layout direction. For example, a phone listed in the merchant data shows
            // the merchant's name, and any other phone shows the resolved contact name.
            return merchantData != null ? merchantData.getName(LanguageUtils.isLayoutLtr(context)) : resolved;
        }
        // Groups that are not peer-to-peer use the HTML title from their meta.
        return group.getMeta().getTitleHtml();
    }

    public static String getGroupTitleById(Context context, String groupId) {
        PayGroup target = PayGroupProvider.getPayGroup(groupId);
        if (target != null) {
            return getGroupTitle(context, target);
        }
        // An unknown id throws NullGroupException carrying the current uid, whereas
        // GroupNavigator.openGroup does nothing in that case.
        throw new NullGroupException(SessionManager.getUid(), groupId);
    }

    // DATABASE OPS

    public static void deleteMembers(String groupId) {
        // Removes every member row for the group. No provider cache is invalidated here, unlike
        // the save methods.
        AppDatabaseHelper.getDatabase().payGroupMemberDao().deleteAllByGroupId(groupId);
    }

    public static void saveGroup(PayGroup group) {
        AppDatabaseHelper.getDatabase().payGroupDao().insert(group);
        // Invalidation follows the insert so that the provider stops serving the group as it was
        // before the save.
        PayGroupProvider.invalidateCache(group);
    }

    public static void saveMember(String groupId, PayGroupMember member) {
        AppDatabaseHelper.getDatabase().payGroupMemberDao().insert(member);
        // The member cache is invalidated for this group and member only.
        PayGroupMemberProvider.invalidateCache(groupId, member);
    }
}
