/*
 * Saves and restores five AddBankILActivity fields through a Bundle. freeze writes the
 * account-changed flag, the last-seen account, branch and bank numbers, and the spinner position,
 * and thaw reads them back, so both methods must use identical key strings.
 */
package com.welbebex.core.ui.billing.add.bank;

import android.os.Bundle;

import com.segunfamisa.icicle.IIcicleDelegate;

public class AddBankILActivity$$Icicle<T extends AddBankILActivity> implements IIcicleDelegate<T> {

    @Override
    public void freeze(T target, Bundle state) {
        state.putBoolean("mAccountEverChanged", target.accountEverChanged);
        state.putString("mPreValidatedAccountNum", target.preValidatedAccountNum);
        state.putString("mPreValidatedBranchNum", target.preValidatedBranchNum);
        state.putString("mPreValidatedBankNum", target.preValidatedBankNum);
        state.putInt("mBankSpinnerPosition", target.bankSpinnerPosition);
    }

    @Override
    public void thaw(T target, Bundle state) {
        // Absent keys come back as false, null or 0 from these Bundle getters.
        target.accountEverChanged = state.getBoolean("mAccountEverChanged");
        target.preValidatedAccountNum = state.getString("mPreValidatedAccountNum");
        target.preValidatedBranchNum = state.getString("mPreValidatedBranchNum");
        target.preValidatedBankNum = state.getString("mPreValidatedBankNum");
        target.bankSpinnerPosition = state.getInt("mBankSpinnerPosition");
    }
}
