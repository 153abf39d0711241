/*
 * Binds the Israeli bank form: account number, bank spinner, branch number and person ID, plus a
 * numeric configureField. The binder keeps the latest bank code, branch number and account number
 * as shared state. isAccountValid checks all three together through BankDetailsValidator. When the
 * bank or branch changes, the account field's text is set again, which re-runs its listener so the
 * account is rechecked against the new values. Values land in IsraeliBankDetails as follows:
 * account in data1, branch in data2, bank via setBank (code in data3), and person ID in data6.
 */
package com.welbebex.core.ui.billing.add.bank.binding;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;

import com.welbebex.core.StringIds2;
import com.welbebex.core.enums.FieldErrors;
import com.welbebex.core.types.limits.IsraeliBank;
import com.welbebex.core.ui.billing.add.bank.AddBankDetailsActivity;
import com.welbebex.core.ui.billing.add.bank.model.IsraeliBankDetails;
import com.welbebex.core.ui.views.PbEditText;
import com.welbebex.core.ui.views.validation.ValidatedTextField;
import com.welbebex.core.utils.validation.bank.BankDetailsValidator;
import com.welbebex.core.utils.validation.bank.ModulusAccountChecker;
import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.utils.misc.InputFilters;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

public class IsraeliBankBinder extends BankFieldBinder {
    /**
     * Becomes true once the account hook has stored a value. Until then, a bank selection does not
     * re-set the untouched account field.
     */
    private boolean accountEdited;

    /**
     * Like branchNumber and bankCode, this stays null until its listener or the spinner first
     * runs, and may be null when isAccountValid is called.
     */
    private String accountNumber;

    private String branchNumber;
    private String bankCode;
    public IsraeliBankBinder(final AddBankDetailsActivity activity,
                             final boolean required) {
        super(activity, required);
    }

    /**
     * Any exception thrown by the validator, including one caused by a null field, counts as
     * invalid after its stack trace is printed.
     */
    private boolean isAccountValid() {
        boolean valid = false;

        try {
            valid = BankDetailsValidator.isValidSortCodeAccount(bankCode, branchNumber, accountNumber);
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
        return valid;
    }

    @Override
    public void configureField(final PbEditText field,
                               final AddBankDetailsActivity activity) {
        super.configureField(field, activity);
        // Numeric input capped at 7 characters; the base hook adds nothing.
        field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        field.setFilters(InputFilters.maxLength(7));
    }

    public void bindAccountNumber(final @NonNull PbEditText accountNumberField,
                                  final @NonNull AddBankDetailsActivity activity) {
        activity.showField(accountNumberField);
        accountNumberField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        // At most 10 characters of account number.
        accountNumberField.setFilters(InputFilters.maxLength(10));
        accountNumberField.setHint(StringIds2.israeli_account_number_hint);
        PbEditText.TextInputLayoutHelper.findTextInputLayout(accountNumberField).setHint(accountNumberField.getHint());
        accountNumberField.addTextChangedListener(new ValidatedTextField(accountNumberField, FieldErrors.AccountNumber) {
            @Override
            public boolean validateValue(final String value) {
                // Updates the shared account number before checking, so the state follows the
                // field even when the value is invalid.
                accountNumber = StringUtils.stripSeparators(value);
                return IsraeliBankBinder.this.isAccountValid();
            }

            @Override
            public ArrayList<FieldErrors> getCurrentErrors() {
                return activity.getErrors();
            }

            @Override
            public String getErrorString() {
                return activity.getString(StringIds2.israeli_account_number_error);
            }

            @Override
            public void onTextChangedAndValidated(final String value) {
                String unhyphenated = StringUtils.stripSeparators(value);
                IsraeliBankDetails bankDetails = activity.getBankDetails().asIsraeli();
                // Stores the stripped account number in data1.
                bankDetails.setData1(unhyphenated);
                activity.updateDoneButton();
                // Set only on the first stored value and never reset by this class.
                if (!accountEdited) {
                    accountEdited = true;
                }
            }
        });
    }

    public void bindBankSpinner(final @NonNull AppCompatSpinner nameSpinner,
                                final @NonNull AddBankDetailsActivity activity,
                                final @NonNull PbEditText accountNumberField) {
        nameSpinner.setVisibility(View.VISIBLE);
        // The adapter is installed only once, so binding again keeps the existing adapter and its
        // selection.
        if (nameSpinner.getAdapter() == null) {
            nameSpinner.setAdapter(new IsraeliBankAdapter(activity));
        }

        nameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                IsraeliBank bnk = (IsraeliBank) nameSpinner.getAdapter().getItem(position);
                // The code is kept as a string for isAccountValid. The same code also goes into
                // data3 through setBank.
                bankCode = String.valueOf(bnk.getCode());
                activity.getBankDetails().asIsraeli().setBank(bnk);
                // Selecting the placeholder adds the BankName key at most once, thanks to the
                // contains check. Picking a real bank removes that key.
                if (bnk.isSelectionType()) {
                    final ArrayList<FieldErrors> errors = activity.getErrors();
                    if (!errors.contains(FieldErrors.BankName)) {
                        activity.getErrors().add(FieldErrors.BankName);
                    }

                } else {
                    activity.getErrors().remove(FieldErrors.BankName);
                }
                activity.updateDoneButton();

                // Re-set the text so the account number is validated against the new bank
                if (accountEdited) {
                    // Setting the same text again fires the account listener, so the account is
                    // validated against the newly chosen bank.
                    accountNumberField.setText(accountNumberField.getText().toString());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    public void bindBranchNumber(final @NonNull PbEditText branchNumberField,
                                 final @NonNull AddBankDetailsActivity activity,
                                 final @NonNull PbEditText accountNumberField) {
        activity.showField(branchNumberField);
        branchNumberField.setFilters(InputFilters.maxLength(4));
        branchNumberField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        branchNumberField.setHint(StringIds2.branch_number_hint);
        PbEditText.TextInputLayoutHelper.findTextInputLayout(branchNumberField).setHint(branchNumberField.getHint());
        branchNumberField.addTextChangedListener(new ValidatedTextField(branchNumberField, FieldErrors.BranchNumber) {
            @Override
            public boolean validateValue(final String value) {
                // Always records the stripped branch first, so the account check uses it even when
                // the branch itself is invalid.
                final String unhyphenated = StringUtils.stripSeparators(value);
                IsraeliBankBinder.this.branchNumber = unhyphenated;
                if (!StringUtils.isEmptyOrNull(unhyphenated)) {
                    // An empty value fails. So does a minus sign, which the signed input type
                    // allows but isDigitsOnly rejects. For example, "0123" parses to 123 and then
                    // goes to the range check. The 4-character filter keeps parseInt well inside
                    // int range.
                    if (TextUtils.isDigitsOnly(unhyphenated)) {
                        int num = Integer.parseInt(unhyphenated);
                        IsraeliBankBinder.this.isAccountValid();
                        return !BankDetailsValidator.isOutOfBranchRange(num);
                    }
                }
                return false;
            }

            @Override
            public ArrayList<FieldErrors> getCurrentErrors() {
                return activity.getErrors();
            }

            @Override
            public String getErrorString() {
                return activity.getString(StringIds2.branch_number_error);
            }

            @Override
            public void onTextChangedAndValidated(final String value) {
                String unhyphenated = StringUtils.stripSeparators(value);
                activity.getBankDetails().asIsraeli().setData2(unhyphenated);
                activity.updateDoneButton();
                // Re-sets the account text after every stored branch so the account listener
                // rechecks it with the new branch.
                accountNumberField.setText(accountNumberField.getText().toString());
            }
        });
    }

    public void bindPersonId(final @NonNull PbEditText personIdField,
                            final @NonNull AddBankDetailsActivity activity) {
        activity.showField(personIdField);
        // The counter and the input filter both use 9, so the counter cannot pass its maximum.
        final TextInputLayout layout = PbEditText.TextInputLayoutHelper.findTextInputLayout(personIdField);
        layout.setCounterEnabled(true);
        layout.setCounterMaxLength(9);
        personIdField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        personIdField.setFilters(InputFilters.maxLength(9));
        personIdField.setHint(StringIds2.person_id_hint);
        layout.setHint(personIdField.getHint());

        personIdField.addTextChangedListener(new ValidatedTextField(personIdField, FieldErrors.PersonID) {
            @Override
            public boolean validateValue(final String value) {
                // The raw text is checked without stripping separators.
                return ModulusAccountChecker.isValidModulusAccount(value);
            }

            @Override
            public ArrayList<FieldErrors> getCurrentErrors() {
                return activity.getErrors();
            }

            @Override
            public String getErrorString() {
                return activity.getString(StringIds2.person_id_error);
            }

            @Override
            public void onTextChangedAndValidated(final String value) {
                // The person ID is stored as typed in data6.
                activity.getBankDetails().asIsraeli().setData6(value);
                activity.updateDoneButton();

            }
        });
    }
}
