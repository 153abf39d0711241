package com.welbebex.core.ui.billing.add.bank.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;

import com.welbebex.core.StringIds2;
import com.welbebex.core.enums.FieldErrors;
import com.welbebex.core.ui.billing.add.bank.AddBankDetailsActivity;
import com.welbebex.core.ui.views.PbEditText;
import com.welbebex.core.ui.views.validation.ValidatedTextField;
import com.welbebex.core.utils.dimens.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class BankFieldBinder {
    /**
     * Held weakly so the binder does not keep the activity alive. Each entry method does nothing
     * if the activity has already been collected.
     */
    private final WeakReference<AddBankDetailsActivity> activityRef;
    /**
     * Passed unchanged to each subclass binder. It also decides whether field keys are added to
     * the error list up front.
     */
    private final boolean                               required;

    public BankFieldBinder(final AddBankDetailsActivity activity, final boolean required) {
        this.activityRef = new WeakReference<>(activity);
        this.required = required;
    }

    /**
     * The address is valid whenever it is non-empty or non-null. It is stored through the base
     * setData4, so the same binding works for every BankDetails subtype.
     */
    public void bindAddress(final @NonNull PbEditText addressField, final @NonNull AddBankDetailsActivity activity) {
        activity.showField(addressField);
        addressField.setHint(StringIds2.address_hint);
        PbEditText.TextInputLayoutHelper.findTextInputLayout(addressField).setHint(addressField.getHint());
        addressField.addTextChangedListener(new ValidatedTextField(addressField, FieldErrors.Address) {
            @Override
            public boolean validateValue(final String value) {
                return !StringUtils.isEmptyOrNull(value);
            }

            @Override
            public ArrayList<FieldErrors> getCurrentErrors() {
                return activity.getErrors();
            }

            @Override
            public String getErrorString() {
                return activity.getString(StringIds2.address_error);
            }

            @Override
            public void onTextChangedAndValidated(final String value) {
                activity.getBankDetails().setData4(value);
                activity.updateDoneButton();
            }
        });
    }

    /**
     * postCodeField only goes through configureField. AccountSortCodeBinder does not override it,
     * so no filter or listener is attached to that field.
     */
    public void bindAccountAndSortCode(final @NonNull PbEditText accountNumberField,
                                       final @NonNull PbEditText sortCodeField,
                                       final @NonNull PbEditText addressField,
                                       final @NonNull PbEditText postCodeField)
    {
        final AddBankDetailsActivity activity = activityRef.get();

        if (activity != null) {
            AccountSortCodeBinder binder = new AccountSortCodeBinder(activity, required);
            binder.bindAccountNumber(accountNumberField, activity);
            binder.bindSortCode(sortCodeField, activity);
            binder.bindAddress(addressField, activity);
            binder.configureField(postCodeField, activity);

            // Only when required are the three validated field keys listed up front. The post code
            // has no key.
            if (required) {
                final ArrayList<FieldErrors> errors = new ArrayList<>();
                errors.add(FieldErrors.AccountNumber);
                errors.add(FieldErrors.SortCode);
                errors.add(FieldErrors.Address);
                activity.getErrors().addAll(errors);
            }

            // Called even when nothing was added, so the done button reflects the error list as it
            // stands after binding.
            activity.updateDoneButton();

        }

    }

    /**
     * cityField only goes through the empty base configureField, which AccountBicBinder inherits.
     */
    public void bindAccountAndBic(final @NonNull PbEditText accountNumberField,
                                  final @NonNull PbEditText bicField,
                                  final @NonNull PbEditText addressField,
                                  final @NonNull PbEditText cityField) {
        final AddBankDetailsActivity activity = activityRef.get();

        if (activity != null) {
            AccountBicBinder binder = new AccountBicBinder(activity, required);
            binder.bindAccountNumber(accountNumberField, activity);
            binder.bindBic(bicField, activity);
            binder.bindAddress(addressField, activity);
            // No key is added for the city field, matching the lack of a listener on it.
            binder.configureField(cityField, activity);

            if (required) {
                final ArrayList<FieldErrors> errors = new ArrayList<>();
                errors.add(FieldErrors.AccountNumber);
                errors.add(FieldErrors.BIC);
                errors.add(FieldErrors.Address);
                activity.getErrors().addAll(errors);
            }

            activity.updateDoneButton();

        }
    }

    /**
     * The account number is bound first. This sets up the listener that the spinner and branch
     * listeners trigger when they re-set the account text. peselField only gets
     * IsraeliBankBinder.configureField, which means numeric input capped at 7 characters and no
     * listener.
     */
    public void bindIsraeliFields(final @NonNull AppCompatSpinner bankNameSpinner,
                                  final @NonNull PbEditText branchNumberField,
                                  final @NonNull PbEditText accountNumberField,
                                  final @NonNull PbEditText bankCodeField,
                                  final @NonNull PbEditText peselField,
                                  final @NonNull PbEditText personIdField)
    {
        final AddBankDetailsActivity activity = activityRef.get();
        if (activity != null) {
            IsraeliBankBinder binder = new IsraeliBankBinder(activity, required);
            binder.bindAccountNumber(accountNumberField, activity);
            binder.bindBankSpinner(bankNameSpinner, activity, accountNumberField);
            binder.bindBranchNumber(branchNumberField, activity, accountNumberField);
            binder.configureField(peselField, activity);
            binder.bindPersonId(personIdField, activity);

            // BankName is listed here and is also maintained by the spinner listener. That
            // listener adds the key only if it is absent and removes it once a real bank is
            // picked.
            if (required) {
                final ArrayList<FieldErrors> errors = new ArrayList<>();
                errors.add(FieldErrors.AccountNumber);
                errors.add(FieldErrors.BranchNumber);
                errors.add(FieldErrors.BankName);
                errors.add(FieldErrors.PersonID);
                activity.getErrors().addAll(errors);
            }

            activity.updateDoneButton();


        }
    }

    /**
     * Empty in the base class, so fields passed here by the sort-code and BIC forms keep their
     * layout settings.
     */
    public void configureField(final PbEditText field,
                               final AddBankDetailsActivity activity) {

    }
}
