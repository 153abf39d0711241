/*
 * Sends a group manager's decision on a member's cash payment to the server and reports the
 * outcome through CashApprovalCallback. Each entry point builds a signed request, shows a
 * status-bar dialog, hands that dialog to PayBoxCallback through getDialog, and enqueues the call
 * on GroupManagerRoute. A response whose result flag is true ends in onAccepted. A false flag, a
 * PayBox error or a transport failure ends in onRejected. If building the request throws
 * SignatureException, the error is reported and neither callback method is called.
 */
package com.welbebex.core.ui.group.details;

import android.app.Dialog;

import com.welbebex.core.network.api2.routes.GroupManagerRoute;
import com.welbebex.core.network.api2.routes.feedback.requests.RemoveUser;
import com.welbebex.core.network.api2.routes.feedback.requests.SetUserSum;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.integrity.SignatureErrorReporter;
import com.welbebex.core.response.ShareResponse;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.utils.dialog.DialogFactory;

import java.security.SignatureException;

import retrofit2.Call;

public class CashApprovalHelper {

    /**
     * Receives exactly one of these calls per enqueued request. It receives none when the request
     * could not be signed.
     */
    public interface CashApprovalCallback {
        void onAccepted();
        void onRejected();
    }

    /**
     * Sends SetUserSum without a sum when approved, otherwise RemoveUser. Both calls share the
     * same listener, so the two outcomes are handled identically.
     */
    public static void sendCashDecision(final BaseActivity context, final boolean isApproved, final String responseToken, String phoneNum, final CashApprovalCallback callback) {
        GroupManagerRoute route = ApiServiceFactory.create2(context, GroupManagerRoute.class);
        // The dialog is shown before the request is built. The catch block below must therefore
        // dismiss it, or it would stay on screen.
        Dialog dialog = DialogFactory.showStatusBarDialog(context, null);
        PayBoxCallback<ShareResponse> callback1 = new PayBoxCallback<>(context, new PayBoxCallback.Listener.DefaultListener<ShareResponse>() {
            @Override
            public void onFailure(Call<PayBoxResponse<ShareResponse>> call, Throwable t) {
                super.onFailure(call, t);
                callback.onRejected();
            }

            @Override
            public Dialog getDialog() {
                return dialog;
            }

            @Override
            public boolean onPayBoxError(PayBoxResponse<ShareResponse> response) {
                callback.onRejected();
                // Calls onRejected before returning, so the caller learns of the error whatever
                // PayBoxCallback then does with the false result.
                return false;
            }

            @Override
            public void onSuccess(ShareResponse response) {
                super.onSuccess(response);
                // A successful HTTP round trip is not enough: the server must also set result to
                // true for the decision to count as accepted.
                if (response.result) {
                    callback.onAccepted();
                } else {
                    callback.onRejected();
                }
            }
        });
        try {
            if (isApproved) {
                route.onCashApproved(new SetUserSum(context, responseToken, phoneNum)).enqueue(callback1);
            } else {
                route.onCashDispproved(new RemoveUser(context, responseToken, phoneNum)).enqueue(callback1);
            }
        } catch (SignatureException e) {
            SignatureErrorReporter.reportSignatureError(e, context);
            dialog.dismiss();
        }
    }

    /**
     * Same flow as sendCashDecision, but it always approves and attaches an explicit amount
     * through setSum before sending.
     */
    public static void approveCashAmount(final BaseActivity activity, double amount, String requestToken, String phoneNum, final CashApprovalCallback callback) {
        try {
            SetUserSum setUserSum = new SetUserSum(activity, requestToken, phoneNum);
            setUserSum.setSum(amount);
            // Shown only after SetUserSum is constructed, so a SignatureException from that
            // constructor leaves no dialog to dismiss.
            final Dialog dialog = DialogFactory.showStatusBarDialog(activity, null);
            ApiServiceFactory.create2(activity, GroupManagerRoute.class).onCashApproved(setUserSum).enqueue(new PayBoxCallback<>(activity, new PayBoxCallback.Listener.DefaultListener<ShareResponse>() {
                @Override
                public void onFailure(Call<PayBoxResponse<ShareResponse>> call, Throwable t) {
                    super.onFailure(call, t);
                    callback.onRejected();
                }

                @Override
                public Dialog getDialog() {
                    return dialog;
                }

                @Override
                public boolean onPayBoxError(PayBoxResponse<ShareResponse> response) {
                    callback.onRejected();
                    return false;
                }

                @Override
                public void onSuccess(ShareResponse response) {
                    super.onSuccess(response);
                    if (response.result) {
                        callback.onAccepted();
                    } else {
                        callback.onRejected();
                    }
                }
            }));
        } catch (SignatureException e) {
            SignatureErrorReporter.reportSignatureError(e, activity);
        }
    }
}
