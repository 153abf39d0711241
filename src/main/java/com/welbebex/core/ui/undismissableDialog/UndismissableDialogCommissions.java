/*
 * Undismissable dialog for the HOP_ON form type (id 2). start launches it for a result with
 * request code 10001. Rejecting also posts the "reject" answer to the server before the base class
 * caches it and finishes. Accepting is not overridden, so an accept is only cached and recorded in
 * the session.
 */
package com.welbebex.core.ui.undismissableDialog;

import android.content.Intent;

import com.welbebex.core.network.api2.routes.form.data.FormPlaceholder;
import com.welbebex.core.network.api2.routes.form.data.FormSubmitRequest;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.network.api2.routes.forms.req.FormslRoute;
import com.welbebex.core.ui.base.BaseActivity;

import java.security.SignatureException;

import retrofit2.Call;

public class UndismissableDialogCommissions extends UndismissableDialogBase {

    /**
     * Static so callers can learn this dialog's type id without an instance.
     */
    public static int getEvmeTecTypeId()
    {
        return DialogType.HOP_ON.getTypeId();
    }

    @Override
    public int getDialogType() {
        return getEvmeTecTypeId();
    }

    private void submitForm( String answer)
    {
        try
        {
            // The request carries the type id as a string and the chosen answer; the null third
            // argument is passed through unchanged.
            FormSubmitRequest request = new FormSubmitRequest(this, getDialogType()+"",  null, answer);
            ApiServiceFactory.create2(this, FormslRoute.class)
                    .addForm(request)
                    .enqueue(new PayBoxCallback<>(this, new PayBoxCallback.Listener.DefaultListener<FormPlaceholder>(){
                        @Override
                        public void onSuccess(FormPlaceholder data) {
                            super.onSuccess(data);
                        }

                        @Override
                        public void onFailure(Call<PayBoxResponse<FormPlaceholder>> call, Throwable t) {
                            super.onFailure(call, t);
                        }

                        @Override
                        public boolean onPayBoxError(PayBoxResponse<FormPlaceholder> response) {
                            // Returning true reports a server-side error as handled, so the
                            // default listener's own error handling is presumably skipped.
                            return true;
                        }
                    }));
        }
        catch (SignatureException e){ e.printStackTrace();}
    }

    public static void start(BaseActivity context, String formHeader, String formBody, String formAccept, String formReject) {
        Intent intent = new Intent(context, UndismissableDialogCommissions.class);
        intent.putExtra("formHeader", formHeader);
        intent.putExtra("formBody", formBody);
        intent.putExtra("formAccept", formAccept);
        intent.putExtra("formReject", formReject);
        // Request code 10001 lets the caller's onActivityResult tell this dialog apart from the
        // crypto one, which uses 10000.
        context.startActivityForResult(intent, 10001);
    }

    @Override
    public void onReject() {
        // The server request starts before super.onReject, which caches the answer, sets
        // RESULT_CANCELED and finishes.
        submitForm(FormAnswer.REJECT.getValue());
        super.onReject();
    }
}
