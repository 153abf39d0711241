/*
 * Collects an Israeli bank account on one screen: a bank from a spinner plus branch, account
 * number and personal ID, which is sent to the server after a confirmation dialog. Each field's
 * watcher is given a FieldErrors key and the shared pendingErrors list, and the done button is
 * enabled only while that list is empty. Bank details arrive as JSON in the launch intent, are
 * updated as fields pass their checks, and are saved to and restored from the instance-state
 * Bundle along with the error list. Listeners are attached in onResume. A successful submission
 * returns pay and redeem flags to the caller, while failures open an error screen.
 */
package com.welbebex.core.ui.billing.add.bank;

import com.welbebex.core.ViewIds;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.enums.FieldErrors;
import com.welbebex.core.kit.WelbeBexTheme;
import com.welbebex.core.network.api2.routes.UserRoute;
import com.welbebex.core.network.api2.routes.feedback.BankStatus;
import com.welbebex.core.network.api2.routes.misc.setup.bank.BankAccountBody;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.integrity.SignatureErrorReporter;
import com.welbebex.core.types.limits.IsraeliBank;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.billing.add.bank.binding.IsraeliBankAdapter;
import com.welbebex.core.ui.billing.add.bank.model.BankDetails;
import com.welbebex.core.ui.billing.add.bank.model.IsraeliBankDetails;
import com.welbebex.core.ui.flow.error.v2.AddPaymentMethodErrorActivity;
import com.welbebex.core.ui.views.PbEditText;
import com.welbebex.core.ui.views.validation.ValidatedTextField;
import com.welbebex.core.utils.dialog.DialogFactory;
import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.utils.gson.GsonProvider;
import com.welbebex.core.utils.misc.InputFilters;
import com.welbebex.core.utils.validation.bank.BankDetailsValidator;
import com.welbebex.core.utils.validation.bank.ModulusAccountChecker;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import java.security.SignatureException;
import java.util.ArrayList;

import org.json.JSONObject;
import org.michaelevans.aftermath.OnActivityResult;

import retrofit2.Call;

public class AddBankILActivity extends BaseActivity {

    /**
     * These views are assigned by AddBankILActivity_ViewBinding and set back to null when it
     * unbinds.
     */
    @BindView(ViewIds.id_input) PbEditText mID;
    @BindView(ViewIds.account_input) PbEditText mAccount;
    @BindView(ViewIds.branch_input) PbEditText mBranch;
    @BindView(ViewIds.bank_name_spinner) AppCompatSpinner mBankName;
    @BindView(ViewIds.done_fab) FloatingActionButton mFab;
    
    /**
     * Set once the account watcher first stores a separator-free value. From then on, a new bank
     * selection re-sets the account text so the account is checked against the new bank.
     */
    protected boolean accountEverChanged;

    /**
     * Last text seen by each check, with separators stripped; the bank number is the selected
     * bank's code as text. isAccountValid reads all three together, so some may still be unset or
     * malformed when it runs.
     */
    protected String preValidatedAccountNum;
    protected String preValidatedBranchNum;
    protected String preValidatedBankNum;

    /**
     * Recorded on every updateSubmitButton call and reselected in onResume when the screen is not
     * opening fresh.
     */
    protected int bankSpinnerPosition;

    /**
     * Open field problems. The watchers read this field through getCurrentErrors on each call, so
     * they see the list that onRestoreInstanceState puts in place of the original.
     */
    protected ArrayList<FieldErrors> pendingErrors = new ArrayList<>();

    /**
     * True only between a fresh onCreated and the first onResume, which opens the bank dropdown
     * once and then clears it.
     */
    private boolean showBankDropdown;
    /**
     * Working copy of the entered details: built from the launch JSON or the saved Bundle, updated
     * by each field, shown in the review dialog and sent on submit.
     */
    private IsraeliBankDetails bankData;

    /**
     * Caps the account at 10 characters and attaches a watcher that checks the stripped text
     * against bank and branch. It stores the value in bankData only once the text is free of
     * separators.
     */
    private void setupAccountField() {
        ValidatedTextField accountValidator = new ValidatedTextField(mAccount, FieldErrors.AccountNumber) {
            @Override
            public ArrayList<FieldErrors> getCurrentErrors() {
                return pendingErrors;
            }

            @Override
            public String getErrorString() {
                return getString(StringIds2.account_number_error);
            }

            @Override
            public boolean validateValue(String s) {
                // Stored before the check because isAccountValid reads this field, not the
                // argument.
                preValidatedAccountNum = StringUtils.stripSeparators(s);
                return isAccountValid();
            }

            @Override
            public void onTextChangedAndValidated(String newValue) {
                String stripped = StringUtils.stripSeparators(newValue);
                // Text with separators is rewritten stripped, which fires this watcher again; the
                // second pass, now separator-free, takes the else branch and saves the digits.
                if (!newValue.contentEquals(stripped)) {
                    mAccount.setText(stripped);
                } else {
                    bankData.setAccountNumber(stripped);
                    updateSubmitButton();
                    if (!accountEverChanged) {
                        accountEverChanged = true;
                    }
                }
            }
        };

        mAccount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        mAccount.setFilters(InputFilters.maxLength(10));

        mAccount.addTextChangedListener(accountValidator);
    }

    /**
     * onResume calls this each time, so the adapter is installed only once; the listener is
     * replaced on every call.
     */
    private void setupBankSpinner() {
        if (mBankName.getAdapter() == null) {
            IsraeliBankAdapter bankAdapter = new IsraeliBankAdapter(AddBankILActivity.this);
            mBankName.setAdapter(bankAdapter);
        }

        mBankName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The cast relies on the adapter's items being IsraeliBank values.
                IsraeliBank selected = (IsraeliBank)mBankName.getAdapter().getItem(position);
                preValidatedBankNum = String.valueOf(selected.getCode());
                bankData.getDetails().setBank(selected);

                // An entry whose isSelectionType is true keeps BankName pending. The contains
                // check prevents duplicates, which matters because one remove call takes out only
                // a single entry.
                if (selected.isSelectionType()) {
                    if (!getPendingErrors().contains(FieldErrors.BankName)) {
                        getPendingErrors().add(FieldErrors.BankName);
                    }
                } else {
                    getPendingErrors().remove(FieldErrors.BankName);
                }

                updateSubmitButton();

                // only need to re-update the text once we've changed anything at all?
                if (accountEverChanged) {
                    // Setting the same text fires the account watcher, so the account is rechecked
                    // with the newly chosen bank code.
                    mAccount.setText(mAccount.getText().toString());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // nothing to do here
            }
        });
    }

    /**
     * Limits the branch to three digits and attaches a watcher. The watcher rejects empty or
     * non-digit text, reruns the account check, and accepts only branches that
     * BankDetailsValidator does not flag as out of range.
     */
    private void setupBranchField() {
        mBranch.setFilters(InputFilters.maxLength(3));
        mBranch.setInputType(InputType.TYPE_CLASS_NUMBER);
        mBranch.setHint(StringIds2.branch_number_hint);
        TextInputLayout branchHolder = PbEditText.TextInputLayoutHelper.findTextInputLayout(mBranch);
        branchHolder.setHint(mBranch.getHint());

        mBranch.addTextChangedListener(new ValidatedTextField(mBranch, FieldErrors.BranchNumber) {
            @Override
            public String getErrorString() {
                return getString(StringIds2.branch_number_error);
            }

            @Override
            public boolean validateValue(String text) {
                text = StringUtils.stripSeparators(text);
                preValidatedBranchNum = text;
                if (StringUtils.isEmptyOrNull(text) || !TextUtils.isDigitsOnly(text)) {
                    return false;
                }
                // parseInt cannot overflow here because the length filter keeps the text to three
                // digits.
                int branch = Integer.parseInt(text);

                // Result is ignored; the account check is re-run against the new branch
                isAccountValid();

                return !BankDetailsValidator.isOutOfBranchRange(branch);
            }

            @Override
            public void onTextChangedAndValidated(String newValue) {
                String stripped = StringUtils.stripSeparators(newValue);
                // As with the account field, a stripped rewrite re-enters this watcher, so
                // bankData receives only separator-free text.
                if (!newValue.contentEquals(stripped)) {
                    mBranch.setText(stripped);
                } else {
                    bankData.setBranchNumber(stripped);
                    updateSubmitButton();
                    // Re-trigger account validation for the new branch
                    mAccount.setText(mAccount.getText().toString());
                }
            }

            @Override
            public ArrayList<FieldErrors> getCurrentErrors() {
                return pendingErrors;
            }
        });
    }

    /**
     * Sends the bank account add request to the API layer once we've ensured user wants to add.
     */
    private void submitBankAccount() throws SignatureException {
        String pin = bankData.getPin();
        BankAccountBody addBankBody = new BankAccountBody(mApp, pin);
        // Kept in mDialog so the callback can reach it through getDialog.
        mDialog = DialogFactory.showStatusBarDialog(this, null);

        addBankBody.applyLocalDetails(bankData.getDetails());

        UserRoute userRoute = ApiServiceFactory.create2(this, UserRoute.class);
        Call<PayBoxResponse<BankStatus>> addBankCall = userRoute.onAddBankAccount(addBankBody);
        // The request runs asynchronously, and its outcome arrives through one of the listener
        // methods below.
        addBankCall.enqueue(new PayBoxCallback<>(this,
                new PayBoxCallback.Listener.DefaultListener<BankStatus>() {
                    @Override
                    public Dialog getDialog() {
                        return mDialog;
                    }

                    @Override
                    public void onSuccess(BankStatus response) {
                        super.onSuccess(response);

                        // Result true ends the screen with RESULT_OK and the payEnabled and
                        // redeemEnabled flags for the caller that used request code 8000. Result
                        // false opens the generic failure screen.
                        if (response.result) {
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("payEnabled", response.isPayEnabled());
                            returnIntent.putExtra("redeemEnabled", response.isRedeemEnabled());
                            setResult(RESULT_OK, returnIntent);
                            finish();
                        } else {
                            showErrorResId(StringIds2.add_bank_failed);
                        }
                    }

                    @Override
                    public boolean onPayBoxError(PayBoxResponse<BankStatus> errorResp) {
                        // Two save-failure codes show the generic failure text, and
                        // BANK_ADD_FAILURE shows the server's reject text. These three return
                        // true; any other code returns false.
                        if (errorResp.isSecCode("FAILED_TO_SAVE_TOKEN") || errorResp.isSecCode("FAILED_TO_SET_HASCARD")) {
                            showErrorResId(StringIds2.add_bank_failed);
                            return true;
                        }
                        if (errorResp.isSecCode("BANK_ADD_FAILURE")) {
                            showErrorText(errorResp.getMessage().getRejectText());
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public void onFailure(Call<PayBoxResponse<BankStatus>> call, Throwable t) {
                        super.onFailure(call, t);
                        // After the base failure handling, the user still sees the generic
                        // add-bank failure screen.
                        showErrorResId(StringIds2.add_bank_failed);
                    }
                }));
    }

    /**
     * Opens the error screen with the shared title and a message from a string resource;
     * showErrorText does the same with server-supplied text.
     */
    private void showErrorResId(int errorResId) {
        String title = getString(StringIds2.add_payment_method_error_title);
        String message = getString(errorResId);
        AddPaymentMethodErrorActivity.start(AddBankILActivity.this, title, message);
    }

    private void showErrorText(String errorText) {
        String title = getString(StringIds2.add_payment_method_error_title);
        AddPaymentMethodErrorActivity.start(AddBankILActivity.this, title, errorText);
    }

    /**
     * Checks bank, branch and account together. Any exception is printed and reported as invalid,
     * so callers always get a boolean even while values are missing or malformed.
     */
    private boolean isAccountValid() {
        try {
            return BankDetailsValidator.isValidSortCodeAccount(preValidatedBankNum, preValidatedBranchNum, preValidatedAccountNum);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Pairs with onResume, which adds a new watcher to every field each time it runs; each field
     * here drops one watcher, its most recently added.
     */
    private void detachFieldWatchers() {
        mAccount.removeLastTextWatcher();
        mBranch.removeLastTextWatcher();
        mID.removeLastTextWatcher();
    }

    /**
     * Starts this screen for result with request code 8000, passing the selection screen's bank
     * data as Gson JSON under "json" and the pin under "pin".
     */
    public static void launch(AddBankSelectionActivity addBankSelectionActivity, String pin) {
        Intent israeliBankView = new Intent(addBankSelectionActivity, AddBankILActivity.class);
        String dataString = GsonProvider.getGson().toJson(addBankSelectionActivity.getBankData());
        israeliBankView.putExtra("json", dataString);
        israeliBankView.putExtra("pin", pin);
        addBankSelectionActivity.startActivityForResult(israeliBankView, 8000);
    }

    public ArrayList<FieldErrors> getPendingErrors() {
        return pendingErrors;
    }

    /**
     * Caps the personal ID at nine digits with a visible counter and accepts it only when
     * ModulusAccountChecker passes. Unlike branch and account, the text is stored in bankData
     * without stripping.
     */
    public void setupIdField() {
        TextInputLayout idLayout = PbEditText.TextInputLayoutHelper.findTextInputLayout(mID);
        idLayout.setCounterEnabled(true);
        idLayout.setCounterMaxLength(9);
        mID.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        mID.setFilters(InputFilters.maxLength(9));
        mID.setHint(StringIds2.person_id_hint);
        idLayout.setHint(mID.getHint());

        mID.addTextChangedListener(new ValidatedTextField(mID, FieldErrors.PersonID) {
            @Override
            public String getErrorString() {
                return getString(StringIds2.person_id_error);
            }

            @Override
            public boolean validateValue(String id) {
                return ModulusAccountChecker.isValidModulusAccount(id);
            }

            @Override
            public void onTextChangedAndValidated(String newValue) {
                bankData.setPersonId(newValue);
                updateSubmitButton();
            }

            @Override
            public ArrayList<FieldErrors> getCurrentErrors() {
                return pendingErrors;
            }
        });
    }

    /**
     * Every field watcher and the spinner listener call this, so it is also where the current
     * spinner position is captured for saving.
     */
    public void updateSubmitButton() {
        bankSpinnerPosition = mBankName.getSelectedItemPosition();

        if (getPendingErrors().isEmpty()) {
            mFab.setEnabled(true);
        } else {
            mFab.setEnabled(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_add_bank_il;
    }

    @Override
    protected int getPayBoxTheme() {
        return WelbeBexTheme.DefaultTheme;
    }

    /**
     * Only AddBankStart events get an "Entry Point" of "Deeplink"; other events keep the base
     * properties unchanged.
     */
    @Override
    public JSONObject getPropertiesFor(AnalyticsEvent event) throws Exception {
        JSONObject json = super.getPropertiesFor(event);

        switch (event) {
            case AddBankStart:
                json.put("Entry Point", "Deeplink");
                break;
        }
        return json;
    }

    /**
     * Rebuilds the bank details from the JSON that launch writes under "json".
     */
    @Override
    protected void initExtras(Bundle extras) {
        super.initExtras(extras);
        String json = extras.getString("json");
        bankData = new IsraeliBankDetails(GsonProvider.getGson().fromJson(json, BankDetails.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * On a fresh start all four fields begin as errors, keeping the done button off until each
     * passes, and the start event is tracked once. On recreation the list comes from
     * onRestoreInstanceState instead.
     */
    @Override
    protected void onCreated(Bundle savedInstanceState) {
        setTitle(StringIds2.add_bank_title);

        if (savedInstanceState == null) {
            showBankDropdown = true;
            getPendingErrors().add(FieldErrors.BankName);
            getPendingErrors().add(FieldErrors.AccountNumber);
            getPendingErrors().add(FieldErrors.BranchNumber);
            getPendingErrors().add(FieldErrors.PersonID);
            AnalyticsTracker.track(this, AnalyticsEvent.AddBankStart);
        }
    }

    /**
     * Pending errors are checked again here, so a tap while any remain does nothing. The dialog
     * cannot be dismissed by back or outside taps, and only the positive button submits.
     */
    @OnClick(ViewIds.done_fab)
    public void onDone() {
        if (getPendingErrors().isEmpty()) {
            AlertDialog.Builder alertToConfirm = new AlertDialog.Builder(AddBankILActivity.this)
                    .setTitle(StringIds2.bank_review_title)
                    .setView(new BankReviewView(this, bankData))
                    .setNegativeButton(StringIds2.bank_review_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    })
                    .setPositiveButton(StringIds2.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            try {
                                submitBankAccount();
                            } catch (SignatureException se) {
                                // A SignatureException from submitBankAccount is handed to the
                                // reporter rather than escaping the click handler.
                                SignatureErrorReporter.reportSignatureError(se, AddBankILActivity.this);
                            }
                        }
                    })
                    .setCancelable(false);
            alertToConfirm.show();
        }
    }

    /**
     * Reached through the Aftermath delegate for request code 4097. Result code 33 closes this
     * screen too; any other result leaves the form open.
     */
    @OnActivityResult(4097)
    public void onErrorScreenResult(int resultCode, Intent data) {
        if (resultCode == 33) {
            AddBankILActivity.this.finish();
        }
    }

    /**
     * The screen cannot work without the details from launch, so missing extras throw after the
     * base handling runs.
     */
    @Override
    protected void onNoExtras() {
        super.onNoExtras();
        throw new IllegalStateException("BankData should be available via extras");
    }

    @Override
    protected void onPause() {
        super.onPause();
        detachFieldWatchers();
    }

    /**
     * Runs before onResume, so the watchers attached there already see the restored bankData and
     * error list saved under "errors".
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        bankData = new IsraeliBankDetails(new BankDetails(savedInstanceState));

        pendingErrors = (ArrayList<FieldErrors>) savedInstanceState.getSerializable("errors");
    }

    /**
     * On the first resume after a fresh start, the bank dropdown opens after a 200 ms delay.
     * Otherwise the saved spinner position is reselected and each field is revalidated.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setupBankSpinner();
        setupAccountField();
        setupBranchField();
        setupIdField();

        if (mBankName != null) {
            if (showBankDropdown) {
                mBankName.postDelayed(new Runnable() {
                    public void run() {
                        // Read again after the delay, by which time unbind may have set the view
                        // to null.
                        if (mBankName != null) {
                            mBankName.performClick();
                        }
                    }
                }, 200);
                showBankDropdown = false;
            } else {
                mBankName.setSelection(bankSpinnerPosition);
                // Setting each text to itself fires the watcher attached above, rebuilding the
                // restored fields' errors and the button state.
                mAccount.setText(mAccount.getText());
                mBranch.setText(mBranch.getText());
                mID.setText(mID.getText());
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes bankData and the error list before super, for onRestoreInstanceState to read
        // back.
        bankData.writeToBundle(outState);
        outState.putSerializable("errors", pendingErrors);

        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean shouldBeLoggedInForActivity() {
        return true;
    }

    @Override
    public boolean shouldPollInActivity() {
        return true;
    }
}
