/*
 * Hosts the recurring-payments layout as a dialog-themed activity with no setup of its own:
 * onCreated is empty, getPayBoxTheme returns the dialog theme, polling is turned off and no login
 * is required.
 */
package com.welbebex.core.ui.group.recurring;

import android.os.Bundle;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.kit.WelbeBexTheme;
import com.welbebex.core.ui.base.BaseActivity;

public class RecurringPaymentsDialogActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_recurring_payments_dialog;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {

    }

    @Override
    protected int getPayBoxTheme() {
        return WelbeBexTheme.DefaultThemeDialog;
    }

    @Override
    public boolean shouldPollInActivity() {
        return false;
    }

    @Override
    public boolean shouldBeLoggedInForActivity() {
        return false;
    }
}
