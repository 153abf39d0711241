/*
 * Screen for adding or editing one pay option with a title, description, amount and quantity. The
 * static start methods launch it for a result, with optional extras for a prefilled amount or for
 * an existing local or remote option plus its list index. initExtras reads those extras, onCreated
 * fills the fields, and onResume attaches a validator to each field that shares the currentErrors
 * list. Saving runs every validator and, only if no error remains, writes the fields into the
 * option and returns it with the index as the activity result. onPause detaches the validators
 * again.
 */
package com.welbebex.core.ui.group.payoptions;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.MenuIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.enums.FieldErrors;
import com.welbebex.core.kit.sdk.UserBalance;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.types.paygroup.PayOption;
import com.welbebex.core.types.paygroup.RemotePayOptionIdentifiable;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.views.PbEditText;
import com.welbebex.core.ui.views.validation.ValidatedTextField;
import com.welbebex.core.utils.ext.actions.CentsFeatureChecker;
import com.welbebex.core.utils.ext.actions.CurrencyFormatter;
import com.welbebex.core.utils.ext.actions.NumberFormatter;
import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.utils.device.KeyboardUtils;

import java.util.ArrayList;

public class EditPayOptionActivity extends BaseActivity {
    /**
     * Upper bound on the trimmed title length; the title also needs at least 3 characters.
     */
    private static final int MAX_OPTIONS_NAME_LENGTH = 50;
    /**
     * Highest quantity allowed; empty quantity text is also accepted and means unlimited.
     */
    private static final int MAX_QUANTITY = 9999;
    /**
     * Key for a prefilled amount; startWithAmount writes the same string as a literal.
     */
    private static final String EXTRA_AMOUNT = "amount";
    /**
     * Fields currently failing validation, shared by all four validators; the form saves only when
     * this is empty.
     */
    protected ArrayList<FieldErrors> currentErrors;
    protected String currencyCode;
    @BindView(ViewIds.pay_option_currency)
    TextView mCurrency;
    @BindView(ViewIds.pay_option_title)
    PbEditText mTitle;
    @BindView(ViewIds.pay_option_amount)
    PbEditText mAmount;
    @BindView(ViewIds.pay_option_quantity)
    PbEditText mQuantity;
    @BindView(ViewIds.pay_option_description)
    PbEditText mDescription;
    protected RemotePayOptionIdentifiable remotePayOption;
    protected LocalPayOption localPayOption;
    /**
     * Position of the edited option in the caller's list, or -1 when no index was passed.
     */
    protected int index;
    private ValidatedTextField titleWatcher;
    private ValidatedTextField amountWatcher;
    private ValidatedTextField quantityWatcher;
    private ValidatedTextField descriptionWatcher;
    /**
     * Prefill amount from the extra, applied once in onResume and then cleared.
     */
    private String initialAmount;

    /**
     * Opens an empty form with request code 9008, the same code that startWithAmount uses.
     */
    public static void start(BaseActivity activity) {
        activity.startActivityForResult(new Intent(activity, EditPayOptionActivity.class), 9008);
    }

    public static void startWithAmount(BaseActivity activity, String amount) {
        Intent intent = new Intent(activity, EditPayOptionActivity.class);
        intent.putExtra("amount", amount);
        activity.startActivityForResult(intent, 9008);
    }

    /**
     * Edits use request code 9009 and pass the option and index under the keys that initExtras
     * reads.
     */
    public static void startEditRemote(BaseActivity activity, RemotePayOptionIdentifiable payOption, int index) {
        Intent intent = new Intent(activity, EditPayOptionActivity.class);
        intent.putExtra("payOption", payOption);
        intent.putExtra("index", index);
        activity.startActivityForResult(intent, 9009);
    }

    public static void startEditLocal(BaseActivity activity, LocalPayOption payOption, int index) {
        Intent intent = new Intent(activity, EditPayOptionActivity.class);
        intent.putExtra("payOption", payOption);
        intent.putExtra("index", index);
        activity.startActivityForResult(intent, 9009);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_edit_pay_option;
    }

    @Override
    protected void initExtras(Bundle extras) {
        super.initExtras(extras);
        // The option's runtime class decides which field it lands in; a PayOption of any other
        // type is ignored, and the form then acts as if adding a new option.
        if (extras.containsKey("payOption")) {
            PayOption payOption = (PayOption) extras.getParcelable("payOption");
            if (payOption instanceof LocalPayOption) {
                localPayOption = (LocalPayOption) payOption;
            } else if (payOption instanceof RemotePayOptionIdentifiable) {
                remotePayOption = (RemotePayOptionIdentifiable) payOption;
            }
        }
        // Without an index extra the default -1 keeps the index out of the result.
        index = extras.getInt("index", -1);
        if (extras.containsKey(EXTRA_AMOUNT)) {
            initialAmount = extras.getString(EXTRA_AMOUNT);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuIds.menu_edit_pay_option, menu);
        return true;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // The currency code is used later in the amount error message; the symbol is shown beside
        // the amount field.
        UserBalance userFunds = WelbeBexKit.getUserFunds();
        currencyCode = userFunds.getCurrency();
        mCurrency.setText(userFunds.getCurrencySymbol());
        // Fields are prefilled only on first creation; after recreation currentErrors is not set
        // here and must come from the saved state, since this is its only other assignment.
        if (savedInstanceState == null) {
            currentErrors = new ArrayList<>();
            // A new option starts with its three required fields listed as failing, so saving
            // stays blocked until those entries leave the list; description is optional.
            if (localPayOption == null && remotePayOption == null) {
                setTitle(StringIds2.add_pay_option_title);
                currentErrors.add(FieldErrors.Title);
                currentErrors.add(FieldErrors.Amount);
                currentErrors.add(FieldErrors.Quantity);
            } else if (remotePayOption != null) {
                setTitle(StringIds2.edit_pay_option_title);
                mTitle.setText(remotePayOption.getTitle());
                mDescription.setText(remotePayOption.getDescription());
                mAmount.setText(NumberFormatter.formatNumber(remotePayOption.getAmount()));
                // An unlimited option shows an empty quantity, matching
                // LocalPayOption.setQuantity, which turns empty text back into unlimited.
                mQuantity.setText(!remotePayOption.isUnlimited() ? String.valueOf(remotePayOption.getQuantity()) : "");
            } else if (localPayOption != null) {
                setTitle(StringIds2.edit_pay_option_title);
                mTitle.setText(localPayOption.getTitle());
                mDescription.setText(localPayOption.getDescription());
                mAmount.setText(NumberFormatter.formatNumber(localPayOption.getAmount()));
                mQuantity.setText(!localPayOption.isUnlimited() ? String.valueOf(localPayOption.getQuantity()) : "");
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ViewIds.action_save) {
            KeyboardUtils.hideKeyboard(getCurrentFocus());
            // All four validators run before the error list is checked, so fields the user never
            // touched are judged too.
            titleWatcher.onValidate();
            descriptionWatcher.onValidate();
            amountWatcher.onValidate();
            quantityWatcher.onValidate();
            if (currentErrors.size() == 0) {
                // Prefers the local option, then the remote one; with neither, a new non-custom
                // local option is created, which gets a time-based id and starts enabled.
                PayOption payOption = localPayOption != null || remotePayOption == null ? localPayOption : remotePayOption;
                if (payOption == null) {
                    payOption = new LocalPayOption(false);
                }
                if (payOption == null) {
                    throw new IllegalStateException("final PayOption is null");
                }
                payOption.setTitle(mTitle.getText().toString().trim());
                payOption.setDescription(mDescription.getText().toString().trim());
                // The amount is parsed with the same Double.parseDouble call that the amount
                // validator uses.
                payOption.setAmount(Double.parseDouble(mAmount.getText().toString()));
                // Quantity is passed as text so the option decides how empty text is stored;
                // LocalPayOption stores it as unlimited.
                payOption.setQuantity(mQuantity.getText().toString());
                Intent data = new Intent();
                // The casts pick the Parcelable overload of putExtra for either concrete type.
                data.putExtra("payOption", payOption instanceof LocalPayOption ? (Parcelable) (LocalPayOption) payOption : (Parcelable) (RemotePayOptionIdentifiable) payOption);
                int i = index;
                if (i != -1) {
                    data.putExtra("index", i);
                }
                // Result code -1 is Activity.RESULT_OK; the caller gets the option under payOption
                // and, for edits, the index.
                setResult(-1, data);
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // onResume creates and adds fresh watchers every time, so removing them here keeps each
        // resume from stacking another watcher on every field.
        mDescription.removeTextChangedListener(descriptionWatcher);
        mQuantity.removeTextChangedListener(quantityWatcher);
        mAmount.removeTextChangedListener(amountWatcher);
        mTitle.removeTextChangedListener(titleWatcher);
        KeyboardUtils.hideKeyboard(getCurrentFocus());
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        titleWatcher = new ValidatedTextField(mTitle, FieldErrors.Title) {
            public void onTextChangedAndValidated(String newValue) {
            }

            public boolean validateValue(String value) {
                value = value.trim();
                // Example: "  ab " trims to "ab", length 2, which fails the minimum of 3, while
                // any trimmed title of 3 to 50 characters passes.
                return value.length() >= 3 && value.length() <= MAX_OPTIONS_NAME_LENGTH && !value.trim().isEmpty();
            }

            public String getErrorString() {
                return getString(StringIds2.pay_option_title_error);
            }

            public ArrayList<FieldErrors> getCurrentErrors() {
                return currentErrors;
            }
        };
        mTitle.addTextChangedListener(titleWatcher);

        amountWatcher = new ValidatedTextField(mAmount, FieldErrors.Amount) {
            public void onTextChangedAndValidated(String newValue) {
                if (newValue.contains(".")) {
                }
            }

            // Any parse failure, including empty text, is caught and counts as invalid; both
            // bounds come from the activity's limits and are inclusive.
            public boolean validateValue(String value) {
                try {
                    double amount = Double.parseDouble(value);
                    if (amount >= EditPayOptionActivity.this.getLimits().getMinOptionAmount() && amount <= EditPayOptionActivity.this.getLimits().getMaxPayAmount()) {
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }

            public String getErrorString() {
                // Fills the [MIN] and [MAX] placeholders of the localized message with limit
                // amounts formatted in the current currency.
                String minAmount = CurrencyFormatter.formatAmountWithCurrency(EditPayOptionActivity.this.getLimits().getMinOptionAmount(), currencyCode);
                return getString(StringIds2.pay_option_amount_error).replace("[MIN]", minAmount).replace("[MAX]", CurrencyFormatter.formatAmountWithCurrency(EditPayOptionActivity.this.getLimits().getMaxPayAmount(), currencyCode));
            }

            public ArrayList<FieldErrors> getCurrentErrors() {
                return currentErrors;
            }

            // Example with cents enabled: "12.345" splits into "12" and "345" and becomes "12.34";
            // with cents disabled it becomes "12". Text such as "5." splits into one part, so
            // cents mode keeps it unchanged while the other mode drops the dot.
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Keep at most two decimals when cents are allowed, otherwise drop the fraction
                if (CentsFeatureChecker.isCentsEnabled(EditPayOptionActivity.this, CentsFeatureChecker.CentsFeature.CentsGroupAmount)) {
                    if (text.contains(".")) {
                        String[] parts = text.split("\\.");
                        if (parts.length > 1 && parts[1].length() > 2) {
                            text = parts[0] + "." + parts[1].substring(0, 2);
                        }
                    }
                } else {
                    if (text.contains(".")) {
                        text = text.split("\\.")[0];
                    }
                    text = text.replace(".", "");
                }
                // The watcher is detached while the text is replaced so setText does not call
                // afterTextChanged again and recurse; the cursor is then moved to the end.
                EditPayOptionActivity.this.mAmount.removeTextChangedListener(this);
                EditPayOptionActivity.this.mAmount.setText(text);
                EditPayOptionActivity.this.mAmount.addTextChangedListener(this);
                EditPayOptionActivity.this.mAmount.setSelection(EditPayOptionActivity.this.mAmount.getText().length());
            }
        };
        mAmount.addTextChangedListener(amountWatcher);

        quantityWatcher = new ValidatedTextField(mQuantity, FieldErrors.Quantity) {
            public void onTextChangedAndValidated(String newValue) {
            }

            public boolean validateValue(String value) {
                // Empty or null text is valid and means unlimited; otherwise the text must be an
                // integer from 1 to MAX_QUANTITY, so "0" and "10000" fail, and non-numeric text is
                // logged and fails.
                if (StringUtils.isEmptyOrNull(value)) {
                    return true;
                }
                try {
                    int intValue = Integer.parseInt(value);
                    if (intValue >= 1 && intValue <= EditPayOptionActivity.MAX_QUANTITY) {
                        return true;
                    }
                } catch (Exception ex) {
                    ErrorLogger.logException(ex);
                }
                return false;
            }

            public String getErrorString() {
                return getString(StringIds2.pay_option_quantity_error);
            }

            public ArrayList<FieldErrors> getCurrentErrors() {
                return currentErrors;
            }
        };
        mQuantity.addTextChangedListener(quantityWatcher);

        descriptionWatcher = new ValidatedTextField(mDescription, FieldErrors.Description) {
            public void onTextChangedAndValidated(String newValue) {
            }

            public boolean validateValue(String value) {
                // Only a 200-character cap applies, and the error text is empty.
                return value.length() <= 200;
            }

            public String getErrorString() {
                return "";
            }

            public ArrayList<FieldErrors> getCurrentErrors() {
                return currentErrors;
            }
        };
        mDescription.addTextChangedListener(descriptionWatcher);

        // The prefill is skipped for null or exactly "0" and cleared after first use, so a later
        // resume does not overwrite the user's edit; it is set after the amount watcher is
        // attached, so the text goes through its decimal trimming.
        if (initialAmount != null && !initialAmount.contentEquals("0")) {
            mAmount.setText(initialAmount);
            initialAmount = null;
        }

    }

    @Override
    protected void onUpClicked() {
        // Up navigation behaves like back, so no result is set and the caller gets no option back.
        onBackPressed();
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
