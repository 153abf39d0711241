/*
 * Archives pay groups on the server and updates the screen afterwards. confirmArchive refuses
 * groups with a positive balance and otherwise asks for confirmation before calling archiveGroup.
 * archiveGroup and archiveGroupById build a CloseEvent, show a status dialog and enqueue the
 * archive call. On success they show a toast, queue a sync and can navigate up; only archiveGroup
 * also notifies a listener. A SignatureException while building the request is reported instead of
 * being thrown.
 */
package com.welbebex.core.utils.ext.actions;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.StringIds2;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.network.api2.routes.GroupManagerRoute;
import com.welbebex.core.network.api2.routes.feedback.requests.CloseEvent;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.integrity.SignatureErrorReporter;
import com.welbebex.core.response.ShareResponse;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.sync2.trigger.SyncTrigger;
import com.welbebex.core.utils.dialog.DialogFactory;
import com.welbebex.core.utils.dialog.ErrorDialog;

import java.security.SignatureException;

/**
 * Archive group/groups.
 */
public class PayGroupArchiver {

    public interface ArchiveListener {
        void onArchived(Activity activity);
    }

    /**
     * moveHome decides whether the activity navigates up after success. The listener may be null,
     * and it runs before the toast and the sync.
     */
    public static void archiveGroup(final BaseActivity activity, PayGroup group, final boolean moveHome, final ArchiveListener listener) {
        final Application app = WelbeBexKit.getInstance(activity);
        try {
            CloseEvent closeRequest = new CloseEvent(activity, group.getId());
            // The dialog is shown before the request is enqueued and is handed to PayBoxCallback
            // through getDialog.
            final Dialog dialog = DialogFactory.showStatusBarDialog(activity, null);
            GroupManagerRoute groupManagerRoute = ApiServiceFactory.create2(activity, GroupManagerRoute.class);
            groupManagerRoute.onArchiveGroup(closeRequest).enqueue(new PayBoxCallback<ShareResponse>(activity, new PayBoxCallback.Listener.DefaultListener<ShareResponse>() {
                @Override
                public void onSuccess(ShareResponse response) {
                    super.onSuccess(response);
                    if (listener != null)
                        listener.onArchived(activity);
                    // The toast uses the application context rather than the activity.
                    Toast.makeText(app, app.getString(StringIds2.group_archived), Toast.LENGTH_LONG).show();
                    // A sync is queued through SyncTrigger after each successful archive.
                    SyncTrigger.enqueueSync(app);
                    if (moveHome)
                        activity.callOnUpClicked();
                }

                @Override
                public Dialog getDialog() {
                    return dialog;
                }
            }));
        } catch (SignatureException e) {
            // The exception can come from building the CloseEvent or the route, both before
            // enqueue, so in that case no archive request is sent.
            SignatureErrorReporter.reportSignatureError(e, activity);
        }
    }

    /**
     * Same flow as archiveGroup for when only the id is known, with no listener to notify.
     */
    public static void archiveGroupById(final BaseActivity activity, String id, final boolean moveHome) {
        final Application app = WelbeBexKit.getInstance(activity);
        try {
            CloseEvent closeRequest = new CloseEvent(activity, id);
            final Dialog dialog = DialogFactory.showStatusBarDialog(activity, null);
            GroupManagerRoute groupManagerRoute = ApiServiceFactory.create2(activity, GroupManagerRoute.class);
            groupManagerRoute.onArchiveGroup(closeRequest).enqueue(new PayBoxCallback<ShareResponse>(activity, new PayBoxCallback.Listener.DefaultListener<ShareResponse>() {
                @Override
                public void onSuccess(ShareResponse response) {
                    super.onSuccess(response);
                    Toast.makeText(app, app.getString(StringIds2.group_archived), Toast.LENGTH_LONG).show();
                    SyncTrigger.enqueueSync(app);
                    if (moveHome)
                        activity.callOnUpClicked();
                }

                @Override
                public Dialog getDialog() {
                    return dialog;
                }
            }));
        } catch (SignatureException e) {
            SignatureErrorReporter.reportSignatureError(e, activity);
        }
    }

    public static void confirmArchive(final BaseActivity activity, final PayGroup group, final ArchiveListener listener) {
        // A group with a positive current balance cannot be archived: the user gets an error
        // dialog and no request is made. A zero or negative balance goes on to confirmation.
        if (group.getCurrentBalance() > 0)
            ErrorDialog.showErrorDialog(activity, WelbeBexAssets.getHostTitle(), StringIds2.archive_group_balance_error);
        else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(StringIds2.archive_group_title);
            builder.setMessage(StringIds2.archive_group_message);

            builder.setPositiveButton(StringIds2.archive_group_confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Confirming always archives with moveHome set to true, so the screen
                    // navigates up after success.
                    archiveGroup(activity, group, true, listener);
                }
            });
            // Cancel does nothing beyond the dialog closing, as AlertDialog buttons do by default.
            builder.setNegativeButton(StringIds2.archive_group_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            });
            builder.show();
        }
    }
}
