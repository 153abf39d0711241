/*
 * Listener for the list's default mode: choosing a saved card or bank entry opens its detail
 * screen, and header clicks are ignored.
 */
package com.welbebex.core.ui.billing;

import com.welbebex.core.types.CcData;
import com.welbebex.core.ui.base.BaseActivity;

public final class DefaultPaymentListener implements PaymentMethodListener {

    final BaseActivity activity;
    DefaultPaymentListener(BaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCardSelected( CcData ccData) {
        // The activity is set once in the constructor, so a null activity makes every selection a
        // no-op.
        if (activity != null) {
           PaymentMethodActivity.launch(activity, ccData);

        }
    }

    @Override
    public void onTypeClicked(int type) {
        //nothing here
    }

}
