/*
 * Declares the operations on PayGroupMember records, most of them scoped by a groupId: counting
 * and listing members, the attending or unregistered subsets, and first-match lookups by userId or
 * phoneNum. Deletion works per member, for a given list, by groupId, or through the no-argument
 * deleteAll.
 */
package com.welbebex.core.db.room.dao;

import com.welbebex.core.types.paygroup.PayGroupMember;

import java.util.List;

public interface PayGroupMemberDao {
    List<PayGroupMember> getAll();

    void insert(PayGroupMember member);

    void delete(PayGroupMember member);

    void insertAll(List<? extends PayGroupMember> payGroupMembers);

    void deleteAllByGroupId(String groupId);

    int getMemberCount(String groupId);

    List<PayGroupMember> getMembers(String groupId);

    List<PayGroupMember> getAttendingMembers(String groupId);

    List<PayGroupMember> getUnregisteredMembers(String groupId);

    PayGroupMember getFirstByGroupIdAndUserId(String groupId, String userId);

    PayGroupMember getFirstByGroupIdAndPhoneNum(String groupId, String phoneNum);

    void deleteAll(List<? extends PayGroupMember> payGroupMembers);

    void deleteAll();
}
