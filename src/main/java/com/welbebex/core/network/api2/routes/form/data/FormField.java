/*
 * Holds a form's type and value for FormCache; the two double constructor arguments are not
 * stored.
 */
package com.welbebex.core.network.api2.routes.form.data;

public class FormField {
    String formType;
    String value;

    public FormField(String type, String result, double feeGain, double feeAmount) {
        this.formType = type;
        this.value = result;
    }
}
