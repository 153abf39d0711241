/*
 * Describes a pay-group bot entry with localized names, picture, status and reward totals, and
 * supplies a stable list id. getName asks RegionDispatcher for the current region and stores the
 * chosen name in mTempName before returning it. Its result is therefore correct only when the
 * callback runs before dispatchRegion returns.
 */
package com.welbebex.core.types.paygroup;

import com.welbebex.core.ui.group.adapters.stableid.StableIdentity;
import com.welbebex.core.utils.ext.account.LanguageUtils;
import com.welbebex.core.utils.backevent.RegionDispatcher;

public class BotData implements StableIdentity {
    private String mTempName;
    BotName[] name;

    String id;

    String payStatus;

    String picture;
    String type;
    float rewardAmount;
    float totalReward;
    int paymentsCount;
    boolean toShow;


    /**
     * Only name[0] is read. EU1 and RO get enguk, and IL gets heb or eng depending on
     * LanguageUtils.isRtl(). A null or empty name array fails as soon as a callback runs.
     */
    public String getName() {
        RegionDispatcher.dispatchRegion(new RegionDispatcher.RegionCallback() {
            @Override
            public void onEU1() {
                mTempName = name[0].enguk;
            }

            @Override
            public void onIL() {
                if(LanguageUtils.isRtl()) {
                    mTempName = name[0].heb;
                } else {
                    mTempName = name[0].eng;
                }
            }

            @Override
            public void onRO() {
                mTempName = name[0].enguk;
            }
        });
        return mTempName;
    }

    public boolean isQueryMatch(String query) {
        return false;
    }

    public String getPictureURL() {
        return picture;
    }

    @Override
    public long getStableId() {
        // Built from the id string's hashCode, so equal ids give equal stable ids, and a null id
        // throws NullPointerException.
        return (long) id.hashCode();
    }

    public String getTotalPaid(PayGroup payGroup) {
        return payGroup.formatWithCurrency(totalReward, null);
    }

    private class BotName {
        String eng;
        String heb;
        String enguk;
    }
}
