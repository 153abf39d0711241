/*
 * Saves and restores a TransactionsFragment's filter in a Bundle under the key "mFilter", by
 * writing the field directly. A missing key on restore leaves the filter null.
 */
package com.welbebex.core.ui.userbalance;

import android.os.Bundle;

import com.segunfamisa.icicle.IIcicleDelegate;

public class UserTransactionsFragment$$Icicle<T extends TransactionsFragment> implements IIcicleDelegate<T> {

    @Override
    public void freeze(T target, Bundle state) {

        state.putSerializable("mFilter",  target.filter);

    }

    @Override
    public void thaw(T target, Bundle state) {

        // The stored value comes back through Java serialization and is cast back to FilterType.
        target.filter =(TransactionPagerAdapter.FilterType) state.getSerializable("mFilter");

    }

}
