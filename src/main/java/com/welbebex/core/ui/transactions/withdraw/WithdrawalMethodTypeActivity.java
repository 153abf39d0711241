/*
 * Lets the user choose how to withdraw, by card or by bank, and passes the choice on to the
 * withdrawal methods screen. The withdrawal data arrives as a bundle, is rebuilt in initExtras and
 * kept across recreation through the instance-state callbacks. It is handed to
 * WithdrawalMethodsActivity with method type 1 for card, or with type 2 for bank after a bank fee
 * option has been set on it. Results with request code 62 reach onMethodIdSelected, which on
 * success returns them to this screen's caller and finishes. onStop hides the options container,
 * and onResume shows it again and refills the fee list.
 */
package com.welbebex.core.ui.transactions.withdraw;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.ViewIds;
import com.welbebex.core.types.limits.fees.AbsFee;
import com.welbebex.core.types.limits.fees.BankWithdrawFee;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.group.base.BaseGroupLocationAwareActivity;
import com.welbebex.core.ui.transactions.data.PaymentData;
import com.welbebex.core.ui.transactions.data.WithdrawalData;
import com.google.android.material.appbar.AppBarLayout;

import org.michaelevans.aftermath.OnActivityResult;

public class WithdrawalMethodTypeActivity extends BaseGroupLocationAwareActivity implements WithdrawalHost {

    @BindView(ViewIds.methodTypesContainer)
    View mMethodTypesContainer;

    @BindView(ViewIds.cardView)
    View mCardView;

    private WithdrawalData customData;

    /**
     * True when the screen was opened from a bank transfer; it is passed negated to populateFees.
     */
    protected boolean startedFromBankTransfer;

    /**
     * Starts this screen for result with request code 62. The withdrawal data travels as the
     * bundle written by its onSaveInstanceState, which initExtras reads back.
     */
    public static void launch(BaseActivity activity, AppBarLayout appBarLayout, View cardView, WithdrawalData extras, boolean startFromBankTransfer) {
        final Intent intent = new Intent(activity, WithdrawalMethodTypeActivity.class);
        Bundle customDataBundle = extras.onSaveInstanceState(new Bundle());
        intent.putExtra("customData", customDataBundle);
        intent.putExtra("startFromBankTransfer", startFromBankTransfer);
        activity.startActivityForResult(intent, 62);
    }

    @Override
    public PaymentData getPaymentData() {
        return customData;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.withdrawalMethodType;
    }

    @Override
    protected void onUpClicked() {
        onBackPressed();
    }

    @Override
    protected void initExtras(Bundle b) {
        super.initExtras(b);
        final Bundle customDataBundle = b.getBundle("customData");
        customData = new WithdrawalData(customDataBundle);
        startedFromBankTransfer = b.getBoolean("startFromBankTransfer", false);
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        super.onCreated(savedInstanceState);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // On recreation the container's visibility is left as restored, and onResume shows it
        // again anyway.
        if(savedInstanceState == null) {
            mMethodTypesContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public void updateUI() {
        //do nothing
    }

    @OnActivityResult(62)
    public void onMethodIdSelected(int resultCode, Intent data) {
        // On success the result and its data are forwarded unchanged to this screen's caller. On
        // any other code the options are shown again so the user can pick another method.
        if(resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            // finish once the current call stack has returned
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        } else {
            mMethodTypesContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes through the activity transition, so an exit transition can run before the
        // screen closes.
        supportFinishAfterTransition();
    }

    @Override
    public boolean shouldBeLoggedInForActivity() {
        return true;
    }

    @Override
    public boolean shouldPollInActivity() {
        return true;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        customData = WithdrawalData.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // customData writes its state into outState before super adds the activity's own, and
        // onRestoreInstanceState reads it back from the same bundle.
        super.onSaveInstanceState(customData.onSaveInstanceState(outState));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMethodTypesContainer.setVisibility(View.VISIBLE);
        // The fee list is rebuilt on every resume; the third argument is false when the screen
        // came from a bank transfer.
        WithdrawalFeeListView.populateFees(this, mMethodTypesContainer, !startedFromBankTransfer, new WithdrawalFeeListView.FeeSelectionListener() {
            @Override
            public void onFeeSelected(AbsFee fee) {
                // A bank fee is stored on the data before method type 2 is launched. Any other fee
                // type launches method type 1 without changing the data.
                if (fee instanceof BankWithdrawFee) {
                    customData.setBankFeeOption((BankWithdrawFee) fee);
                    WithdrawalMethodsActivity.launch(WithdrawalMethodTypeActivity.this, (AppBarLayout) findViewById(ViewIds.appBarLayout), findViewById(ViewIds.cardView), 2, customData);
                } else {
                    WithdrawalMethodsActivity.launch(WithdrawalMethodTypeActivity.this, (AppBarLayout) findViewById(ViewIds.appBarLayout), findViewById(ViewIds.cardView), 1, customData);
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hidden while stopped and shown again in onResume.
        mMethodTypesContainer.setVisibility(View.INVISIBLE);
    }

    @OnClick(ViewIds.creditCardButton)
    public void onCreditCardSelected() {
        // The launch runs 300 ms after the tap, on the activity's handler.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                WithdrawalMethodsActivity.launch(WithdrawalMethodTypeActivity.this, (AppBarLayout) findViewById(ViewIds.appBarLayout), findViewById(ViewIds.cardView), 1, customData);
            }
        }, 300);
    }

    @OnClick(ViewIds.bankButton)
    public void onBankSelected() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (customData != null) {
                    // The first bank fee for the region becomes the default option, so that list
                    // must not be empty. Nothing is launched when customData is null.
                    BankWithdrawFee defaultBankFees = (BankWithdrawFee) getLimits().getBankFeesForRegion().get(0);
                    customData.setBankFeeOption(defaultBankFees);
                    WithdrawalMethodsActivity.launch(WithdrawalMethodTypeActivity.this, (AppBarLayout) findViewById(ViewIds.appBarLayout), findViewById(ViewIds.cardView), 2, customData);
                }
            }
        }, 300);
    }
}
