package com.welbebex.core.ui.transactions.data;

import com.welbebex.core.types.paygroup.PayGroup;

import java.util.ArrayList;

/**
 * Read access to a redeem in progress: its group, PIN, text, per-member amounts, their total, the
 * chosen members and the group itself.
 */
public interface RedeemData {
    String getGroupId();


    void setPinCode(String pin);

    String getPinCode();


    String getText();

    Double getAmount(String memberId);

    double getTotalRedeem();

    ArrayList<String> getChosenMembers();

    PayGroup getPayGroup();
}
