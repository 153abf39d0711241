/*
 * Undismissable dialog for the CRYPTO form type (id 1), using the base class's accept and reject
 * handling unchanged and launched for a result with request code 10000.
 */
package com.welbebex.core.ui.undismissableDialog;

import android.content.Intent;

import com.welbebex.core.ui.base.BaseActivity;

public class UndismissableDialogCrypto extends UndismissableDialogBase {

    public static int getCryptoTypeId()
    {
        return DialogType.CRYPTO.getTypeId();
    }

    @Override
    public int getDialogType() {
        return getCryptoTypeId();
    }

    public static void start(BaseActivity context, String formHeader, String formBody, String formAccept, String formReject) {
        Intent intent = new Intent(context, UndismissableDialogCrypto.class);
        intent.putExtra("formHeader", formHeader);
        intent.putExtra("formBody", formBody);
        intent.putExtra("formAccept", formAccept);
        intent.putExtra("formReject", formReject);

        // Code 10000 separates this result from the commissions dialog's 10001.
        context.startActivityForResult(intent, 10000);
    }

}
