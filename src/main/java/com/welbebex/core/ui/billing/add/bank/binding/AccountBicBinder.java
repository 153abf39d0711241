/*
 * Sets up the IBAN-style account number field and the BIC field for the business form. Each field
 * gets a ValidatedTextField listener. Its overrides supply four things: the check, the activity's
 * shared error list, the error message, and a hook that writes the text into the activity's bank
 * details as a BusinessBankDetails and then calls updateDoneButton.
 * BankFieldBinder.bindAccountAndBic creates this binder and calls bindAccountNumber, bindBic and
 * the inherited bindAddress in that order.
 */
package com.welbebex.core.ui.billing.add.bank.binding;

import android.text.InputType;

import androidx.annotation.NonNull;

import com.welbebex.core.StringIds2;
import com.welbebex.core.enums.FieldErrors;
import com.welbebex.core.ui.billing.add.bank.AddBankDetailsActivity;
import com.welbebex.core.ui.billing.add.bank.model.BusinessBankDetails;
import com.welbebex.core.ui.views.PbEditText;
import com.welbebex.core.ui.views.validation.ValidatedTextField;
import com.welbebex.core.utils.title.ValidationUtils;
import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.utils.misc.InputFilters;

import java.util.ArrayList;

public class AccountBicBinder extends BankFieldBinder {

    public AccountBicBinder(final AddBankDetailsActivity activity, final boolean required) {
        super(activity, required);
    }

    /**
     * The account field is single-line, shown in upper case and has suggestions turned off. Its
     * hint and error text are the IBAN ones.
     */
    public void bindAccountNumber(final @NonNull PbEditText accountNumberField,
                                  final @NonNull AddBankDetailsActivity activity) {
        activity.showField(accountNumberField);
        accountNumberField.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        accountNumberField.setSingleLine(true);
        accountNumberField.setHint(StringIds2.iban_hint);
        accountNumberField.setAllCaps(true);
        // Copies the field hint onto the enclosing TextInputLayout so the floating label shows the
        // same text.
        PbEditText.TextInputLayoutHelper.findTextInputLayout(accountNumberField).setHint(accountNumberField.getHint());
        accountNumberField.addTextChangedListener(new ValidatedTextField(accountNumberField, FieldErrors.AccountNumber) {
            @Override
            public boolean validateValue(final String value) {
                // The IBAN check sees the text with separators removed and upper-cased. setAllCaps
                // only changes how the text is displayed, so typed lower case still reaches here
                // as lower case.
                String unhyphenated = StringUtils.stripSeparators(value);
                return ValidationUtils.RegexChecks.isIbanValid(activity, unhyphenated.toUpperCase());
            }

            @Override
            public ArrayList<FieldErrors> getCurrentErrors() {
                return activity.getErrors();
            }

            @Override
            public String getErrorString() {
                return activity.getString(StringIds2.iban_error);
            }

            @Override
            public void onTextChangedAndValidated(final String value) {
                // The activity's bank details must really be a BusinessBankDetails, or the cast in
                // asBusiness throws ClassCastException.
                BusinessBankDetails bankDetails = activity.getBankDetails().asBusiness();
                // Stores the text exactly as typed, with separators and case unchanged, unlike the
                // normalised form that was validated.
                bankDetails.setData1(value);
                activity.updateDoneButton();
                StringUtils.stripSeparators(value);
            }
        });
    }

    public void bindBic(final @NonNull PbEditText bicField,
                        final @NonNull AddBankDetailsActivity activity) {
        activity.showField(bicField);
        bicField.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // Input is capped at 11 characters, the longest BIC form; 8-character BICs also fit.
        bicField.setFilters(InputFilters.maxLength(11));
        bicField.setHint(StringIds2.bic_hint);
        bicField.setAllCaps(true);
        PbEditText.TextInputLayoutHelper.findTextInputLayout(bicField).setHint(bicField.getHint());

        bicField.addTextChangedListener(new ValidatedTextField(bicField, FieldErrors.BIC) {
            @Override
            public boolean validateValue(final String value) {
                String unhyphenated = StringUtils.stripSeparators(value);
                // Same normalisation as the account check: separators removed and upper-cased
                // before isBicValid.
                return ValidationUtils.RegexChecks.isBicValid(activity, unhyphenated.toUpperCase());
            }

            @Override
            public ArrayList<FieldErrors> getCurrentErrors() {
                return activity.getErrors();
            }

            @Override
            public String getErrorString() {
                return activity.getString(StringIds2.bic_error);
            }

            @Override
            public void onTextChangedAndValidated(final String value) {
                BusinessBankDetails bankDetails = activity.getBankDetails().asBusiness();
                // The BIC goes into data2 as typed. The account number occupies data1.
                bankDetails.setData2(value);
                activity.updateDoneButton();

                StringUtils.stripSeparators(value);
            }
        });
    }
}
