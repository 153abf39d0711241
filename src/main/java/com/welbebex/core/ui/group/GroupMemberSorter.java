/*
 * Orders member rows for display: important members other than the current user first, in input
 * order, then the current user, then the rest split by paid status. When the user has not paid,
 * the paid members come right after them; when the user has paid, the unpaid ones do. Example: [X
 * unpaid, Me paid, Y important, Z paid] gives [Y, Me, X, Z].
 */
package com.welbebex.core.ui.group;

import com.welbebex.core.exception.exceptions.PayBoxException;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.ui.group.view.GroupMemberView;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberSorter {

    public static List<GroupMemberView.MemberData> sortMembers(List<GroupMemberView.MemberData> groupMembersData) {
        List<GroupMemberView.MemberData> memberData2 = new ArrayList<>();

        // Empty input is logged and yields an empty list.
        if (groupMembersData.size() == 0){
            ErrorLogger.logException(new PayBoxException("groupMembersData is empty. returned list will be empty."));
            return memberData2;
        }

        List<GroupMemberView.MemberData> paidMembersData = new ArrayList<>();
        List<GroupMemberView.MemberData> unpaidMembersData = new ArrayList<>();
        GroupMemberView.MemberData myself = null;
        for (GroupMemberView.MemberData memberData : groupMembersData) {
            // The current user is matched by uid against the session; if several rows match, the
            // last one is kept.
            boolean isMySelf = SessionManager.getUid().equals(memberData.member.getUid());

            // 1. important members on top
            if (memberData.important && !isMySelf) {
                memberData2.add(memberData);
                continue;
            }

            // 2. then myself
            if (isMySelf) {
                myself = memberData;
                continue;
            }

            // 3. then other paid and other unpaid
            if (memberData.member.isPaid(0)) {
                paidMembersData.add(memberData);
            } else {
                unpaidMembersData.add(memberData);
            }
        }

        // With no row for the current user, the error is logged and only the important rows
        // gathered so far are returned.
        if (myself == null){
            ErrorLogger.logException(new NullPointerException("myself is null. returned list will be empty."));
            return memberData2;
        }

        memberData2.add(myself);
        if (myself.member.isPaid(0)) {
            memberData2.addAll(unpaidMembersData);
            memberData2.addAll(paidMembersData);
        } else {
            memberData2.addAll(paidMembersData);
            memberData2.addAll(unpaidMembersData);
        }
        return memberData2;
    }
}
