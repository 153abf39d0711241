/*
 * Holds the state of a group payment on top of the amount, currency and method kept by
 * PaymentData, and round-trips it through a Bundle. onSaveInstanceState writes the parent's keys
 * and then its own, and the private Bundle constructor reads the same keys back, so a key renamed
 * on one side must be renamed on the other as well. Choosing a payment method also sets the
 * balance flag: a non-null method turns it on, and null turns it off.
 */
package com.welbebex.core.ui.transactions.data;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

public class PayGroupData extends PaymentData {
    public static final String METHOD_MISSING = "missing";

    private static final String KEY_NOTE = "note";
    private static final String KEY_GROUP = "groupId";
    private static final String KEY_IGNORE_BALANCE = "ignoreBalance";
    private static final String KEY_OPTION = "optionId";
    private String note;

    private String groupId;
    /**
     * Starts true, and setPaymentMethod replaces it; the Bundle keeps whatever value was last set.
     */
    private boolean ignorePBalance = true;
    private String feedId;

    private int installments;

    private String optionId;
    private boolean merchant;

    public PayGroupData() {
        super(PayGroupData.TYPE_PAYMENT);
    }

    public static PayGroupData onRestoreInstanceState(@NonNull Bundle bundle) {
        return new PayGroupData(bundle);
    }

    private void setIgnoreBalance(boolean ignoreBalance){
        ignorePBalance = ignoreBalance;
    }

    public String getFeedId() {
        return feedId;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getInstallments() {
        return installments;
    }

    public String getNote() {
        return note;
    }

    public String getOptionId() {
        return optionId;
    }

    public boolean isMerchant() { return merchant;  }

    @CallSuper
    @Override
    public Bundle onSaveInstanceState(@NonNull Bundle bundle) {
        // The parent first writes currency, amount and methodId into the same bundle, which is
        // then extended here and returned.
        bundle = super.onSaveInstanceState(bundle);
        bundle.putString(KEY_NOTE, note);
        bundle.putSerializable(KEY_GROUP, groupId);
        bundle.putBoolean(KEY_IGNORE_BALANCE, ignorePBalance);
        bundle.putString("feedId", feedId);
        bundle.putInt("installments", installments);
        bundle.putString(KEY_OPTION, optionId);
        return bundle;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setInstallments(int installments) {
        // A zero is ignored, so setInstallments(0) after setInstallments(3) leaves 3.
        if (installments != 0) {
            this.installments = installments;
        }
    }

    public void setMerchant(boolean merchant) {
        this.merchant = merchant;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    @Override
    public void setPaymentMethod(String paymentMethodId) {
        super.setPaymentMethod(paymentMethodId);
        // Example: setPaymentMethod(null) stores a null method and makes shouldIgnoreBalance()
        // return false.
        setIgnoreBalance(paymentMethodId != null);
    }

    public boolean shouldIgnoreBalance(){
        return ignorePBalance;
    }

    private PayGroupData(@NonNull Bundle bundle) {
        super(TYPE_PAYMENT);
        // The super constructor has already set currency from the user's funds; this call
        // overwrites the currency, the amount and the method id from the bundle.
        super.onRestorePaymentData(bundle);
        groupId = bundle.getString(KEY_GROUP);
        // A missing or null note comes back as an empty string, while the other missing strings
        // come back null.
        note = bundle.getString(KEY_NOTE, "");
        ignorePBalance = bundle.getBoolean(KEY_IGNORE_BALANCE);
        feedId = bundle.getString("feedId");
        installments = bundle.getInt("installments", 0);
        optionId = bundle.getString(KEY_OPTION);
    }
}
