/*
 * Copies the activity's state int into the Bundle under "mState" and writes it back onto the same
 * field when the activity is restored.
 */
package com.welbebex.core.ui.transactions;

import android.os.Bundle;

import com.segunfamisa.icicle.IIcicleDelegate;

public class TransactionInputActivity$$Icicle<T extends TransactionInputActivity>
        implements IIcicleDelegate<T> {
    @Override
    public void freeze(T target, Bundle outState) {
        outState.putInt("mState", target.state);
    }

    @Override
    public void thaw(T target, Bundle savedInstanceState) {
        // getInt gives 0 when the key is absent.
        target.state = savedInstanceState.getInt("mState");
    }
}
