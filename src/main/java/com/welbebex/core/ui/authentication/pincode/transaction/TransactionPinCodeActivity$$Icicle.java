/*
 * Copies the activity's PIN-flow state into a Bundle and back, one key per field, so those values
 * can be restored after the activity is recreated. freeze and thaw must use the same key names and
 * value types, so a field added to one must be added to the other. Fields not listed here, such as
 * the parsed transaction data objects, extraInfo and mServerData, are not kept. The parsed objects
 * come back only when initTransactionData parses the restored mDataJSON again.
 */
package com.welbebex.core.ui.authentication.pincode.transaction;

import android.os.Bundle;

import com.welbebex.core.enums.PinStatus;
import com.welbebex.core.ui.transactions.payment.mvp.activities.BaseNewPayActivity;
import com.segunfamisa.icicle.IIcicleDelegate;

public class TransactionPinCodeActivity$$Icicle<T extends TransactionPinCodeActivity> implements IIcicleDelegate<T> {
    @Override
    public void freeze(T activity, Bundle bundle) {
        // Freeze all the fields

        bundle.putString("mDataJSON", activity.mDataJSON);
        bundle.putDouble("mFeeAmount", activity.mFeeAmount);
        bundle.putSerializable("mPinStatus", activity.mPinStatus);
        bundle.putSerializable("mStartFrom", activity.mStartFrom);
        bundle.putBoolean("mStartFromTransferToBank", activity.mStartFromTransferToBank);
        bundle.putString("evmeTecToken", activity.evmeTecToken);
        bundle.putInt("mPinLength", activity.mPinLength);
        bundle.putString("mTransactionType", activity.mTransactionType);
        bundle.putInt("mRequestCode", activity.mRequestCode);
        bundle.putBoolean("mIsP2P", activity.mIsP2P);
        bundle.putString("mExternalTransactionHash", activity.mExternalTransactionHash);
        bundle.putBoolean("mProcessRunning", activity.mProcessRunning);

        // End freeze
    }

    @Override
    public void thaw(T activity, Bundle bundle) {
        // Thaw all the fields
        activity.mDataJSON = bundle.getString("mDataJSON");
        // The primitive getters return 0, 0.0 or false for a missing key, so a bundle without
        // these keys resets the fields instead of failing.
        activity.mFeeAmount = bundle.getDouble("mFeeAmount");
        // getSerializable returns null for a missing key, and the casts only hold because freeze
        // stores these same enum types under these keys.
        activity.mPinStatus = (PinStatus) bundle.getSerializable("mPinStatus");
        activity.mStartFrom = (BaseNewPayActivity.StartScreen) bundle.getSerializable("mStartFrom");
        activity.mStartFromTransferToBank = bundle.getBoolean("mStartFromTransferToBank");
        activity.evmeTecToken = bundle.getString("evmeTecToken");
        activity.mPinLength = bundle.getInt("mPinLength");
        activity.mTransactionType = bundle.getString("mTransactionType");
        activity.mRequestCode = bundle.getInt("mRequestCode");
        activity.mIsP2P = bundle.getBoolean("mIsP2P");
        activity.mExternalTransactionHash = bundle.getString("mExternalTransactionHash");
        activity.mProcessRunning = bundle.getBoolean("mProcessRunning");
        // End thaw
    }
}
