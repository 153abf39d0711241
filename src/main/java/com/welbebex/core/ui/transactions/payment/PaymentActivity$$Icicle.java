/*
 * Saves and restores twelve PaymentActivity fields in a Bundle so they survive recreation of the
 * activity. freeze writes each field under a string key, and thaw reads the same keys back into
 * the same fields, so a key renamed in one method must be renamed in the other. The startScreen
 * field travels under the key mStartFrom, and payOption goes through the Parcelable slot.
 */
package com.welbebex.core.ui.transactions.payment;

import android.os.Bundle;

import com.welbebex.core.types.paygroup.RemotePayOptionIdentifiable;
import com.welbebex.core.ui.transactions.payment.mvp.activities.BaseNewPayActivity;
import com.segunfamisa.icicle.IIcicleDelegate;

public class PaymentActivity$$Icicle<T extends PaymentActivity> implements IIcicleDelegate<T> {
    public PaymentActivity$$Icicle() {
    }

    public void freeze(T target, Bundle bundle) {
        bundle.putBoolean("mSelectedAlready", target.selectedAlready);
        bundle.putDouble("mPresetAmount", target.presetAmount);
        bundle.putBoolean("mIsGroupP2P", target.isGroupP2P);
        bundle.putDouble("mGroupBalancePrePayment", target.groupBalancePrePayment);
        bundle.putString("mPhoneNum", target.phoneNum);
        bundle.putDouble("mFeeAmount", target.feeAmount);
        bundle.putSerializable("mStartFrom", target.startScreen);
        bundle.putBoolean("mIsPaying", target.isPaying);
        bundle.putBoolean("mKeyboardEnabled", target.keyboardEnabled);
        bundle.putParcelable("mPayOption", target.payOption);
        bundle.putDouble("mUserBalancePrePayment", target.userBalancePrePayment);
        bundle.putString("mFeedId", target.feedId);
    }

    /**
     * Bundle getters return false, 0.0 or null for an absent key. Thawing a Bundle that freeze
     * never wrote therefore resets every listed field, and keyboardEnabled becomes false instead
     * of its declared true.
     */
    public void thaw(T target, Bundle bundle) {
        target.selectedAlready = bundle.getBoolean("mSelectedAlready");
        target.presetAmount = bundle.getDouble("mPresetAmount");
        target.isGroupP2P = bundle.getBoolean("mIsGroupP2P");
        target.groupBalancePrePayment = bundle.getDouble("mGroupBalancePrePayment");
        target.phoneNum = bundle.getString("mPhoneNum");
        target.feeAmount = bundle.getDouble("mFeeAmount");
        // Both casts only hold while the stored values keep these types; a null stored value casts
        // to null.
        target.startScreen = (BaseNewPayActivity.StartScreen)bundle.getSerializable("mStartFrom");
        target.isPaying = bundle.getBoolean("mIsPaying");
        target.keyboardEnabled = bundle.getBoolean("mKeyboardEnabled");
        target.payOption = (RemotePayOptionIdentifiable)bundle.getParcelable("mPayOption");
        target.userBalancePrePayment = bundle.getDouble("mUserBalancePrePayment");
        target.feedId = bundle.getString("mFeedId");
    }
}
