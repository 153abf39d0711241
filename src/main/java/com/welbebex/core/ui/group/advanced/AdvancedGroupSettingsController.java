/*
 * Sends one group setting at a time to the server from the advanced group settings screen: mute,
 * unmute, hide balance, hide members, hide pay amounts, public status and web payment. Each public
 * method stores the calling activity in a shared weak reference. It then builds a request object
 * from the activity and its group id, asks the activity for a dialog, and enqueues the call on a
 * Retrofit route from ApiServiceFactory.create2, wrapped in a PayBoxCallback. The listener
 * callbacks check that the activity still exists before queuing a sync and showing a toast on
 * success, or showing an error dialog on failure or a server error response. A SignatureException
 * raised in the try block is passed to SignatureErrorReporter and not rethrown.
 */
package com.welbebex.core.ui.group.advanced;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.welbebex.core.StringIds2;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.integrity.SignatureErrorReporter;
import com.welbebex.core.response.ShareResponse;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.network.api2.routes.GroupManagerRoute;
import com.welbebex.core.network.api2.routes.GroupRoute;
import com.welbebex.core.network.api2.routes.feedback.requests.HideBalance;
import com.welbebex.core.network.api2.routes.feedback.requests.HideMembers;
import com.welbebex.core.network.api2.routes.feedback.requests.HidePayAmounts;
import com.welbebex.core.network.api2.routes.feedback.requests.MuteEvent;
import com.welbebex.core.network.api2.routes.feedback.requests.SetPublic;
import com.welbebex.core.network.api2.routes.feedback.requests.SetWebPayment;
import com.welbebex.core.network.api2.routes.feedback.requests.UnmuteEvent;
import com.welbebex.core.network.api2.routes.feedback.mute.MuteInfo;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.sync2.trigger.SyncTrigger;
import com.welbebex.core.utils.dialog.ErrorDialog;

import java.lang.ref.WeakReference;
import java.security.SignatureException;

import retrofit2.Call;

/**
 * Holds no state besides activityRef, so one instance can be reused for repeated calls from the
 * same screen.
 */
public class AdvancedGroupSettingsController {

    /**
     * One reference serves the whole controller: every public method overwrites it, and callbacks
     * read it when they fire rather than when they were enqueued, so with two requests in flight
     * both report to the activity of the most recent call. Being weak, it does not keep a closed
     * activity alive while a request is pending; callbacks then find it null and skip all UI work.
     */
    private WeakReference<BaseActivity> activityRef;

    /**
     * Dereferences activityRef directly, so it must only run after a public method has assigned
     * the field; the field starts null. The callbacks that call it are created only inside those
     * methods, after the assignment, which keeps that order.
     */
    private boolean isActivityAlive() {
        return activityRef.get() != null;
    }

    /**
     * Mutes the group with the duration MuteEvent.MuteTime.forever; unlike every other request
     * here, a successful reply is typed as MuteInfo rather than ShareResponse.
     */
    public void muteGroup(AdvancedGroupSettingsActivity activity) {
        activityRef = new WeakReference<>(activity);
        try {
            // The group id is read from the activity at call time, and this step sits inside the
            // try, so a SignatureException from here onward is caught below.
            MuteEvent apiEvent = new MuteEvent(activity, activity.getGroupId(), MuteEvent.MuteTime.forever, true);
            // Created before the call is enqueued and kept in a final local so the anonymous
            // listener can return it from getDialog(); each request gets its own dialog.
            final Dialog dialog = activity.createDialog();

            // enqueue returns at once and the listener methods run later, so this method returns
            // before the server answers and the activity may be gone by then.
            ApiServiceFactory.create2(activity, GroupRoute.class)
                             .onMuteGroup(apiEvent)
                             .enqueue(new PayBoxCallback<MuteInfo>(activity, new PayBoxCallback.Listener.DefaultListener<MuteInfo>() {
                                 @Override
                                 public void onSuccess(MuteInfo response) {
                                     // The DefaultListener success handling runs first, then the
                                     // screen-specific work below.
                                     super.onSuccess(response);

                                     // Same check as isActivityAlive(); if the activity is gone
                                     // the request has still succeeded, but no sync is queued and
                                     // no toast is shown.
                                     if (activityRef.get() != null) {
                                         // Queues a sync with the activity as context, then
                                         // confirms with a long toast; both need a live activity,
                                         // hence the null check above.
                                         SyncTrigger.enqueueSync(activityRef.get());
                                         Toast.makeText(activityRef.get(), StringIds2.settingsUpdated, Toast.LENGTH_LONG).show();
                                     }
                                 }

                                 @Override
                                 public Dialog getDialog() {
                                     return dialog;
                                 }

                                 @Override
                                 public void onFailure(Call<PayBoxResponse<MuteInfo>> call, Throwable t){
                                     // Transport-level failures arrive here with no usable
                                     // response; the base handler runs first, then the error
                                     // dialog appears only if the activity still exists.
                                     super.onFailure(call, t);
                                     if (activityRef.get() != null) {
                                         // Both failure paths show the same dialog with the host
                                         // title and the settingsUpdateFailed text; neither the
                                         // throwable nor the response body is inspected.
                                         ErrorDialog.showErrorDialogFinish(activityRef.get(), WelbeBexAssets.getHostTitle(), StringIds2.settingsUpdateFailed);
                                     }
                                 }

                                 // Handles a response that the PayBox layer treats as an error,
                                 // showing the same dialog and message as onFailure.
                                 @Override
                                 public boolean onPayBoxError(final PayBoxResponse<MuteInfo> response){

                                     if (activityRef.get() != null) {
                                         ErrorDialog.showErrorDialogFinish(activityRef.get(), WelbeBexAssets.getHostTitle(), StringIds2.settingsUpdateFailed);
                                     }

                                     // Mute and unmute return false here, while every setter below
                                     // returns true; the flag is read by PayBoxCallback, so
                                     // changing it changes how that class follows up on the error.
                                     return false;
                                 }
                             }));
        }
        catch (final SignatureException e) {
            // Reports the exception with the activity as context and returns normally, so the
            // caller gets no sign that the request may not have gone out.
            SignatureErrorReporter.reportSignatureError(e, activity);
        }
    }

    /**
     * Reverses muteGroup for the same group id; a successful reply is typed as ShareResponse and
     * ends like mute, with a sync and a toast.
     */
    public void unmuteGroup(AdvancedGroupSettingsActivity activity) {
        activityRef = new WeakReference<>(activity);
        try {
            UnmuteEvent apiEvent = new UnmuteEvent(activity, activity.getGroupId(), true);
            final Dialog dialog = activity.createDialog();

            ApiServiceFactory.create2(activity, GroupRoute.class)
                             .onUnmuteGroup(apiEvent)
                             .enqueue(new PayBoxCallback<ShareResponse>(activity, new PayBoxCallback.Listener.DefaultListener<ShareResponse>() {
                                 @Override
                                 public Dialog getDialog() {
                                     return dialog;
                                 }

                                 @Override
                                 public void onFailure(Call<PayBoxResponse<ShareResponse>> call, Throwable t){
                                     super.onFailure(call, t);
                                     // isActivityAlive() reads the shared field, so it tracks the
                                     // latest caller of any method, not necessarily the activity
                                     // passed to this call.
                                     if (isActivityAlive()) {
                                         ErrorDialog.showErrorDialogFinish(activityRef.get(), WelbeBexAssets.getHostTitle(), StringIds2.settingsUpdateFailed);
                                     }
                                 }

                                 @Override
                                 public boolean onPayBoxError(final PayBoxResponse<ShareResponse> response){

                                     if (isActivityAlive()) {
                                         ErrorDialog.showErrorDialogFinish(activityRef.get(), WelbeBexAssets.getHostTitle(), StringIds2.settingsUpdateFailed);
                                     }

                                     return false;
                                 }

                                 @Override
                                 public void onSuccess(ShareResponse response) {
                                     super.onSuccess(response);
                                     if (isActivityAlive()) {
                                         SyncTrigger.enqueueSync(activityRef.get());
                                         Toast.makeText(activityRef.get(), StringIds2.settingsUpdated, Toast.LENGTH_LONG).show();
                                     }
                                 }
                             }));
        }
        catch (final SignatureException e) {
            SignatureErrorReporter.reportSignatureError(e, activity);
        }
    }

    /**
     * Turns hiding of the group balance on or off; value is sent as given, so the server receives
     * the requested state rather than a toggle of the current one.
     */
    public void setHideBalance(AdvancedGroupSettingsActivity activity, boolean value) {
        activityRef = new WeakReference<>(activity);

        try {
            HideBalance apiEvent = new HideBalance(activity, activity.getGroupId(), value);
            final Dialog dialog = activity.createDialog();

            // The setters use GroupManagerRoute while mute and unmute use GroupRoute; each route
            // method takes its own request type.
            ApiServiceFactory.create2(activity, GroupManagerRoute.class)
                             .setHideBalanceActive(apiEvent)
                             .enqueue(new PayBoxCallback<ShareResponse>(activity, new PayBoxCallback.Listener.DefaultListener<ShareResponse>() {
                                 @Override
                                 public Dialog getDialog() {
                                     return dialog;
                                 }

                                 @Override
                                 public void onFailure(Call<PayBoxResponse<ShareResponse>> call, Throwable t){
                                     super.onFailure(call, t);
                                     if (isActivityAlive()) {
                                         ErrorDialog.showErrorDialogFinish(activityRef.get(), WelbeBexAssets.getHostTitle(), StringIds2.settingsUpdateFailed);
                                     }
                                 }

                                 @Override
                                 public boolean onPayBoxError(final PayBoxResponse<ShareResponse> response){

                                     if (isActivityAlive()) {
                                         ErrorDialog.showErrorDialogFinish(activityRef.get(), WelbeBexAssets.getHostTitle(), StringIds2.settingsUpdateFailed);
                                     }

                                     // Returns true, unlike the false returned in muteGroup and
                                     // unmuteGroup; the other setters also return true.
                                     return true;
                                 }

                                 @Override
                                 public void onSuccess(ShareResponse response) {
                                     super.onSuccess(response);

                                     if (isActivityAlive()) {
                                         SyncTrigger.enqueueSync(activityRef.get());
                                         Toast.makeText(activityRef.get(), StringIds2.settingsUpdated, Toast.LENGTH_LONG).show();
                                     }
                                 }
                             }));
        }
        catch (final SignatureException e) {
            SignatureErrorReporter.reportSignatureError(e, activity);
        }
    }

    /**
     * Same flow as setHideBalance, sending the requested hide-members state through
     * setHideMembersActive.
     */
    public void setHideMembers(AdvancedGroupSettingsActivity activity, boolean value) {
        activityRef = new WeakReference<>(activity);
        try {
            HideMembers apiEvent = new HideMembers(activity, activity.getGroupId(), value);
            final Dialog dialog = activity.createDialog();

            ApiServiceFactory.create2(activity, GroupManagerRoute.class)
                             .setHideMembersActive(apiEvent)
                             .enqueue(new PayBoxCallback<ShareResponse>(activity, new PayBoxCallback.Listener.DefaultListener<ShareResponse>() {
                                 @Override
                                 public Dialog getDialog() {
                                     return dialog;
                                 }

                                 @Override
                                 public void onFailure(Call<PayBoxResponse<ShareResponse>> call, Throwable t){
                                     super.onFailure(call, t);
                                     if (isActivityAlive()) {
                                         ErrorDialog.showErrorDialogFinish(activityRef.get(), WelbeBexAssets.getHostTitle(), StringIds2.settingsUpdateFailed);
                                     }
                                 }

                                 @Override
                                 public boolean onPayBoxError(final PayBoxResponse<ShareResponse> response){

                                     if (isActivityAlive()) {
                                         ErrorDialog.showErrorDialogFinish(activityRef.get(), WelbeBexAssets.getHostTitle(), StringIds2.settingsUpdateFailed);
                                     }

                                     return true;
                                 }

                                 @Override
                                 public void onSuccess(ShareResponse response) {
                                     super.onSuccess(response);
                                     if (isActivityAlive()) {
                                         SyncTrigger.enqueueSync(activityRef.get());
                                         Toast.makeText(activityRef.get(), StringIds2.settingsUpdated, Toast.LENGTH_LONG).show();
                                     }
                                 }
                             }));
        }
        catch (final SignatureException e) {
            SignatureErrorReporter.reportSignatureError(e, activity);
        }
    }

    /**
     * Despite the method name, the request object is HidePayAmounts and the route method is
     * setHideTransactionsActive; value is passed straight through.
     */
    public void setHideTransactions(AdvancedGroupSettingsActivity activity, boolean value) {
        activityRef = new WeakReference<>(activity);
        try {
            HidePayAmounts apiEvent = new HidePayAmounts(activity, activity.getGroupId(), value);
            final Dialog dialog = activity.createDialog();

            ApiServiceFactory.create2(activity, GroupManagerRoute.class)
                             .setHideTransactionsActive(apiEvent)
                             .enqueue(new PayBoxCallback<ShareResponse>(activity, new PayBoxCallback.Listener.DefaultListener<ShareResponse>() {
                                 @Override
                                 public Dialog getDialog() {
                                     return dialog;
                                 }

                                 @Override
                                 public void onFailure(Call<PayBoxResponse<ShareResponse>> call, Throwable t){
                                     super.onFailure(call, t);
                                     if (isActivityAlive()) {
                                         ErrorDialog.showErrorDialogFinish(activityRef.get(), WelbeBexAssets.getHostTitle(), StringIds2.settingsUpdateFailed);
                                     }
                                 }

                                 @Override
                                 public boolean onPayBoxError(final PayBoxResponse<ShareResponse> response){

                                     if (isActivityAlive()) {
                                         ErrorDialog.showErrorDialogFinish(activityRef.get(), WelbeBexAssets.getHostTitle(), StringIds2.settingsUpdateFailed);
                                     }

                                     return true;
                                 }

                                 @Override
                                 public void onSuccess(ShareResponse response) {
                                     super.onSuccess(response);

                                     if (isActivityAlive()) {
                                         SyncTrigger.enqueueSync(activityRef.get());
                                         Toast.makeText(activityRef.get(), StringIds2.settingsUpdated, Toast.LENGTH_LONG).show();
                                     }
                                 }
                             }));
        }
        catch (final SignatureException e) {
            SignatureErrorReporter.reportSignatureError(e, activity);
        }
    }

    /**
     * Works like the other setters, plus an optional callback. The onSuccess Runnable may be null;
     * it runs after the sync is queued and the toast is shown, only if the activity still exists,
     * and never after onFailure or onPayBoxError.
     */
    public void setPublicStatus2(AdvancedGroupSettingsActivity activity,
                                 boolean value,
                                 Runnable onSuccess) {
        activityRef = new WeakReference<>(activity);
        try {
            SetPublic apiEvent = new SetPublic(activity, activity.getGroupId(), value);
            final Dialog dialog = activity.createDialog();

            ApiServiceFactory.create2(activity, GroupManagerRoute.class)
                             .setPublicStatus(apiEvent)
                             .enqueue(new PayBoxCallback<ShareResponse>(activity, new PayBoxCallback.Listener.DefaultListener<ShareResponse>() {
                                 // The listener methods are declared in a different order here,
                                 // but each case behaves as in the other setters.
                                 @Override
                                 public void onFailure(Call<PayBoxResponse<ShareResponse>> call, Throwable t){
                                     super.onFailure(call, t);
                                     if (isActivityAlive()) {
                                         ErrorDialog.showErrorDialogFinish(activityRef.get(), WelbeBexAssets.getHostTitle(), StringIds2.settingsUpdateFailed);
                                     }
                                 }

                                 @Override
                                 public boolean onPayBoxError(final PayBoxResponse<ShareResponse> response){

                                     if (isActivityAlive()) {
                                         ErrorDialog.showErrorDialogFinish(activityRef.get(), WelbeBexAssets.getHostTitle(), StringIds2.settingsUpdateFailed);
                                     }

                                     return true;
                                 }

                                 @Override
                                 public void onSuccess(ShareResponse response) {
                                     super.onSuccess(response);
                                     if (isActivityAlive()) {
                                         SyncTrigger.enqueueSync(activityRef.get());
                                         Toast.makeText(activityRef.get(), StringIds2.settingsUpdated, Toast.LENGTH_LONG).show();

                                         // Inside the anonymous class, onSuccess used as an
                                         // expression names the captured Runnable parameter, not
                                         // the overriding method; capture works because the
                                         // parameter is effectively final.
                                         if (onSuccess != null) {
                                             onSuccess.run();
                                         }
                                     }
                                 }

                                 // Returns the dialog created before enqueue, as in the other
                                 // methods.
                                 @Override
                                 public Dialog getDialog() {
                                     return dialog;
                                 }
                             }));
        }
        catch (final SignatureException e) {
            SignatureErrorReporter.reportSignatureError(e, activity);
        }
    }

    /**
     * Turns web payment for the group on or off, with the same flow, route type and messages as
     * the other setters.
     */
    public void setWebPayment(AdvancedGroupSettingsActivity activity, boolean value) {
        activityRef = new WeakReference<>(activity);
        try {
            SetWebPayment apiEvent = new SetWebPayment(activity, activity.getGroupId(), value);
            final Dialog dialog = activity.createDialog();

            ApiServiceFactory.create2(activity, GroupManagerRoute.class)
                             .setWebPaymentActive(apiEvent)
                             .enqueue(new PayBoxCallback<ShareResponse>(activity, new PayBoxCallback.Listener.DefaultListener<ShareResponse>() {
                                 @Override
                                 public Dialog getDialog() {
                                     return dialog;
                                 }

                                 @Override
                                 public void onFailure(Call<PayBoxResponse<ShareResponse>> call, Throwable t){
                                     super.onFailure(call, t);
                                     if (isActivityAlive()) {
                                         ErrorDialog.showErrorDialogFinish(activityRef.get(), WelbeBexAssets.getHostTitle(), StringIds2.settingsUpdateFailed);
                                     }
                                 }

                                 @Override
                                 public boolean onPayBoxError(final PayBoxResponse<ShareResponse> response){

                                     if (isActivityAlive()) {
                                         ErrorDialog.showErrorDialogFinish(activityRef.get(), WelbeBexAssets.getHostTitle(), StringIds2.settingsUpdateFailed);
                                     }

                                     return true;
                                 }

                                 @Override
                                 public void onSuccess(ShareResponse response) {
                                     super.onSuccess(response);

                                     if (isActivityAlive()) {
                                         SyncTrigger.enqueueSync(activityRef.get());
                                         Toast.makeText(activityRef.get(), StringIds2.settingsUpdated, Toast.LENGTH_LONG).show();
                                     }
                                 }
                             }));
        }
        catch (final SignatureException e) {
            // As in every method, the exception is reported and not rethrown, so the caller
            // returns normally and no success toast or error dialog comes from this controller.
            SignatureErrorReporter.reportSignatureError(e, activity);
        }
    }
}
