/*
 * Shows the dialogs for member actions in a group (removing a member, leaving, muting) and sends
 * the matching network requests. confirmKickMember and showMemberOptions build AlertDialogs, and
 * their positive buttons lead to kickMember, confirmLeaveGroup and leaveGroup. Each request is
 * built with ApiServiceFactory.create2 and enqueued with a PayBoxCallback; its listener hands over
 * a progress dialog through getDialog and runs follow-up work in onSuccess. A SignatureException
 * raised while setting up a request is caught in the button handler and passed to
 * SignatureErrorReporter. The static selectedAction is shared between the options list listener
 * and its OK handler.
 */
package com.welbebex.core.ui.group.details;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.StringIds2;
import com.welbebex.core.db.providers.PayGroupProvider;
import com.welbebex.core.db.room.AppDatabaseHelper;
import com.welbebex.core.integrity.SignatureErrorReporter;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.network.api2.routes.GroupManagerRoute;
import com.welbebex.core.network.api2.routes.GroupRoute;
import com.welbebex.core.network.api2.routes.feedback.requests.CloseEvent;
import com.welbebex.core.network.api2.routes.feedback.requests.AddMember;
import com.welbebex.core.network.api2.routes.feedback.mute.MuteResult;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.response.ShareResponse;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.types.paygroup.PayGroupMember;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.group.ProfileViewActivity;
import com.welbebex.core.ui.group.mute.GroupMuteDialogActivity;
import com.welbebex.core.ui.sync2.trigger.SyncTrigger;
import com.welbebex.core.utils.dialog.DialogFactory;

import java.security.SignatureException;

public class GroupMemberActions {
  /**
   * Index of the option picked in showMemberOptions; being static, it is shared by every options
   * dialog and reset to 0 each time one is built.
   */
  private static int selectedAction;

  /**
   * Invoked from kickMember's onSuccess override only, so it does not run when the user declines
   * or the request does not succeed through that path.
   */
  public interface KickCallback {
    void onComplete();
  }

  /**
   * Sends an AddMember request built from the group id and the member's phone number and name to
   * GroupManagerRoute.onKickMember; the declared SignatureException propagates to
   * confirmKickMember, which reports it.
   */
  private static void kickMember(final BaseActivity activity,
      final Application app,
      final PayGroupMember member,
      String groupId,
      final KickCallback callback) throws SignatureException {
    // A progress dialog is shown only when the caller is a ProfileViewActivity; for any other
    // activity getDialog returns null.
    final Dialog dialog = activity instanceof ProfileViewActivity
        ? DialogFactory.showStatusBarDialog(activity, null)
        : null;
    AddMember addMember = new AddMember(app,
        groupId,
        member.getPhoneNum(),
        member.getName(app));
    ApiServiceFactory.create2(activity, GroupManagerRoute.class)
        .onKickMember(addMember)
        .enqueue(new PayBoxCallback<MuteResult>(activity, new PayBoxCallback.Listener.DefaultListener<MuteResult>() {
          @Override public void onSuccess(MuteResult body) {
            // The default handling runs first, then the caller is notified.
            super.onSuccess(body);
            callback.onComplete();
          }

          @Override public Dialog getDialog() {
            return dialog;
          }
        }));
  }

  /**
   * Nothing is sent until Yes is tapped; the Application is resolved once here and captured by the
   * listener.
   */
  public static void confirmKickMember(final BaseActivity activity,
    final String groupId,
    final PayGroupMember member,
    final KickCallback callback) {
    final Application app = WelbeBexKit.getInstance(activity);
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle(WelbeBexAssets.getHostTitle());
    builder.setMessage(StringIds2.kickMemberConfirmation);
    builder.setPositiveButton(StringIds2.yes, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        try {
          // onClick cannot throw a checked exception, so the SignatureException is reported here
          // instead of being rethrown.
          kickMember(activity, app, member, groupId, callback);
        } catch(SignatureException e) {
          SignatureErrorReporter.reportSignatureError(e, activity);
        }
      }
    });
    // No has an empty handler, so tapping it only closes the dialog.
    builder.setNegativeButton(StringIds2.no, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
      }
    });
    builder.show();
  }

  /**
   * Public entry used by confirmLeaveGroup with finishActivity true; on success it removes the
   * group locally, queues a sync and may finish the activity.
   */
  public static void leaveGroup(final BaseActivity baseActivity,
      final PayGroup group,
      final boolean finishActivity) throws SignatureException {
    // Unlike kickMember, the progress dialog is shown here for every caller.
    final Dialog dialog = DialogFactory.showStatusBarDialog(baseActivity, null);
    CloseEvent closeEvent = new CloseEvent(baseActivity, group.getId());
    ApiServiceFactory.create2(baseActivity, GroupRoute.class)
        .onLeaveGroup(closeEvent)
        .enqueue(new PayBoxCallback<>(baseActivity, new PayBoxCallback.Listener.DefaultListener<ShareResponse>() {
          @Override public void onSuccess(ShareResponse body) {
            super.onSuccess(body);
            // Both the cache entry and the Room row are removed before the sync is queued.
            PayGroupProvider.sGroupCache.deleteItem(group.getId()); // Removes the group from cache
            AppDatabaseHelper.getDatabase().payGroupDao().delete(group);
            SyncTrigger.enqueueSync(WelbeBexKit.getInstance(baseActivity));
            // Callers passing false keep the current screen open after leaving.
            if(finishActivity) {
              baseActivity.finish();
            }
          }

          @Override public Dialog getDialog() {
            return dialog;
          }
        }));
  }

  /**
   * The group is looked up by id only when Yes is tapped, so leaveGroup gets whatever
   * PayGroupProvider holds at that moment.
   */
  private static void confirmLeaveGroup(final BaseActivity activity, final String groupId) {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle(WelbeBexAssets.getHostTitle());
    builder.setMessage(StringIds2.leaveGroupConfirmation);
    builder.setPositiveButton(StringIds2.yes, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        PayGroup group = PayGroupProvider.getPayGroup(groupId);
        try {
          leaveGroup(activity, group, true);
        } catch(SignatureException e) {
          SignatureErrorReporter.reportSignatureError(e, activity);
        }
      }
    });
    builder.setNegativeButton(StringIds2.no, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
      }
    });
    builder.show();
  }

  /**
   * Offers two options, index 0 to mute and index 1 to leave; the choice is acted on only when OK
   * is tapped.
   */
  public static void showMemberOptions(final BaseActivity activity, final String groupId) {
    CharSequence[] items = {
        activity.getString(StringIds2.muteGroup),
        activity.getString(StringIds2.leaveGroup)
    };

    // The dialog opens with the first option checked
    selectedAction = 0;
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle(StringIds2.leaveGroup);
    // which is the index of the tapped item; it is stored, not acted on.
    builder.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        selectedAction = which;
      }
    });
    builder.setPositiveButton(StringIds2.ok, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        // For example, tapping the leave item sets selectedAction to 1, and OK then opens a second
        // confirmation through confirmLeaveGroup; 0 starts GroupMuteDialogActivity instead.
        switch(selectedAction) {
          case 0:
            GroupMuteDialogActivity.start24(activity, groupId);
            dialog.dismiss();
            break;
          case 1:
            confirmLeaveGroup(activity, groupId);
            dialog.dismiss();
        }
      }
    });
    // Cancel is the neutral button and only closes the dialog.
    builder.setNeutralButton(StringIds2.cancel, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
      }
    });

    builder.show();
  }
}
