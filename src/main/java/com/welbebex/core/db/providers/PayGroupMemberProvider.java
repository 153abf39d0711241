/*
 * Caches pay group members in two BaseCacheLayer instances, each with a size bound of 100: one
 * keyed by group id and user id, the other by group id and phone number. getKeyID builds both
 * kinds of key by joining the two parts with an underscore, and each loader splits the key back on
 * underscores to query the member DAO. getGroupMember consults both caches. The invalidate methods
 * remove a member under both keys, which keeps the two caches in step.
 */
package com.welbebex.core.db.providers;

import com.welbebex.core.db.providers.base.BaseCacheLayer;
import com.welbebex.core.db.room.AppDatabaseHelper;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.types.paygroup.PayGroupMember;

import java.util.List;

public class PayGroupMemberProvider {
    private static BaseCacheLayer<PayGroupMember, String> sUidMemberMap =
            new BaseCacheLayer<PayGroupMember, String>() {
                @Override
                protected PayGroupMember getFromDatabase(String groupIdUid) {
                    try {
                        // The key "g1_u7" gives gid "g1" and uid "u7", and only the first two
                        // parts are used. A key with fewer parts throws here; the exception is
                        // logged and the method returns null.
                        String[] data = groupIdUid.split("_");
                        String gid = data[0];
                        String uid = data[1];
                        return AppDatabaseHelper.getDatabase().payGroupMemberDao()
                                .getFirstByGroupIdAndUserId(gid, uid);
                    } catch (Exception exp) {
                        ErrorLogger.log(exp);
                    }

                    return null;
                }

                @Override
                protected int getMaxSize() {
                    return 100;
                }
            };

    private static BaseCacheLayer<PayGroupMember, String> sPhoneMemberMap =
            new BaseCacheLayer<PayGroupMember, String>() {
                @Override
                protected PayGroupMember getFromDatabase(String groupIdPhone) {
                    try {
                        // Uses the same split as the uid cache, with the second part read as a
                        // phone number.
                        String[] data = groupIdPhone.split("_");
                        String gid = data[0];
                        String ph = data[1];
                        return AppDatabaseHelper.getDatabase().payGroupMemberDao()
                                .getFirstByGroupIdAndPhoneNum(gid, ph);
                    } catch (Exception exp) {
                        ErrorLogger.log(exp);
                    }

                    return null;
                }

                @Override
                protected int getMaxSize() {
                    return 100;
                }
            };

    public static void clearCache() {
        sPhoneMemberMap.clearCache();
        sUidMemberMap.clearCache();
    }

    public static PayGroupMember getGroupMember(String payGroupIdKey, String uid, String phoneNum) {
        // Both lookups always run, even when the uid lookup finds a member. The uid result wins,
        // and the phone result is used only when the uid result is null.
        PayGroupMember pm1 = sUidMemberMap.getItem(getKeyID(payGroupIdKey, uid));
        PayGroupMember pm2 = sPhoneMemberMap.getItem(getKeyID(payGroupIdKey, phoneNum));
        return pm1 == null ? pm2 : pm1;
    }

    private static String getKeyID(String payGroupIdKey, String uidKey2) {
        return payGroupIdKey + "_" + uidKey2;
    }

    /**
     * Rebuilds both keys from the member's uid and phone number; a null member changes nothing.
     */
    public static void invalidateCache(String payGroupIdKey, PayGroupMember pm) {
        if (pm != null) {
            sUidMemberMap.deleteItem(getKeyID(payGroupIdKey, pm.getUid()));
            sPhoneMemberMap.deleteItem(getKeyID(payGroupIdKey, pm.getPhoneNum()));
        }
    }

    /**
     * Null entries are skipped, but the list itself must not be null.
     */
    public static void invalidateCache(String payGroupIdKey, List<PayGroupMember> pmList) {
        for (PayGroupMember pm : pmList) {
            if (pm != null) {
                sUidMemberMap.deleteItem(getKeyID(payGroupIdKey, pm.getUid()));
                sPhoneMemberMap.deleteItem(getKeyID(payGroupIdKey, pm.getPhoneNum()));
            }
        }
    }
}
