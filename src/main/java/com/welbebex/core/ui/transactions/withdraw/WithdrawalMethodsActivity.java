/*
 * Shows the user's payment methods for a withdrawal and returns the chosen one to the caller.
 * launch passes the transaction type and a bundled WithdrawalData as extras, and initExtras reads
 * them back. updateUI triggers a delayed background load that fills the RecyclerView through
 * PaymentMethodListPopulator. Tapping a method either returns it at once or first shows a
 * commissions form. Tapping an add-method item starts the matching add screen, and a successful
 * add shows a sync dialog whose check asks the repository for a matching method.
 */
package com.welbebex.core.ui.transactions.withdraw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.ViewIds;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.analytics.properties.TransactionTypeValues;
import com.welbebex.core.types.CcData;
import com.welbebex.core.types.limits.forms.FormResponse;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.billing.PaymentMethodListener;
import com.welbebex.core.ui.billing.add.bank.AddBankAccountILActivity;
import com.welbebex.core.ui.billing.add.bank.AddBankSelectionActivity;
import com.welbebex.core.ui.billing.add.card.AddCreditCardActivity;
import com.welbebex.core.ui.group.base.BaseGroupLocationAwareActivity;
import com.welbebex.core.ui.transactions.data.PaymentData;
import com.welbebex.core.ui.transactions.data.WithdrawalData;
import com.welbebex.core.ui.undismissableDialog.UndismissableDialogCommissions;
import com.welbebex.core.utils.dialog.DialogFactory;
import com.welbebex.core.utils.ext.actions.FormResolver;
import com.welbebex.core.utils.dimens.BackgroundExecutor;
import com.welbebex.core.utils.misc2.SyncDialogController;
import com.welbebex.core.utils.payment.PaymentMethodRepository;
import com.google.android.material.appbar.AppBarLayout;

import org.json.JSONObject;

/**
 * Handles selection of a payment method for a withdrawal.
 */
public class WithdrawalMethodsActivity extends BaseGroupLocationAwareActivity implements WithdrawalHost {

    @Override
    public boolean shouldPollInActivity() {
        return true;
    }

    @Override
    public boolean shouldBeLoggedInForActivity() {
        return true;
    }

    @BindView(ViewIds.card_view)
    View mCardView;
    @BindView(ViewIds.progress_bar)
    ProgressBar mProgressBar;
    @BindView(ViewIds.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(ViewIds.empty_asset_view)
    ImageView mEmptyAssetView;

    /**
     * Filters which methods are listed and which add-method item appears; it is saved and restored
     * by the Icicle delegate under "mMethodType".
     */
    int transactionType;

    /**
     * Persisted across state saves by the Icicle delegate, together with the flag below.
     */
    protected boolean addPaymentMethodLaunched;
    protected boolean shouldLaunchPaymentMethodAdd;

    /**
     * Set on each method tap; returnSelectedPaymentMethod and the analytics properties read it.
     */
    private CcData selectedPaymentMethod;
    private WithdrawalData withdrawalData;

    /**
     * Launches the activity for selection of payment method
     */
    public static void launch(BaseActivity activity, AppBarLayout appBar, View active, int transactionType, WithdrawalData withdrawal) {
        Intent intent = new Intent(activity, WithdrawalMethodsActivity.class);
        // This key must match the one initExtras reads; the withdrawal travels as a Bundle and is
        // rebuilt from it on the other side.
        intent.putExtra("transactiionType", transactionType);
        intent.putExtra("customData", withdrawal.onSaveInstanceState(new Bundle()));
        // On a selection the caller gets RESULT_OK with the updated WithdrawalData under
        // "customData"; when the screen just finishes, no data is returned.
        activity.startActivityForResult(intent, 62);
    }

    @Override
    public PaymentData getPaymentData() {
        return withdrawalData;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_withdrawal_methods;
    }

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public JSONObject getPropertiesFor(AnalyticsEvent event) throws Exception {
        JSONObject properties = super.getPropertiesFor(event);
        switch (event) {
            case TransactionsSelectPaymentMethod:
                properties.put("Transaction Type", TransactionTypeValues.WITHDRAWAL);
                // The payment method property is added only once a method is selected, which is
                // already the case when returnSelectedPaymentMethod tracks this event.
                if (selectedPaymentMethod != null) {
                    String type = selectedPaymentMethod.isBank() ? "Bank Account" : "Credit Card";
                    properties.put("Payment Method", type);
                }
                break;
        }
        return properties;
    }

    @Override
    protected void initExtras(Bundle extras) {
        super.initExtras(extras);
        transactionType = extras.getInt("transactiionType");
        // Rebuilt from the bundle that launch stored; onRestoreInstanceState replaces it when
        // saved state is restored.
        withdrawalData = new WithdrawalData(extras.getBundle("customData"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // After an add screen returns OK, shouldSync asks the repository whether a method
            // exists for the arguments 2 and transactionType, and returns true while it does not.
            case 8000:
            case 9005:
                if (resultCode == RESULT_OK) {
                    //If a payment method was added, show syncing dialog to ensure payment method is added
                    mSyncWaiter = new SyncDialogController();
                    mSyncWaiter.show(DialogFactory.showStatusBarDialog(this, null), new SyncDialogController.SyncCallbacks() {
                        @Override
                        public void onFinish() {
                            // Clears the controller reference once the sync dialog reports it has
                            // finished.
                            mSyncWaiter = null;
                        }

                        @Override
                        public boolean shouldSync() {
                            return !new PaymentMethodRepository().hasMethod(2, transactionType);
                        }

                        @Override
                        public Context getContext() {
                            return WithdrawalMethodsActivity.this;
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    //For cancellations or errors, close the screen
                    onBackPressed();
                }
                break;
            // RESULT_OK returns the method already selected, RESULT_CANCELED closes without a
            // result, and any other code leaves the screen open.
            case 10001:
                switch (resultCode) {
                    case RESULT_OK:
                        returnSelectedPaymentMethod();
                        break;
                    case RESULT_CANCELED:
                        finish();
                        break;
                }
                break;
        }
    }

    @Override
    protected void onAnimateActivityOnWindowFocusChanged() {
        super.onAnimateActivityOnWindowFocusChanged();
    }

    @Override
    public void onBackPressed() {
        // Finishes after any shared element transition plays in reverse; no result is set here, so
        // the caller sees RESULT_CANCELED unless one was set earlier.
        supportFinishAfterTransition();
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        super.onCreated(savedInstanceState);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        withdrawalData = WithdrawalData.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // WithdrawalData is written into the same bundle that the superclass then saves, and
        // onRestoreInstanceState reads it back from there.
        super.onSaveInstanceState(withdrawalData.onSaveInstanceState(savedInstanceState));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onUpClicked() {
        onBackPressed();
    }

    @Override
    public void updateUI() {
       // Each UI refresh reloads the whole list; the populator updates an existing adapter instead
       // of creating a new one.
       loadPaymentMethods();
    }

    private void loadPaymentMethods() {
        // The 500 ms delay runs on the main handler, and an activity that is paused by then skips
        // the load entirely.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isPaused()) return;
                // Loading runs on a background thread because the populator reads the repository
                // synchronously; it posts its own adapter changes back through the activity's
                // handler.
                BackgroundExecutor.execute2(new Runnable() {
                    @Override
                    public void run() {
                        PaymentMethodListPopulator.populateRecyclerView(
                                WithdrawalMethodsActivity.this, mRecyclerView, transactionType, paymentMethodListener);
                        if (mHandler != null) mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The bound views are nulled on unbind, so a post that arrives
                                // after teardown stops here.
                                if (mProgressBar == null) return;
                                mProgressBar.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                });
            }
        }, 500);
    }

    private PaymentMethodListener paymentMethodListener = new PaymentMethodListener() {
        @Override
        public void onTypeClicked(int type) {
            // These types match the item the populator appends for transaction types 1 and 2; any
            // other type is ignored.
            switch (type) {
                case 1:
                    AddCreditCardActivity.start(WithdrawalMethodsActivity.this, false);
                    break;
                case 2:
                    // The limits decide between the branch-dropdown bank form and the bank
                    // selection screen.
                    if (getLimits().getDropdownBranches()) {
                        AddBankAccountILActivity.start(WithdrawalMethodsActivity.this, "withdraw");
                    } else {
                        AddBankSelectionActivity.start(WithdrawalMethodsActivity.this, "withdraw");
                    }
                    break;
            }
        }

        @Override
        public void onCardSelected(CcData paymentMethod) {
            selectedPaymentMethod = paymentMethod;

            // Read from the launch extras rather than from the restorable transactionType field.
            int transType = getExtras().getInt("transactiionType");
            FormResponse commissionForm = FormResolver.getCommissionsForm(WithdrawalMethodsActivity.this);

            // For example, type 2 with a commissions form available shows the form first, while
            // type 1, or no form, returns the method right away.
            if (transType == 2 && commissionForm != null) {
                UndismissableDialogCommissions.start(WithdrawalMethodsActivity.this, commissionForm.getTitle(), commissionForm.getBody(), commissionForm.getAccept(), commissionForm.getReject());
            } else {
                returnSelectedPaymentMethod();
            }
        }
    };

    private void returnSelectedPaymentMethod() {
        // Only the method's id is stored in the withdrawal data handed back to the caller.
        withdrawalData.setPaymentMethod(selectedPaymentMethod.getId());

        // Tracked after selectedPaymentMethod is set, so getPropertiesFor can add the method's
        // type.
        AnalyticsTracker.track(this, AnalyticsEvent.TransactionsSelectPaymentMethod);

        Intent data = new Intent();
        data.putExtra("customData", withdrawalData.onSaveInstanceState(new Bundle()));
        setResult(RESULT_OK, data);
        finish();
    }
}
