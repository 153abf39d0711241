/*
 * Tracks a group redeem: a PIN, a text and an amount per member, with chosenMembers kept as the
 * members whose last amount was positive. setAmount updates both collections together, and
 * getTotalRedeem sums only the chosen members. onSaveInstance and the Bundle constructor use the
 * same literal keys.
 */
package com.welbebex.core.ui.transactions.data;

import android.os.Bundle;

import com.welbebex.core.db.providers.PayGroupProvider;
import com.welbebex.core.types.paygroup.PayGroup;

import java.util.ArrayList;
import java.util.HashMap;

public class RedeemGroupData extends TransactionData implements RedeemData {
    private String pinCode;

    private String groupId;

    private String text;
    private HashMap<String, Double> amounts;
    private ArrayList<String> chosenMembers;

    private PayGroup payGroup;

    public RedeemGroupData(Bundle bundle) {
        super(TYPE_REDEEM);
        pinCode = bundle.getString("pin");
        groupId = bundle.getString("groupId");
        // The PayGroup is looked up only here, so an instance built from a group id keeps it null.
        payGroup = PayGroupProvider.getPayGroup(groupId);
        text = bundle.getString("text");
        chosenMembers = (ArrayList<String>) bundle.getSerializable("members");
        // Both collections come from the Bundle written by onSaveInstance; if those keys are
        // absent, they stay null.
        amounts = (HashMap<String, Double>) bundle.getSerializable("amount");
    }

    public static RedeemGroupData onRestore(Bundle bundle) {
        return new RedeemGroupData(bundle);
    }

    @Override
    public Double getAmount(String memberId) {
        Double amount = amounts.get(memberId);
        // A member with no entry counts as 0.
        return amount == null ? 0 : amount;
    }

    @Override
    public ArrayList<String> getChosenMembers() {
        return chosenMembers;
    }

    @Override
    public String getGroupId() {
        return groupId;
    }

    @Override
    public PayGroup getPayGroup() {
        return payGroup;
    }

    @Override
    public String getPinCode() {
        return pinCode;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public double getTotalRedeem() {
        double s = 0.0;
        // Example: amounts {a=10, b=5} with chosen [a] gives 10, because b is not chosen.
        for (int i = 0; i < chosenMembers.size(); i++) {
            s += getAmount(chosenMembers.get(i));
        }
        return s;
    }

    public Bundle onSaveInstance(Bundle bundle) {
        bundle.putString("pin", pinCode);
        bundle.putString("groupId", groupId);
        bundle.putString("text", text);
        bundle.putSerializable("members", chosenMembers);
        bundle.putSerializable("amount", amounts);
        return bundle;
    }

    public void setAmount(String memberId, double amount) {
        // The amount is kept even when it is zero or negative, but only a positive value leaves
        // the member chosen. For example, setAmount("a", 0) stores 0 and drops a from the list.
        // The contains check keeps the list free of duplicates.
        amounts.put(memberId, amount);
        if (amount > 0) {
            if (!chosenMembers.contains(memberId)) {
                chosenMembers.add(memberId);
            }
        } else if (chosenMembers.contains(memberId)) {
            chosenMembers.remove(memberId);
        }
    }

    @Override
    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public void setText(String text) {
        this.text = text;
    }

    public RedeemGroupData(String groupId) {
        super(TYPE_REDEEM);
        this.groupId = groupId;
        chosenMembers = new ArrayList<>();
        amounts = new HashMap<>();
    }
}
