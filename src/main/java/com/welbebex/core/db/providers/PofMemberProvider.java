/*
 * Caches pof members under keys made of the pof id and user id joined by an underscore, in a
 * BaseCacheLayer with a size bound of 100. getGroupMember builds the key with getKeyID, and the
 * loader splits it back apart to query the pof member DAO. The invalidate methods remove entries
 * by rebuilding the same key from each member's uid.
 */
package com.welbebex.core.db.providers;

import com.welbebex.core.db.providers.base.BaseCacheLayer;
import com.welbebex.core.db.room.AppDatabaseHelper;
import com.welbebex.core.types.paygroup.PofMember;

import java.util.List;

public class PofMemberProvider {
    private static BaseCacheLayer<PofMember, String> sMemberCache =
            new BaseCacheLayer<PofMember, String>() {
                @Override
                protected PofMember getFromDatabase(String pofIdUid) {
                    // The key "p3_u9" gives pid "p3" and uid "u9". Unlike PayGroupMemberProvider,
                    // this loader has no catch around the split or the query.
                    String[] data = pofIdUid.split("_");
                    String pid = data[0];
                    String uid = data[1];
                    return AppDatabaseHelper.getDatabase().pofMemberDao()
                            .getMemberByUid(pid, uid);
                }

                @Override
                protected int getMaxSize() {
                    return 100;
                }
            };

    public static void clearCache() {
        sMemberCache.clearCache();
    }

    public static PofMember getGroupMember(String pofId, String uid) {
        return sMemberCache.getItem(getKeyID(pofId, uid));
    }

    private static String getKeyID(String pofId, String uid) {
        return pofId + "_" + uid;
    }

    public static void invalidateCache(String pofId, PofMember pofMember) {
        if (pofMember != null) {
            sMemberCache.deleteItem(getKeyID(pofId, pofMember.getUid()));
        }
    }

    /**
     * Null members are skipped, but the list itself must not be null.
     */
    public static void invalidateCache(String pofId, List<PofMember> pmList) {
        for (PofMember pm : pmList) {
            if (pm != null) {
                sMemberCache.deleteItem(getKeyID(pofId, pm.getUid()));
            }
        }
    }
}
