/*
 * Specializes the shared error screen for failures while adding a payment method. It hides the
 * payment-methods button. It returns result 33 on up or back and 32 on try again, each with an
 * empty Intent, instead of the base result 8. start launches it for result with request code 4097
 * and adds a "bank" extra only when the caller is the bank-details screen.
 */
package com.welbebex.core.ui.flow.error.v2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.kit.WelbeBexTheme;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.billing.add.bank.AddBankDetailsActivity;

/**
 * Payment Method error screen to show when the user fails to apply a payment method for some reason
 */
public class AddPaymentMethodErrorActivity extends BaseErrorActivity {
    @Override
    protected void onCreated(Bundle savedInstanceState) {
        super.onCreated(savedInstanceState);
        // Runs after super.onCreated, which has already set the title and description and attached
        // the click listener to this button.
        mPaymentMethods.setVisibility(View.GONE);
    }

    public static void start(BaseActivity context, String title, String errorDescription) {
        WelbeBexKit.getInstance(context);
        Intent intent = new Intent(context, AddPaymentMethodErrorActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("description", errorDescription);
        if (context instanceof AddBankDetailsActivity) {
            intent.putExtra("bank", true);
        }
        context.startActivityForResult(intent, 4097);
    }

    @Override
    protected int getPayBoxTheme() {
        return WelbeBexTheme.DefaultErrorThemeNoActionBar;
    }

    @Override
    protected void onUpClicked() {
        setResult(33, new Intent());
        finish();
    }

    @Override
    public void onTryAgain(View view) {
        setResult(32, new Intent());
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(33, new Intent());
        finish();
    }
}
