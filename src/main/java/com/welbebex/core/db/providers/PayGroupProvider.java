/*
 * Caches PayGroup objects in two ways, each bounded at MAX_GROUP_CACHE_SIZE_EACH: by group id,
 * and, for person-to-person groups, by the other party's phone number. onSavePayGroupOutOfSync
 * writes a group and its members to Room and puts the group into the id cache. The invalidateCache
 * methods overwrite id-cache entries with the given groups instead of removing them, and neither
 * one touches the P2P cache.
 */
package com.welbebex.core.db.providers;

import com.welbebex.core.db.providers.base.BaseCacheLayer;
import com.welbebex.core.db.room.AppDatabaseHelper;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.types.paygroup.PayGroupMember;

import java.util.ArrayList;
import java.util.List;

public class PayGroupProvider {
    private static final int MAX_GROUP_CACHE_SIZE_EACH = 100;

    public static BaseCacheLayer<PayGroup, String> sGroupCache =
            new BaseCacheLayer<PayGroup, String>() {
                @Override
                protected PayGroup getFromDatabase(String payGroupId) {
                    return AppDatabaseHelper.getDatabase()
                            .payGroupDao().getPayGroupById(payGroupId);
                }

                @Override
                protected int getMaxSize() {
                    return MAX_GROUP_CACHE_SIZE_EACH;
                }
            };

    private static BaseCacheLayer<PayGroup, String> sP2PGroupCache =
            new BaseCacheLayer<PayGroup, String>() {
                @Override
                protected PayGroup getFromDatabase(String phone) {
                    // The stored P2P id is the session user's phone, an underscore, then the other
                    // phone: a session phone of "111" and an argument of "222" give "111_222".
                    String p2pId = SessionManager.getPhoneNum() + "_" + phone;
                    return AppDatabaseHelper.getDatabase()
                            .payGroupDao().getPayGroupByP2PId(p2pId);
                }

                @Override
                protected int getMaxSize() {
                    return MAX_GROUP_CACHE_SIZE_EACH;
                }
            };

    public static void clearCache() {
        sGroupCache.clearCache();
        sP2PGroupCache.clearCache();
    }

    public static PayGroup getP2PGroupByNumber(String phoneNum) {
        return sP2PGroupCache.getItem(phoneNum);
    }

    public static PayGroup getPayGroup(String groupId) {
        return sGroupCache.getItem(groupId);
    }

    /**
     * Stores the given group as the new cached value for its id, so readers get it without a
     * database query; a null group is ignored.
     */
    public static void invalidateCache(PayGroup group) {
        if (group != null) {
            String groupId = group.getId();
            sGroupCache.saveToCache(groupId, group);
        }
    }

    public static void onSavePayGroupOutOfSync(PayGroup group) {
        // The steps run in a fixed order: the status is resolved and the members are extracted
        // before the group row is inserted, the cache is updated after the insert, and the member
        // rows are written last.
        group.resolveStatusBeforeSavingToDB();

        ArrayList<PayGroupMember> members = group.extractMembers();

        AppDatabaseHelper.getDatabase().payGroupDao()
                .insert(group);

        invalidateCache(group);

        AppDatabaseHelper.getDatabase().payGroupMemberDao()
                .insertAll(members);
    }

    /**
     * Does the same as the single-group form for each element; a null list is ignored, but the
     * elements must not be null.
     */
    public static void invalidateCache(List<PayGroup> groupList) {
        if (groupList != null) {
            for (PayGroup group : groupList) {
                String groupId = group.getId();
                sGroupCache.saveToCache(groupId, group);
            }
        }
    }
}
