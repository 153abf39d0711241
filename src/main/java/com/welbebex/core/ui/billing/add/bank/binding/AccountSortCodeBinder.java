/*
 * Sets up the account number and sort code fields for the personal form. Each listener strips
 * separators both before checking and before storing. As a result, data1 (account) and data2 (sort
 * code) of the PersonalBankDetails hold exactly the digits that passed validation.
 * BankFieldBinder.bindAccountAndSortCode creates this binder and calls these methods, then the
 * inherited bindAddress.
 */
package com.welbebex.core.ui.billing.add.bank.binding;

import androidx.annotation.NonNull;

import com.welbebex.core.StringIds2;
import com.welbebex.core.enums.FieldErrors;
import com.welbebex.core.ui.billing.add.bank.AddBankDetailsActivity;
import com.welbebex.core.ui.billing.add.bank.model.PersonalBankDetails;
import com.welbebex.core.ui.views.PbEditText;
import com.welbebex.core.ui.views.validation.ValidatedTextField;
import com.welbebex.core.utils.title.ValidationUtils;
import com.welbebex.core.utils.dimens.StringUtils;

import java.util.ArrayList;

public class AccountSortCodeBinder extends BankFieldBinder {

    public AccountSortCodeBinder(final AddBankDetailsActivity activity,
                                 final boolean required) {
        super(activity, required);
    }

    /**
     * Only the hint is set here, so input type and length come from the field's layout definition.
     */
    public void bindAccountNumber(final @NonNull PbEditText accountNumberField,
                                  final @NonNull AddBankDetailsActivity activity) {
        activity.showField(accountNumberField);
        accountNumberField.setHint(StringIds2.account_number_hint);
        PbEditText.TextInputLayoutHelper.findTextInputLayout(accountNumberField).setHint(accountNumberField.getHint());
        accountNumberField.addTextChangedListener(new ValidatedTextField(accountNumberField, FieldErrors.AccountNumber) {
            @Override
            public boolean validateValue(final String value) {
                String unhyphenated = StringUtils.stripSeparators(value);
                // isGbAccountValid receives the stripped text without any case change.
                return ValidationUtils.RegexChecks.isGbAccountValid(activity, unhyphenated);
            }

            @Override
            public ArrayList<FieldErrors> getCurrentErrors() {
                return activity.getErrors();
            }

            @Override
            public String getErrorString() {
                return activity.getString(StringIds2.account_number_error);
            }

            @Override
            public void onTextChangedAndValidated(final String value) {
                // Strips the text again because the hook receives the raw value; storing the
                // stripped form keeps the model matching what was checked.
                String unhyphenated = StringUtils.stripSeparators(value);
                // Requires the activity's bank details to be a PersonalBankDetails; any other
                // subtype makes the cast throw ClassCastException.
                PersonalBankDetails details = activity.getBankDetails().asPersonal();
                details.setData1(unhyphenated);
                activity.updateDoneButton();
            }
        });
    }

    public void bindSortCode(final @NonNull PbEditText sortCodeField,
                             final @NonNull AddBankDetailsActivity activity) {
        activity.showField(sortCodeField);
        sortCodeField.setHint(StringIds2.sort_code_hint);
        PbEditText.TextInputLayoutHelper.findTextInputLayout(sortCodeField).setHint(sortCodeField.getHint());
        sortCodeField.addTextChangedListener(new ValidatedTextField(sortCodeField, FieldErrors.SortCode) {
            @Override
            public boolean validateValue(final String value) {
                final String unhyphenated = StringUtils.stripSeparators(value);
                // The sort code check also runs on the text with separators removed.
                return ValidationUtils.RegexChecks.isSortCodeValid(activity, unhyphenated);
            }

            @Override
            public ArrayList<FieldErrors> getCurrentErrors() {
                return activity.getErrors();
            }

            @Override
            public String getErrorString() {
                return activity.getString(StringIds2.sort_code_error);
            }

            @Override
            public void onTextChangedAndValidated(final String value) {
                String unhyphenated = StringUtils.stripSeparators(value);
                PersonalBankDetails details = activity.getBankDetails().asPersonal();
                // Stores the stripped sort code in data2, next to the account number in data1.
                details.setData2(unhyphenated);
                activity.updateDoneButton();
            }
        });
    }
}
