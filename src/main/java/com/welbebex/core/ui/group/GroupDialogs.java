/*
 * Runs the reset-balance flow: a confirm dialog, a server call that resets members' balances, then
 * either a prompt to set a required amount or an immediate group edit. showResetBalanceConfirm is
 * the entry point: it zeroes the static pendingAmount, loads the group, and on confirm notifies
 * the callback and calls resetMembersBalance2. Both network steps show a progress dialog, enqueue
 * a Retrofit call wrapped in PayBoxCallback, and report a SignatureException instead of sending.
 * editGroup sends pendingAmount with the group and queues a sync on success.
 */
package com.welbebex.core.ui.group;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.welbebex.core.StringIds2;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.db.providers.PayGroupProvider;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.network.api2.routes.GroupRoute;
import com.welbebex.core.network.api2.routes.events.EventDetailRequest;
import com.welbebex.core.network.api2.routes.feedback.requests.PayGroupParcel;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.integrity.SignatureErrorReporter;
import com.welbebex.core.response.ShareResponse;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.group.details.RequiredAmountActivity;
import com.welbebex.core.ui.sync2.trigger.SyncTrigger;
import com.welbebex.core.utils.dialog.DialogFactory;

import java.security.SignatureException;

import retrofit2.Call;

public class GroupDialogs {
    /**
     * Amount that editGroup sends; being static it is shared across all flows, and this class only
     * ever sets it to zero.
     */
    private static double pendingAmount = 0;

    /**
     * Receives true when the reset is confirmed, before the request is sent, and false on cancel.
     */
    public interface ConfirmCallback {
        public void onConfirmResult(boolean clicked);

    }

    /**
     * Asks the server to reset the balances of the group identified by groupId; the group object
     * then decides which follow-up runs after success.
     */
    private static void resetMembersBalance2 (final BaseActivity activity , final String groupId, final PayGroup group) {
        try {
            EventDetailRequest request = new EventDetailRequest(activity, groupId);

            // Handed to the callback through getDialog.
            final Dialog dialog = DialogFactory.showProgressDialog(activity);

            GroupRoute route = ApiServiceFactory.create2(activity, GroupRoute.class);
            Call<PayBoxResponse<ShareResponse>> call = route.resetMembersBalance(request);
            // enqueue returns at once; the listener runs when the response arrives.
            call.enqueue(new PayBoxCallback<ShareResponse>(activity, new PayBoxCallback.Listener.DefaultListener<ShareResponse>() {

                @Override
                public Dialog getDialog() {
                    return dialog;
                }

                @Override
                public void onFailure(Call<PayBoxResponse<ShareResponse>> call, Throwable t) {
                    super.onFailure(call, t);
                }

                @Override
                public void onSuccess(ShareResponse data) {
                    // Tracked only after the server reports success.
                    AnalyticsTracker.track(activity, AnalyticsEvent.ResetMembersBalance);

                    // With payment options enabled the user may go on to set a required amount;
                    // otherwise the group is edited right away with pendingAmount.
                    if (group.isPaymentOptionsEnabled()) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle(WelbeBexAssets.getHostTitle());
                        builder.setMessage(StringIds2.reset_balance_success_message);
                        builder.setPositiveButton(StringIds2.reset_balance_set_amount, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                RequiredAmountActivity.start(activity, groupId);
                            }
                        });
                        builder.setNegativeButton(StringIds2.reset_balance_dismiss, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.show();
                    } else {
                        editGroup(activity, group);
                    }

                }

                @Override
                public boolean onPayBoxError(PayBoxResponse<ShareResponse> response) {
                    // Returns false without calling the default handler, unlike editGroup's
                    // listener, which defers to super.
                    return false;
                }

            }));
        } catch (SignatureException ex) {
            // If building the request or the route throws, the error is reported and no call is
            // enqueued.
            SignatureErrorReporter.reportSignatureError(ex, activity);
        }
    }

    public static void showResetBalanceConfirm(BaseActivity activity, String groupId, ConfirmCallback callback) {
        // Reset at the start of each flow; editGroup reads it only later, after a successful
        // reset.
        pendingAmount = 0;

        // The group is read now, when the dialog is built, and used after the server call
        // succeeds.
        final PayGroup group = PayGroupProvider.getPayGroup(groupId);
        // Final copies captured by the anonymous listeners.
        final BaseActivity activity2 = activity;
        final String groupId2 = groupId;
        final ConfirmCallback callback2 = callback;

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(StringIds2.reset_balance_dialog_title);
        builder.setMessage(StringIds2.reset_balance_dialog_message);
        builder.setPositiveButton(StringIds2.reset_balance_dialog_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // callback must not be null, as it is called without a check, and it runs before
                // the reset request starts.
                callback2.onConfirmResult(true);

                resetMembersBalance2(activity2, groupId2, group);
            }
        });
        builder.setNegativeButton(StringIds2.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback2.onConfirmResult(false);
            }
        });
        builder.show();
    }

    /**
     * Sends the group back with its amount set to pendingAmount; reached from the reset flow when
     * payment options are off.
     */
    static void editGroup(final BaseActivity activity, PayGroup group) {
        try {
            PayGroupParcel groupParcel = new PayGroupParcel(activity, group);

            groupParcel.setAmount(pendingAmount);

            final Dialog dialog = DialogFactory.showProgressDialog(activity);

            GroupRoute route = ApiServiceFactory.create2(activity, GroupRoute.class);
            Call<PayBoxResponse<ShareResponse>> call = route.onEditGroup(groupParcel);
            call.enqueue(new PayBoxCallback<>(activity, new PayBoxCallback.Listener.DefaultListener<ShareResponse>() {
                @Override
                public void onFailure(Call<PayBoxResponse<ShareResponse>> call, Throwable t) {
                    super.onFailure(call, t);
                }

                @Override
                public boolean onPayBoxError(PayBoxResponse<ShareResponse> response) {
                    return super.onPayBoxError(response);
                }

                @Override
                public void onSuccess(ShareResponse data) {
                    super.onSuccess(data);

                    // Default success handling runs first, then a sync is queued.
                    SyncTrigger.enqueueSync(activity);
                }

                @Override
                public Dialog getDialog() {
                    return dialog;
                }
            }));
        } catch (SignatureException ex) {
            SignatureErrorReporter.reportSignatureError(ex, activity);
        }
    }
}
