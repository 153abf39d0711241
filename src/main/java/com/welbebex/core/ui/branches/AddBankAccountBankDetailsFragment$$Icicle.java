/*
 * Saves the fragment's five protected state fields into a Bundle and restores them, each under a
 * fixed string key. freeze writes the values and thaw reads them back under the same keys, so a
 * key renamed in one method must also be renamed in the other.
 */
package com.welbebex.core.ui.branches;

import android.os.Bundle;

import com.segunfamisa.icicle.IIcicleDelegate;

public class AddBankAccountBankDetailsFragment$$Icicle<T extends AddBankAccountBankDetailsFragment> implements IIcicleDelegate<T> {
    public void freeze(T target, Bundle freezer) {
        freezer.putBoolean("mAccountEverChanged", target.accountEverChanged);
        freezer.putString("mPreValidatedAccountNum", target.preValidatedAccountNum);
        freezer.putString("mPreValidatedBranchNum", target.preValidatedBranchNum);
        freezer.putString("mPreValidatedBankNum", target.preValidatedBankNum);
        freezer.putInt("mBankSpinnerPosition", target.bankSpinnerPosition);
    }

    /**
     * A key that is absent from the bundle reads back as false, null or 0 through these Bundle
     * getters.
     */
    public void thaw(T target, Bundle freezer) {
        target.accountEverChanged = freezer.getBoolean("mAccountEverChanged");
        target.preValidatedAccountNum = freezer.getString("mPreValidatedAccountNum");
        target.preValidatedBranchNum = freezer.getString("mPreValidatedBranchNum");
        target.preValidatedBankNum = freezer.getString("mPreValidatedBankNum");
        target.bankSpinnerPosition = freezer.getInt("mBankSpinnerPosition");
    }
}
