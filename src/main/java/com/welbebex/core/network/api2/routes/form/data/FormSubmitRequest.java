/*
 * Builds a request body that extends BodyEncryptor and carries one FormEntry holding a form type
 * and a value. The superclass constructor runs first and may throw SignatureException, which
 * propagates out before the entry is created.
 */
package com.welbebex.core.network.api2.routes.form.data;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;

import java.security.SignatureException;

public class FormSubmitRequest extends BodyEncryptor {
    FormEntry form;
    public FormSubmitRequest(Context context, String type, Location2 loc, String bankAccount) throws SignatureException {
        super(context);
        this.form = new FormEntry(type, loc, bankAccount);
    }

    class FormEntry {
        String formType;
        String value;
        public FormEntry(String formType, Location2 loc, String value) {
            this.formType = formType;
            this.value = value;
        }
    }

    public class Location2 {
        Double lat;
        Double lng;
    }
}
