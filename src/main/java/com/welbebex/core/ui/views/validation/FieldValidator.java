/*
 * Contract for validating a field value, supplying error text and a list of current errors.
 */
package com.welbebex.core.ui.views.validation;

import com.welbebex.core.enums.FieldErrors;

import java.util.ArrayList;

public interface FieldValidator {

    void onTextChangedAndValidated(String value);

    boolean validateValue(String value);

    String getErrorString();

    ArrayList<FieldErrors> getCurrentErrors();
}
