/*
 * Collects a bank, a branch, an account number and a personal ID for a new bank account. The
 * submit button is enabled only when all four are valid, the entries are shown for confirmation in
 * a review dialog, and the account is then posted to the server. The fields unlock in a fixed
 * order: onResume fills the bank drop-down from the activity-scoped BankBranchViewModel, picking a
 * bank enables and fills the branch field, and picking a branch enables the account field. Each
 * validated value is pushed into the presenter object that the view model restores, and both the
 * review dialog and the request body are built from it. After a successful add, a sync dialog
 * runs, and its shouldSync check compares the stored payment method count with the count captured
 * when the fragment was constructed.
 */
package com.welbebex.core.ui.branches;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbebex.core.DrawableIds;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds;
import com.welbebex.core.ViewIds;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.integrity.SignatureErrorReporter;
import com.welbebex.core.enums.FieldErrors;
import com.welbebex.core.network.api2.routes.UserRoute;
import com.welbebex.core.network.api2.routes.feedback.BankStatus;
import com.welbebex.core.network.api2.routes.misc.setup.bank.BankAccountBody;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.types.CcData;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.base.BaseFragment;
import com.welbebex.core.ui.billing.PaymentMethodActivity;
import com.welbebex.core.ui.billing.add.bank.BankReviewView;
import com.welbebex.core.ui.billing.add.bank.model.IsraeliBankDetails;
import com.welbebex.core.ui.flow.error.v2.AddPaymentMethodErrorActivity;
import com.welbebex.core.ui.views.PbEditText;
import com.welbebex.core.ui.views.validation.ValidatedTextField;
import com.welbebex.core.utils.misc2.SyncDialogController;
import com.welbebex.core.utils.payment.PaymentMethodRepository;
import com.welbebex.core.utils.validation.bank.BankDetailsValidator;
import com.welbebex.core.utils.validation.bank.ModulusAccountChecker;
import com.welbebex.core.utils.dialog.DialogFactory;
import com.welbebex.core.utils.ext.account.LanguageUtils;
import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.utils.misc.InputFilters;
import com.github.clans.fab.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import java.security.SignatureException;
import java.util.ArrayList;
import java.util.List;

import org.michaelevans.aftermath.OnActivityResult;

import retrofit2.Call;

public class AddBankAccountBankDetailsFragment extends BaseFragment implements SearchableDropDownAdapter.DropDownListener, AddBankAccountCardTextField.DropDownStateListener, AddBankAccountCardTextField.TextFieldFocusListener {

    public static final String TAG = AddBankAccountBankDetailsFragment.class.getCanonicalName();
    @BindView(ViewIds.personalDetailsInputLayout)
    TextInputLayout personalDetailsInputLayout;
    @BindView(ViewIds.bankTextField)
    AddBankAccountCardTextField bankTextField;
    @BindView(ViewIds.branchTextField)
    AddBankAccountCardTextField branchTextField;
    @BindView(ViewIds.accountTextField)
    AddBankAccountCardTextField accountTextField;
    @BindView(ViewIds.idEditText)
    PbEditText IDEditText;
    @BindView(ViewIds.fab)
    FloatingActionButton fab;
    /**
     * These protected fields are read and written directly by the generated Icicle delegate in the
     * same package, so they cannot be made private.
     */
    protected boolean accountEverChanged;
    protected String preValidatedAccountNum;
    protected String preValidatedBranchNum;
    protected String preValidatedBankNum;
    protected int bankSpinnerPosition;
    /**
     * The four readiness flags for the submit button: enableFab acts only when all of them are
     * true, and disableFab ignores them.
     */
    private boolean branchValid = false;
    private boolean accountValid = false;
    private boolean bankSelected = false;
    private boolean idValid = false;
    /**
     * Captured once, when the fragment is constructed, and compared with the live count in
     * finishAfterSync's shouldSync callback.
     */
    private final int initialCardCount = new PaymentMethodRepository().getPaymentMethods().size();
    /**
     * On a fresh start onCreate seeds this list with four entries, and after recreation it comes
     * from the saved bundle. The ID field's validation helper reads it through getCurrentErrors.
     */
    protected ArrayList<FieldErrors> errors = new ArrayList<>();
    private IsraeliBankDetails presenter;
    /**
     * Set only in submitBankAccount, from the presenter's getData1. While it is null,
     * openPaymentMethod returns without searching.
     */
    private String accountDigits;

    private BankBranchViewModel viewModel;

    /**
     * Shared by the bank and branch fields. Done hides the keyboard and consumes the action, and
     * any other action returns false so the default editor handling still runs.
     */
    TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideSoftInput();
                return true;
            }
            return false;
        }
    };

    /**
     * Fab is null-checked because the validation callbacks can call this when the button is not
     * bound.
     */
    private void disableFab() {
        if (fab != null) {
            fab.setEnabled(false);
            fab.setImageResource(DrawableIds.fabDisabled);
        }
    }

    /**
     * If any flag is false, the button is left as it is rather than disabled. Each successful call
     * installs a new touch listener, which replaces the previous one.
     */
    private void enableFab() {
        if (bankSelected && branchValid && accountValid && idValid) {
            if (fab != null) {
                fab.setEnabled(true);
                fab.setImageResource(DrawableIds.fabEnabled);
                // Shows the pressed icon while the button is being touched
                fab.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent ev) {
                        if (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_MOVE) {
                            fab.setImageResource(DrawableIds.fabPressed);
                        } else {
                            fab.setImageResource(DrawableIds.fabEnabled);
                        }
                        // Returning false leaves the touch unconsumed, so the button still
                        // receives its click.
                        return false;
                    }
                });
            }
        }
    }

    private void initViewModel() {
        // The view model is scoped to the activity, so every fragment of that activity shares the
        // same bank and branch data and the same add-bank flow.
        viewModel = ViewModelProviders.of(getActivity()).get(BankBranchViewModel.class);
    }

    /**
     * Called after a branch is picked, or from setupBranchField when the bank has no branches.
     * replaceTextWatcher swaps out the old watcher, so repeated calls do not stack listeners, and
     * the filter caps input at 10 characters.
     */
    private void setupAccountField() {
        final FieldTextWatcher accountFieldWatcher = new FieldTextWatcher(accountTextField) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void showErrorState() {
                super.showErrorState();
                if (accountTextField != null) {
                    accountTextField.showError();
                }
            }

            @Override
            public void onValidatedTextChanged(String str) {
                if (!str.contentEquals(str)) {
                    accountTextField.setTextToEditText(str);
                } else {
                    presenter.setData1(str);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
            }
        };
        accountTextField.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        accountTextField.getEditText().setFilters(InputFilters.maxLength(10));
        accountTextField.replaceTextWatcher(accountFieldWatcher);
        accountTextField.setErrorText(getActivity().getString(StringIds.accountNumberError));
        accountTextField.setTextFieldFocusChangeListener(this);
        accountTextField.requestFocus();
    }

    /**
     * Runs on every onResume. It reloads the bank entries and disables both the branch and account
     * fields, so they unlock again only through onItemSelected.
     */
    private void setupBankField() {
        final AddBankAccountCardTextField.CardTextFieldWatcher bankFieldWatcher = new AddBankAccountCardTextField.CardTextFieldWatcher(bankTextField) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start, count, after);
                // Any edit to the bank text clears bankSelected, so a bank name that is typed over
                // stops counting until an item is picked from the drop-down again.
                bankSelected = false;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
            }
        };
        bankTextField.setDropDownInterface(this);
        bankTextField.setDropDownStateListener(this);
        bankTextField.setTextFieldFocusChangeListener(this);
        bankTextField.setDropDownItems(viewModel.getBankEntries(), null);
        bankTextField.replaceTextWatcher(bankFieldWatcher);
        branchTextField.setEnabled(false);
        accountTextField.setEnabled(false);

        // Closes the drop-down when the user touches outside the field
        ((ConstraintLayout) bankTextField.getParent()).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (bankTextField.isDropDownVisible()) {
                        // Compares the touch point with the field's bounds in the parent's
                        // coordinates. A touch outside those bounds hides the open drop-down, and
                        // returning false lets the touch continue to other handlers.
                        if (event.getX() > bankTextField.getRight() || event.getX() < bankTextField.getLeft() || event.getY() > bankTextField.getBottom() || event.getY() < bankTextField.getTop()) {
                            bankTextField.setDropDownCardViewVisibility(false);
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Rebuilt every time a bank is picked, so the branch drop-down always lists the branches of
     * the currently chosen bank code.
     */
    private void setupBranchField(String selectedBankCode) {
        final FieldTextWatcher branchFieldWatcher = new FieldTextWatcher(branchTextField) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void showErrorState() {
                super.showErrorState();
                branchTextField.showError();
            }

            @Override
            public void onValidatedTextChanged(String str) {
                presenter.setData2(str);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
            }
        };
        branchTextField.setDropDownInterface(this);
        branchTextField.setTextFieldFocusChangeListener(this);
        branchTextField.setDropDownItems(viewModel.getBranchesForBank(selectedBankCode), null);
        branchTextField.setSearchableTextLength(3);
        branchTextField.setErrorText(getActivity().getString(StringIds.branchNumberError));
        branchTextField.replaceTextWatcher(branchFieldWatcher);

        // A bank with no branch entries leaves nothing to pick in the branch drop-down, so the
        // account field is configured right away.
        if (viewModel.getBranchesForBank(selectedBankCode).size() == 0) {
            setupAccountField();
        }
        // Closes the drop-down when the user touches outside the field
        ((ConstraintLayout) branchTextField.getParent()).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (branchTextField.isDropDownVisible()) {
                        if (event.getX() > branchTextField.getRight() || event.getX() < branchTextField.getLeft() || event.getY() > branchTextField.getBottom() || event.getY() < branchTextField.getTop()) {
                            branchTextField.setDropDownCardViewVisibility(false);
                        }
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void onFragmentReady(Bundle savedInstanceState) {
    }

    public static AddBankAccountBankDetailsFragment newInstance(Bundle args) {
        AddBankAccountBankDetailsFragment frag = new AddBankAccountBankDetailsFragment();
        frag.setArguments(args);
        return frag;
    }

    @Override
    protected int getLayoutRes() {
        return LayoutIds.fragmentAddBankAccountBankDetails;
    }

    /**
     * Builds the request body from the presenter, shows a status-bar dialog stored in mDialog,
     * records the account digits and then sends the request asynchronously. Every outcome is
     * reported through the callback below.
     */
    private void submitBankAccount() throws SignatureException {
        String accountType = presenter.getType();

        BankAccountBody accountDetails = new BankAccountBody(mApp, accountType);
        mDialog = DialogFactory.showStatusBarDialog((BaseActivity) getActivity(), null);
        accountDetails.applyLocalDetails(presenter.asIsraeli());
        accountDigits = presenter.getData1();

        Call<PayBoxResponse<BankStatus>> request = ApiServiceFactory.create2(getActivity(), UserRoute.class).onAddBankAccount(accountDetails);
        request.enqueue(new PayBoxCallback<>(getActivity(), new PayBoxCallback.Listener.DefaultListener<BankStatus>() {

            @Override
            public void onSuccess(BankStatus bankStatus) {
                super.onSuccess(bankStatus);
                // A successful response with a false result still goes to the generic add-bank
                // failure screen.
                if (bankStatus.result) {
                    if (getBaseActivity() != null) {
                        AnalyticsTracker.track(getBaseActivity(), AnalyticsEvent.AddBankFinish);
                    }
                    final Intent result = new Intent();
                    // The caller receives the pay and redeem flags as extras of a RESULT_OK intent
                    // before the sync wait starts.
                    result.putExtra("payEnabled", bankStatus.isPayEnabled());
                    result.putExtra("redeemEnabled", bankStatus.isRedeemEnabled());
                    getActivity().setResult(Activity.RESULT_OK, result);
                    finishAfterSync();
                } else {
                    showErrorResource(StringIds.addBankFailed);
                }
            }

            @Override
            public Dialog getDialog() {
                // Hands the status-bar dialog opened in submitBankAccount to the callback.
                return mDialog;
            }

            @Override
            public void onFailure(Call<PayBoxResponse<BankStatus>> call, Throwable t) {
                super.onFailure(call, t);
                showErrorResource(StringIds.addBankFailed);
            }

            @Override
            public boolean onPayBoxError(PayBoxResponse<BankStatus> response) {
                // Returning true marks the error as handled here. Two sec codes show the generic
                // failure text, BANK_ADD_FAILURE shows the server's reject text, and every other
                // code returns false.
                if (response.isSecCode("FAILED_TO_SAVE_TOKEN") || response.isSecCode("FAILED_TO_SET_HASCARD")) {
                    showErrorResource(StringIds.addBankFailed);
                    return true;
                } else if (response.isSecCode("BANK_ADD_FAILURE")) {
                    showErrorMessage(response.getMessage().getRejectText());
                    return true;
                } else {
                    return false;
                }
            }

        }));
    }

    /**
     * Both error helpers open the same error screen with the same title. This one takes its
     * message from a string resource, and showErrorMessage below passes server text instead.
     */
    private void showErrorResource(int stringResource) {
        AddPaymentMethodErrorActivity.start((BaseActivity) getActivity(), getString(StringIds.addPaymentMethodErrorTitle), getString(stringResource));
    }

    private void showErrorMessage(String rejectText) {
        AddPaymentMethodErrorActivity.start((BaseActivity) getActivity(), getString(StringIds.addPaymentMethodErrorTitle), rejectText);
    }

    /**
     * Walks the list from the end and opens the first bank entry whose raw digits equal
     * accountDigits. For example, with two matching entries at indexes 1 and 4, only index 4 is
     * opened.
     */
    private void openPaymentMethod(List<CcData> paymentMethods) {
        if (accountDigits == null) {
            return;
        }
        for (int i = paymentMethods.size() - 1; i >= 0; i--) {
            CcData ccData = paymentMethods.get(i);
            if (ccData.isBank() && ccData.getDigitsRaw().equals(accountDigits)) {
                PaymentMethodActivity.launch((BaseActivity) requireActivity(), ccData);
                break;
            }
        }
    }

    /**
     * The sync dialog's callbacks decide whether to keep waiting, and onCancel finishes the
     * activity. onFinish clears mSyncWaiter.
     */
    private void finishAfterSync() {
        mSyncWaiter = new SyncDialogController();
        SyncDialogController.SyncCallbacks syncCallback = new SyncDialogController.SyncCallbacks() {
            @Override
            public boolean shouldSync() {
                // Returns true while the stored payment method count still equals the count
                // captured at construction, meaning the new account has not appeared yet.
                return initialCardCount == new PaymentMethodRepository().getPaymentMethods().size();
            }

            @Override
            public void onCancel() {
                // The payment method screen for the new account is opened only when the selected
                // bank code equals "pay_methods". The activity is finished in either case.
                if (viewModel.getSelectedBankCode().equals("pay_methods")) {
                    openPaymentMethod(new PaymentMethodRepository().getPaymentMethods());
                }
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onFinish() {
                mSyncWaiter = null;
            }

            @Override
            public Context getContext() {
                // requireActivity throws if the fragment is no longer attached.
                return requireActivity();
            }
        };

        mSyncWaiter.show(DialogFactory.showProgressDialog((BaseActivity) requireActivity()), syncCallback);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Right-to-left layouts align the ID text to the right.
        if (LanguageUtils.isLayoutRtl(getActivity())) {
            IDEditText.setGravity(Gravity.RIGHT);
        }
        IDEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideSoftInput();
                    // Done on the ID field submits only when the button is already enabled, so an
                    // incomplete form is never sent from the keyboard.
                    if (fab.isEnabled()) {
                        fab.performClick();
                    }
                    return true;
                }
                return false;
            }
        });
        disableFab();
        if (getArguments() != null) {
            onArgumentsReady(getArguments());
        }

        // Posting defers the focus request until the field is laid out. The drop-down that
        // focusing may open is then hidden straight away.
        bankTextField.getEditText().post(new Runnable() {
            @Override
            public void run() {
                bankTextField.getEditText().requestFocus();
                bankTextField.setDropDownCardViewVisibility(false);
            }
        });
        bankTextField.getEditText().setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        bankTextField.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        bankTextField.getEditText().setOnEditorActionListener(editorActionListener);

        branchTextField.getEditText().setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        branchTextField.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        branchTextField.getEditText().setOnEditorActionListener(editorActionListener);

        accountTextField.getEditText().setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    @Override
    public void onDropDownShown(final AddBankAccountCardTextField view) {
        // After 500 ms, accessibility focus moves to the first visible row of the opened list. If
        // the adapter is missing or the list has no first child, nothing happens.
        if (view.getDropDownAdapter() != null) {
            View current = view.getDropDownRecycler().getChildAt(0);
            if (current != null) {
                view.getDropDownRecycler().getChildViewHolder(current).itemView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.getDropDownRecycler().getChildViewHolder(current).itemView.performAccessibilityAction(AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS, null);
                    }
                }, 500);
            }
        }
    }

    @Override
    public void onNoResultsClicked(AddBankAccountCardTextField view, SearchableDropDownAdapter.DropDownItem selected) {
        String value = view.getEditText().getText().toString();
        int length = value.length();
        if (length == 0) {
            view.clearError();
        } else if (view.getId() == ViewIds.bankTextField) {
            if (length > 1) {
                bankTextField.setErrorText(getActivity().getString(StringIds.bankNotFound));
                bankTextField.showError();
            }
        } else if (view.getId() == ViewIds.branchTextField) {
            if (StringUtils.isDigitsOnly(value)) {
                if (length > 0 && length < 4) {
                    branchTextField.setErrorText(getActivity().getString(StringIds.branchNotFound));
                } else {
                    branchTextField.setErrorText(getActivity().getString(StringIds.branchNumberError));
                }
                branchTextField.showError();
            }
            accountTextField.setEnabled(false);
        }
    }

    @Override
    public void onItemSelected(AddBankAccountCardTextField view, int position, String value) {
        if (view.getId() == ViewIds.bankTextField) {
            // The branch text is cleared only when the picked bank's code differs from the flow's
            // getData3 value, so picking the same bank again keeps the branch already typed.
            if (!viewModel.findBankByPrefix(value).getCode().equals(viewModel.getAddBankFlow().getData3())) {
                branchTextField.getEditText().setText("");
            }
            viewModel.getAddBankFlow().setBank(viewModel.findBankByPrefix(value));
            branchTextField.setEnabled(true);
            branchTextField.requestFocus();
            branchTextField.getEditText().setSelection(branchTextField.getEditText().getText().length());
            bankSelected = true;
            setupBranchField(viewModel.getAddBankFlow().getBank().getCode());
        } else if (view.getId() == ViewIds.branchTextField) {
            viewModel.getAddBankFlow().setData2(viewModel.getBranchCodeByName(value));
            accountTextField.setEnabled(true);
            setupAccountField();
            accountTextField.requestFocus();
        }
    }

    @Override
    public void onDropDownHidden(AddBankAccountCardTextField view) {
        // Returns accessibility focus to the field's own text box when its list closes.
        view.getEditText().performAccessibilityAction(AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS, null);
    }

    @Override
    public void onDropDownDismissed(AddBankAccountCardTextField view) {
        String value = view.getEditText().getText().toString();
        int length = view.getEditText().getText().length();
        if (length == 0) {
            view.clearError();
        } else {
            if (StringUtils.isDigitsOnly(value)) {
                if (view.getId() == ViewIds.bankTextField) {
                    if (length > 0 && length < 3) {
                        if(viewModel.findBankByCode(value) != null) {
                            bankTextField.setErrorText(getActivity().getString(StringIds.bankNotSelected));
                        } else {
                            bankTextField.setErrorText(getActivity().getString(StringIds.bankNotFound));
                        }
                        bankTextField.showError();
                    }
                } else if (view.getId() == ViewIds.branchTextField) {
                    if (length > 0 && length < 4) {
                        if (!viewModel.hasBranchCode(value)) {
                            branchTextField.setErrorText(getActivity().getString(StringIds.branchNotFound));
                            branchTextField.showError();
                        } else {
                            branchTextField.clearError();
                        }
                    } else {
                        view.getEditText().clearFocus();
                    }
                }
            }
        }
    }

    @Override
    public void onFocusChanged(AddBankAccountCardTextField view, boolean hasFocus) {
        if (view.getId() == ViewIds.bankTextField) {
            if (!hasFocus) {
                enableFab();
            } else {
                disableFab();
            }
        } else if (view.getId() == ViewIds.branchTextField) {
            if (!hasFocus) {
                boolean result = BankDetailsValidator.validateAccountNumber(view.getEditText().getText().toString(), (FieldTextWatcher) view.getTextWatcher());
                if (result) {
                    branchValid = true;
                    enableFab();
                } else {
                    branchValid = false;
                    disableFab();
                }
            }
        } else if (view.getId() == ViewIds.accountTextField) {
            if (!hasFocus) {
                // Validating the account needs the flow's bank code and getData2 value, so a bank
                // must already be set in the flow when the account field loses focus.
                boolean result = BankDetailsValidator.validateAndFill(view.getEditText().getText().toString(), viewModel.getAddBankFlow().getBank().getCode(), viewModel.getAddBankFlow().getData2(), ((FieldTextWatcher) view.getTextWatcher()));
                if (result) {
                    accountValid = true;
                    enableFab();
                } else {
                    accountValid = false;
                    disableFab();
                }
            }
        }
    }

    private void onArgumentsReady(Bundle arguments) {

    }

    /**
     * Validation is delegated to ModulusAccountChecker. After each validated change, the value is
     * stored as the presenter's data5, and idValid follows whether the input layout is showing an
     * error. Building the error text also disables the button.
     */
    public void setupIdField() {
        personalDetailsInputLayout.setHintEnabled(false);
        ValidatedTextField validationHelper = new ValidatedTextField(IDEditText, FieldErrors.PersonID) {
            @Override
            public ArrayList<FieldErrors> getCurrentErrors() {
                return errors;
            }

            @Override
            public String getErrorString() {
                disableFab();
                return getString(StringIds.personIdError);
            }

            @Override
            public boolean validateValue(String value) {
                return ModulusAccountChecker.isValidModulusAccount(value);
            }

            @Override
            public void onTextChangedAndValidated(String value) {
                presenter.setData5(value);
                if (personalDetailsInputLayout.isErrorEnabled()) {
                    idValid = false;
                    disableFab();
                } else {
                    idValid = true;
                    enableFab();
                }
            }
        };
        IDEditText.addTextChangedListener(validationHelper);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model must exist before restoreAddBankFlow is called below.
        initViewModel();
        if (savedInstanceState == null) {
            errors.add(FieldErrors.BankName);
            errors.add(FieldErrors.AccountNumber);
            errors.add(FieldErrors.BranchNumber);
            errors.add(FieldErrors.PersonID);
        } else {
            // Restores the same list that onSaveInstanceState stores under "errors".
            errors = ((ArrayList) savedInstanceState.getSerializable("errors"));
        }
        // On a fresh start restoreAddBankFlow receives null, and after recreation it receives the
        // bundle that writeToBundle filled.
        presenter = viewModel.restoreAddBankFlow(savedInstanceState);
    }

    @OnClick
    public void onDone() {
        androidx.appcompat.app.AlertDialog.Builder d = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        d.setTitle(StringIds.bankReviewTitle);
        BankReviewView reviewView = new BankReviewView(getActivity(), presenter);
        d.setView(reviewView);
        d.setCancelable(false);
        d.setNegativeButton(StringIds.bankReviewCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        d.setPositiveButton(StringIds.bankReviewConfirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    submitBankAccount();
                } catch (SignatureException e) {
                    SignatureErrorReporter.reportSignatureError(e, (BaseActivity) getActivity());
                }
            }
        });
        d.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        // Both setups run again on every resume, which reloads the bank list and relocks the
        // branch and account fields.
        super.onResume();
        setupBankField();
        setupIdField();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The presenter and the error list are written before super, under keys that onCreate
        // reads back.
        presenter.writeToBundle(outState);
        outState.putSerializable("errors", errors);
        super.onSaveInstanceState(outState);
    }

    @OnActivityResult(4097)
    public void onErrorScreenResult(int resultCode, Intent data) {
        if (resultCode == 33) {
            getActivity().finish();
        }
    }

    /**
     * Adds two hooks with empty defaults, showErrorState and onValidatedTextChanged, which the
     * watchers for the account and branch fields override. The constructor stores the field in the
     * inherited textField.
     */
    public static class FieldTextWatcher extends AddBankAccountCardTextField.CardTextFieldWatcher {

        public void showErrorState() {
        }

        public void onValidatedTextChanged(String str) {
        }

        public FieldTextWatcher(AddBankAccountCardTextField textField) {
            this.textField = textField;
        }

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            super.beforeTextChanged(s, start, count, after);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
        }
    }
}
