/*
 * Handles the server's answer to the user-id phone lookup that the deep-link handler starts, and
 * picks the next screen from it. A returned phone that matches the current session starts a
 * payment at amount 0 with the session's payment message, or an empty one when none is set. Any
 * other phone joins the pending P2P group with the user id and business flag. API errors and
 * transport failures both show the same lookup-failure dialog on the stored activity.
 */
package com.welbebex.core.utils.deeplink;

import android.app.Dialog;

import androidx.annotation.NonNull;

import com.welbebex.core.StringIds2;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.network.api2.routes.events.PhoneResponse;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.group.p2p.P2PGroupActivity;
import com.welbebex.core.ui.transactions.payment.PaymentActivity;
import com.welbebex.core.ui.transactions.payment.mvp.activities.BaseNewPayActivity;
import com.welbebex.core.utils.dialog.ErrorDialog;

import retrofit2.Call;

public final class PhoneLookupCallback extends PayBoxCallback.Listener.DefaultListener<PhoneResponse> {
    final BaseActivity activity;
    final boolean isBusiness;
    final String uid;

    @Override
    public void onSuccess(@NonNull PhoneResponse content) {
        String phone = content.getPhoneNum();
        if (SessionManager.isCurrentPhone(phone)) {
            String message = SessionManager.getPaymentMessage();
            PaymentActivity.startPayment(this.activity, content.getPhoneNum(), 0,
                    BaseNewPayActivity.StartScreen.DEEPLINK, message == null ? "" : message, this.isBusiness);
        } else {
            P2PGroupActivity.joinPendingGroup(this.activity, content.getPhoneNum(), this.uid, this.isBusiness);
        }
    }

    @Override
    public boolean onPayBoxError(@NonNull PayBoxResponse<PhoneResponse> payBoxResponse) {
        ErrorDialog.showErrorDialog(this.activity, WelbeBexAssets.getHostTitle(), StringIds2.userLookUpFailure);
        // Returns true once the dialog is shown, giving the same visible outcome as a transport
        // failure.
        return true;
    }

    @Override
    public void onFailure(Call<PayBoxResponse<PhoneResponse>> call, Throwable t) {
        ErrorDialog.showErrorDialog(this.activity, WelbeBexAssets.getHostTitle(), StringIds2.userLookUpFailure);
    }

    @Override
    public Dialog getDialog() {
        // No dialog is supplied to the wrapping PayBoxCallback.
        return null;
    }

    PhoneLookupCallback(BaseActivity activity, boolean isBusiness, String uid) {
        this.activity = activity;
        this.isBusiness = isBusiness;
        this.uid = uid;
    }
}
