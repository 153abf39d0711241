/*
 * Adds a per-member feed id map to a group redeem and stores it in the Bundle under "id", next to
 * the parent's keys.
 */
package com.welbebex.core.ui.transactions.data;

import android.os.Bundle;

import java.util.HashMap;

public class RedeemP2PData extends RedeemGroupData {
    private HashMap<String, String> ids;
    public RedeemP2PData(Bundle bundle) {
        super(bundle);
        this.ids = (HashMap<String, String>) bundle.getSerializable("id");
    }

    @Override
    public Bundle onSaveInstance(Bundle bundle) {
        bundle.putSerializable("id", ids);
        return super.onSaveInstance(bundle);
    }

    public void setFeedId(String memberId, String id) {
        ids.put(memberId, id);
    }

    public String getFeedId(String memberId) {
        // Returns null for a member that has no feed id.
        return ids.get(memberId);
    }

    public RedeemP2PData(String groupId) {
        super(groupId);
        ids = new HashMap<>();
    }
}
