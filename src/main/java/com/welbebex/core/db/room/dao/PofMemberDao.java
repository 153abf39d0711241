/*
 * Declares the member queries and writes for PofMember rows, grouped by pofId; DefaultImpls offers
 * insertOrUpdate built only from insert and update.
 */
package com.welbebex.core.db.room.dao;

import com.welbebex.core.types.paygroup.PofMember;

import java.util.List;

public interface PofMemberDao {

    public static final class DefaultImpls {
        // Falls back to an update when the insert was ignored (returned row id -1).
        public static void insertOrUpdate(PofMemberDao pofMemberDao, PofMember member) {
            if (pofMemberDao.insert(member) == -1) {
                pofMemberDao.update(member);
            }
        }
    }

    void deleteAll();

    PofMember getMemberByUid(String pofId, String uid);

    int getMemberCount(String pofId);

    List<PofMember> getPofMembers(String pofId);

    /**
     * Returns the new row id; the helper above treats -1 as an ignored insert.
     */
    long insert(PofMember member);

    void insertAll(List<? extends PofMember> list);

    void insertOrUpdate(PofMember member);

    void removePofMembers(String pofId);

    void update(PofMember member);
}
