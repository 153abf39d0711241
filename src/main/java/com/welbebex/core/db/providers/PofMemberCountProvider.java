/*
 * Caches the member count of each pof id, loaded from the pof member DAO, in a BaseCacheLayer with
 * a size bound of 100. getKeyID returns the pof id unchanged, so the pof id itself is the cache
 * key.
 */
package com.welbebex.core.db.providers;

import com.welbebex.core.db.providers.base.BaseCacheLayer;
import com.welbebex.core.db.room.AppDatabaseHelper;
import com.welbebex.core.types.paygroup.PofMember;

public class PofMemberCountProvider {
    private static BaseCacheLayer<Integer, String> sMemberCache =
            new BaseCacheLayer<Integer, String>() {
                @Override
                protected Integer getFromDatabase(String pofId) {
                    return AppDatabaseHelper.getDatabase()
                            .pofMemberDao().getMemberCount(pofId);
                }

                @Override
                protected int getMaxSize() {
                    return 100;
                }
            };

    public static void clearCache() {
        sMemberCache.clearCache();
    }

    private static String getKeyID(String pofId) {
        return pofId;
    }

    public static Integer getPofCount(String pofId) {
        return sMemberCache.getItem(getKeyID(pofId));
    }

    /**
     * Drops the count for the pof id. The member is only checked for null, so passing null leaves
     * the cached count in place.
     */
    public static void invalidateCache(String pofId, PofMember pofMember) {
        if (pofMember != null) {
            sMemberCache.deleteItem(getKeyID(pofId));
        }
    }
}
